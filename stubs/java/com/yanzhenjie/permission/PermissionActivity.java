// Part of a small replacement for AndPermission 1.0, written for this app's callers: an invisible
// screen that asks the platform for the missing permissions and hands the answer to the request.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

public class PermissionActivity extends Activity {

    static AndPermission.Request pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (pending == null || Build.VERSION.SDK_INT < 23) {
            finish();
            return;
        }
        requestPermissions(pending.denied, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.Request request = pending;
        pending = null;
        finish();
        if (request != null) {
            request.deliver(request.denied, grantResults);
        }
    }
}
