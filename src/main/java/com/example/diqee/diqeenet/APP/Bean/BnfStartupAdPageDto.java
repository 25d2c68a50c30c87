package com.example.diqee.diqeenet.APP.Bean;

/**
 * purpose：the start-up ad: picture URL and how long it shows
 */
public class BnfStartupAdPageDto {
    private String picUrl;
    private int displaySecond;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setDisplaySecond(int displaySecond) {
        this.displaySecond = displaySecond;
    }
}
