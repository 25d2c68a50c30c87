// A plain stand-in for the QQ sign-in SDK's answer listener.
package com.tencent.tauth;

public interface IUiListener {

    /** response: a JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
