/*
 * Holds one switch device. mac, ip, devId and cap come from the four-argument constructor, while
 * userId, devname, light and id are filled in by setters; the empty constructor leaves every field
 * null or 0. mac has no getter or setter, so it is only readable inside the class, and cap has a
 * getter but no setter, so it is fixed once the object is built.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.bean;

/**
 * 开关设备：局域网搜索结果或服务器列表中的一行
 */
public class RmSwitchBean {
    private String mac;
    private String ip;
    private String devId;
    private String cap;
    private String userId;
    private String devname;
    private int light;
    private int id;

    public RmSwitchBean() {
    }

    public RmSwitchBean(String mac, String ip, String devId, String cap) {
        this.mac = mac;
        this.ip = ip;
        this.devId = devId;
        this.cap = cap;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getCap() {
        return cap;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
