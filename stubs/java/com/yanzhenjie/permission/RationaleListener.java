// Part of a small replacement for AndPermission 1.0, written for this app's callers: called
// before asking again for a permission the user has denied once.
package com.yanzhenjie.permission;

public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
