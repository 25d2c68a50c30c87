// A plain stand-in for the HiChip camera SDK's global set-up. The stand-in cameras live in this
// process (com.hichip.control.StandInCameras) and need no set-up, so init and uninit do nothing.
package com.hichip.sdk;

public class HiChipSDK {

    public static void init() {
    }

    public static void uninit() {
    }
}
