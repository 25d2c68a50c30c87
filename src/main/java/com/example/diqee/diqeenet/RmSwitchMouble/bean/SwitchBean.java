/*
 * name and devType are fixed at construction and status is the only field that can change
 * afterwards, so a toggle updates the same object in place.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.bean;

/**
 * 开关控制页面的一路开关，status 1 开 0 关
 */
public class SwitchBean {
    private String name;
    private int status;
    private String devType;

    public SwitchBean(String name, int status, String devType) {
        this.name = name;
        this.status = status;
        this.devType = devType;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDevType() {
        return devType;
    }
}
