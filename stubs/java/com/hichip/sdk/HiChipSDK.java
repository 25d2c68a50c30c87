// A plain stand-in for the HiChip camera SDK's global set-up. The stand-in cameras live in this
// process (com.hichip.control.StandInCameras): init() powers them up afresh, with their first
// settings (so each start of the app, and each test, meets the same cameras); uninit does nothing.
package com.hichip.sdk;

import com.hichip.control.StandInCameras;

public class HiChipSDK {

    public static void init() {
        StandInCameras.reset();
    }

    public static void uninit() {
    }
}
