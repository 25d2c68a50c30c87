package com.example.diqee.diqeenet.SmartConfig.esptouch;

import java.net.InetAddress;

/**
 * One Esptouch outcome: a device that answered (bssid and address), or a failure/cancel.
 */
public class EsptouchResult implements IEsptouchResult {
    private final boolean suc;
    private final boolean cancelled;
    private final String bssid;
    private final InetAddress inetAddress;

    public EsptouchResult(boolean suc, boolean cancelled, String bssid, InetAddress inetAddress) {
        this.suc = suc;
        this.cancelled = cancelled;
        this.bssid = bssid;
        this.inetAddress = inetAddress;
    }

    @Override
    public boolean isSuc() {
        return suc;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public String getBssid() {
        return bssid;
    }

    @Override
    public InetAddress getInetAddress() {
        return inetAddress;
    }
}
