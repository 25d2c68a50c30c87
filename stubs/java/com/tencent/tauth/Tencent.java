// A plain stand-in for the QQ sign-in SDK's entry point. login() opens the stand-in AuthActivity
// for Constants.REQUEST_LOGIN; onActivityResultData hands its answer to the listener: onComplete
// with {openid, access_token, expires_in}, onError when no account is set, onCancel when the
// screen was left. The session is kept in this object only.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return token.accessToken != null && token.openId != null
                && System.currentTimeMillis() < token.expiresAt;
    }

    /**
     * The scope and listener are ignored and 0 is always returned, whereas in the QQ SDK the scope
     * names the permissions asked for. The answer reaches a listener only through
     * onActivityResultData.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        activity.startActivityForResult(new Intent(activity, AuthActivity.class), Constants.REQUEST_LOGIN);
        return 0;
    }

    public void setAccessToken(String accessToken, String expiresInSeconds) {
        token.accessToken = accessToken;
        token.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresInSeconds) * 1000;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public String getOpenId() {
        return token.openId;
    }

    public QQToken getQQToken() {
        return token;
    }

    public void logout(Context context) {
        token.accessToken = null;
        token.openId = null;
        token.expiresAt = 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_LOGIN || listener == null) return false;
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
        } else if (data.getStringExtra("openid") == null) {
            listener.onError(new UiError(-1, data.getStringExtra("error"), null));
        } else {
            try {
                JSONObject o = new JSONObject();
                o.put("openid", data.getStringExtra("openid"));
                o.put("access_token", data.getStringExtra("access_token"));
                o.put("expires_in", data.getStringExtra("expires_in"));
                listener.onComplete(o);
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
            }
        }
        return true;
    }
}
