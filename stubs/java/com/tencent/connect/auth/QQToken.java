// A plain stand-in for the QQ sign-in SDK's session token: app id, access token, expiry, openid.
package com.tencent.connect.auth;

public class QQToken {

    public final String appId;
    public String accessToken;
    public long expiresAt;
    public String openId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
