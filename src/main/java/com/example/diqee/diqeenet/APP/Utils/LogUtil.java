/*
 * Writes debug, info and error lines to the Android log, all under the tag "diqee".
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.util.Log;

/**
 * purpose：app log under one tag
 */
public class LogUtil {
    private static final String TAG = "diqee";

    public static void d(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
