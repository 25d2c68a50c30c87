package com.example.diqee.diqeenet.sweeper_moudle.bean;

/**
 * 扫地机设备
 */
public class SweeperBean {
    private int id;
    private int light;
    private String devId;
    private String userId;
    private String devIp;
    private String devName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLight() {
        return light;
    }

    public void setLight(int light) {
        this.light = light;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDevIp(String devIp) {
        this.devIp = devIp;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }
}
