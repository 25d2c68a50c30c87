/*
 * A LitePal model (it extends DataSupport): each field becomes a column, and rows are saved and
 * queried through LitePal, with devid naming the device.
 */
package com.example.diqee.diqeenet.APP.Bean;

import org.litepal.crud.DataSupport;

/**
 * purpose：a stored push or alarm message of a device
 */
public class MassageBean extends DataSupport {
    private String devid;
    private int type;
    private String message;

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
