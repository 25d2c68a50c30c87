package com.example.diqee.diqeenet.RouteMoudle.bean;

import com.example.diqee.diqeenet.RouteMoudle.helper.SearcherHost;

import java.util.List;

/**
 * A router as its 9001 search reply describes it: devid and dip (WAN address, LAN address). Gson
 * fills it from the reply; the LAN search also sets the sender's ip and port.
 */
public class RouterDev extends SearcherHost.DeviceBean {
    private String devid;
    private List<String> dip;

    public RouterDev() {
    }

    public RouterDev(String ip, int port) {
        super(ip, port);
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public List<String> getDip() {
        return dip;
    }

    public void setDip(List<String> dip) {
        this.dip = dip;
    }
}
