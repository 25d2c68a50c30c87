// A plain stand-in for the XG push SDK's service message manager, with only the two report calls
// that g (in the app's tree) makes. There is no report server, so they only log.
package com.tencent.android.tpush.service.c;

import android.content.Context;

public class a {

    public static void access$5300(a manager, Context context, Object report) {
        com.tencent.android.tpush.a.a.h("SrvMessageManager", "report type 1 dropped (no push server)");
    }

    public static void access$5400(a manager, Context context, long id) {
        com.tencent.android.tpush.a.a.h("SrvMessageManager", "report type 2 dropped (no push server)");
    }
}
