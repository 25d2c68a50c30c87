/*
 * Adds a UUID, a MAC string and an int status to SearcherHost.DeviceBean's ip and port.
 */
package com.example.diqee.diqeenet.APP.Bean;

import com.example.diqee.diqeenet.APP.helper.SearcherHost;

public class AirPurBeanLan extends SearcherHost.DeviceBean {
    private String UUID;
    private String Mac;
    private int Staus;

    public AirPurBeanLan() {

    }

    public AirPurBeanLan(String ip, int port) {
        super(ip, port);
    }

    /**
     * Chains to the ip and port constructor, then sets UUID and MAC. Staus stays 0 until setStaus
     * is called.
     */
    public AirPurBeanLan(String ip, int port, String UUID, String mac) {
        this(ip, port);
        this.UUID = UUID;
        this.Mac = mac;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getMac() {
        return Mac;
    }

    public void setMac(String mac) {
        Mac = mac;
    }

    public int getStaus() {
        return Staus;
    }

    public void setStaus(int staus) {
        Staus = staus;
    }
}
