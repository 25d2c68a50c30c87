// Part of a small replacement for AndPermission 1.0, written for this app's callers: the answer
// to a rationale, given by AndPermission.rationaleDialog.
package com.yanzhenjie.permission;

public interface Rationale {

    /** The user declined: the request fails. */
    void cancel();

    /** The user agreed: the permissions are asked for. */
    void resume();
}
