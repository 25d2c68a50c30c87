// A plain stand-in for the QQ sign-in screen. No QQ client or server is asked: it answers at once
// with the openid of the system property diqee.qq.openid, or with an error when it is not set,
// and closes. Tencent.onActivityResultData turns its answer into the listener's call.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthActivity extends Activity {

    public static final String OPENID_PROPERTY = "diqee.qq.openid";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent();
        String openId = System.getProperty(OPENID_PROPERTY, "");
        if (openId.isEmpty()) {
            data.putExtra("error", "no QQ account on this device");
        } else {
            data.putExtra("openid", openId);
            data.putExtra("access_token", "standin-" + Integer.toHexString(openId.hashCode()));
            data.putExtra("expires_in", "7776000");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
