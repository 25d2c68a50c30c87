package com.tencent.android.tpush.service.c;

import android.content.Context;

class g implements Runnable {
    Context b;
    int a_4;
    final a c;

    public g(a srvMessageManager, Context context, int reportType) {
        this.c = srvMessageManager;
        this.b = context;
        this.a_4 = reportType;
    }

    public void run() {
        // Type 1 passes null, type 2 passes -1, and any other type is only logged.
        switch (this.a_4) {
            case 1:
                a.access$5300(this.c, this.b, null);
                return;
            case 2:
                a.access$5400(this.c, this.b, -1L);
                return;
            default:
                com.tencent.android.tpush.a.a.h("SrvMessageManager", "unknown report type");
                return;
        }
    }
}
