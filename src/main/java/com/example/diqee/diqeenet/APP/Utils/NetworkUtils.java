package com.example.diqee.diqeenet.APP.Utils;

import android.content.Context;

/**
 * purpose：is there a connected network (NetUtils types 0 none and 1 not connected say no)
 */
public class NetworkUtils {
    public static boolean isNetworkConnected(Context context) {
        int type = NetUtils.getNetworkType(context);
        return type != 0 && type != 1;
    }
}
