package com.example.diqee.diqeenet.SmartConfig.esptouch;

/**
 * Callers implement this to hear about each configured device as its result arrives.
 */
public interface IEsptouchListener {
    /**
     * Interface called when the result is available, that means the device is connected to router now,
     * and EspTouch can get one result.
     * @param result esptoch result
     */
    public void onEsptouchResultAdded(final IEsptouchResult result);
}
