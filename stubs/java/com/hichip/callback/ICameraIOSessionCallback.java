// A plain stand-in for the HiChip camera SDK's session listener, as the app's screens implement it.
package com.hichip.callback;

import com.hichip.control.HiCamera;

public interface ICameraIOSessionCallback {

    /** state: 0 disconnected, 1 connecting, 2 connected, 3 wrong user or password, 4 logged in. */
    void receiveSessionState(HiCamera camera, int state);

    /** The camera's answer to sendIOCtrl(command, ...); result 0 means success. */
    void receiveIOCtrlData(HiCamera camera, int command, byte[] data, int result);
}
