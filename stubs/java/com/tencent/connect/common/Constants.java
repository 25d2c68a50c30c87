// A plain stand-in for the QQ sign-in SDK's constants: the request code of the sign-in screen.
package com.tencent.connect.common;

public class Constants {

    public static final int REQUEST_LOGIN = 1101;
}
