package com.example.diqee.diqeenet.CamHiMoudle.base;

import android.content.Context;

import com.example.diqee.diqeenet.APP.Utils.ToastUtils;

/**
 * The camera screens' name for the app's short toast.
 */
public class HiToast {
    public static void showToast(Context context, String text) {
        ToastUtils.showShort(context, text);
    }
}
