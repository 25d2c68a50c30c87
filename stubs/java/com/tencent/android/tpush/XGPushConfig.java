// A plain stand-in for the XG push SDK's settings: the debug switch (unused here) and the token
// that XGPushManager.registerPush stored, or null before registration and after unregistration.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static void enableDebug(Context context, boolean debug) {
    }

    public static String getToken(Context context) {
        return XGPushManager.prefs(context).getString("token", null);
    }
}
