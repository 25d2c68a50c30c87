// A plain stand-in for the QQ sign-in SDK's profile query: for a signed-in token it answers, on the
// main looper, {nickname, figureurl_qq_2} with the nickname "QQ user" and no picture address;
// without a sign-in it answers an error.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final String openId = token == null ? null : token.openId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (openId == null) {
                    listener.onError(new UiError(-1, "not signed in", null));
                    return;
                }
                try {
                    JSONObject o = new JSONObject();
                    o.put("nickname", "QQ user");
                    o.put("figureurl_qq_2", "");
                    listener.onComplete(o);
                } catch (JSONException e) {
                    listener.onError(new UiError(-1, e.getMessage(), null));
                }
            }
        });
    }
}
