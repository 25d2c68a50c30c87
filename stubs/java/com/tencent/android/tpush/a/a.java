// A plain stand-in for the XG push SDK's logger, with the one call the tree makes: h() logs a
// warning under the given tag.
package com.tencent.android.tpush.a;

import android.util.Log;

public class a {

    public static void h(String tag, String msg) {
        Log.w(tag, msg);
    }
}
