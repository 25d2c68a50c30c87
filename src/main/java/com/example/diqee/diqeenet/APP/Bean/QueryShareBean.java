/*
 * Plain holder for one shared-device query record: the device name, id and type, the haveuserid
 * and shareuserid user ids, a numeric record id and a creation time kept as a raw long. Fields
 * change only through the setters, and none are validated or converted.
 */
package com.example.diqee.diqeenet.APP.Bean;

/**
 * 共享设备查询的实体类
 * 获取设备共享的用户及状态信息
 */

public class QueryShareBean {

    private String devname;
    private String devid;
    private String haveuserid;
    private String devtype;
    private String shareuserid;
    private int id;
    /**
     * Like id, this stays 0 until its setter runs.
     */
    private long createDate;

    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setHaveuserid(String haveuserid) {
        this.haveuserid = haveuserid;
    }

    public void setDevtype(String devtype) {
        this.devtype = devtype;
    }

    public void setShareuserid(String shareuserid) {
        this.shareuserid = shareuserid;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getDevid() {
        return devid;
    }

    public String getHaveuserid() {
        return haveuserid;
    }

    public String getDevtype() {
        return devtype;
    }

    public String getShareuserid() {
        return shareuserid;
    }

    public int getId() {
        return id;
    }

    public long getCreateDate() {
        return createDate;
    }
}
