/*
 * Pairs an image resource id with a display name, both public fields set by the constructor.
 */
package com.example.diqee.diqeenet.APP.Bean;

public class Bean {
    public int imgRes;
    //图片资源
    public String name;
    //展示的名称
    public Bean(int imgRes, String name) {
        this.imgRes = imgRes;
        this.name = name;
    }
}
