// A plain stand-in for the HiChip camera SDK's logger: e() and v() write to the Android log under
// the tag "HiLog". It keeps no log file.
package com.hichip.base;

import android.util.Log;

public class HiLog {

    private static final String TAG = "HiLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void v(String msg) {
        Log.v(TAG, String.valueOf(msg));
    }
}
