// A plain stand-in for the Hyphenate chat SDK's result callback with a value.
package com.hyphenate;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
