/*
 * Runnable that, depending on its report type, calls one of two static methods on a with the
 * stored manager and context.
 */
package com.tencent.android.tpush.service.c;

import android.content.Context;

class g implements Runnable {
    Context context;
    int reportType;
    final a srvMessageManager;

    public g(a srvMessageManager, Context context, int reportType) {
        this.srvMessageManager = srvMessageManager;
        this.context = context;
        this.reportType = reportType;
    }

    public void run() {
        // Type 1 passes null as the last argument and type 2 passes -1. Any other type only hands
        // the "unknown report type" text to h.
        switch (this.reportType) {
            case 1:
                a.access$5300(this.srvMessageManager, this.context, null);
                return;
            case 2:
                a.access$5400(this.srvMessageManager, this.context, -1L);
                return;
            default:
                com.tencent.android.tpush.a.a.h("SrvMessageManager", "unknown report type");
                return;
        }
    }
}
