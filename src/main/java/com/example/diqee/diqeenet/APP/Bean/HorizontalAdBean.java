/*
 * Holds an int that MianHorizontalAdAdapter sets as an image resource, so despite its name it is a
 * drawable id, not a path.
 */
package com.example.diqee.diqeenet.APP.Bean;

public class HorizontalAdBean {

    private int AdPicPath;
    public HorizontalAdBean(int AdPicPath) {
        this.AdPicPath=AdPicPath;
    }

    public int getAdPicPath() {
        return AdPicPath;
    }

    public void setAdPicPath(int adPicPath) {
        AdPicPath = adPicPath;
    }
}
