// A plain stand-in for the HiChip camera SDK's play-state listener, as the live view implements it.
package com.hichip.callback;

import com.hichip.control.HiCamera;

public interface ICameraPlayStateCallback {

    /** state: 0 live view started, 3 recording started, 4 recording ended. */
    void callbackState(HiCamera camera, int state, int width, int height);

    void callbackPlayUTC(HiCamera camera, int utc);
}
