/*
 * Holds one monitored live entry: station number, a live flag, a preview picture string, a title
 * and a viewer count kept as a String. MySection wraps it for sectioned lists.
 */
package com.example.diqee.diqeenet.APP.Bean;

public class AttentionBean {
    private String stationNumber;
    //监控台编号
    private boolean liveStaus;
    //视频播放状态
    private String showPic;
    //视频预览图
    private String liveTitle;
    //视频标题
    private String peopleNumber;

    /**
     * Leaves every String null and liveStaus false.
     */
    public AttentionBean() {
    }

    /**
     * Sets the four strings; liveStaus keeps its default false.
     */
    public AttentionBean(String stationNumber, String showPic, String liveTitle, String peopleNumber) {
        this.stationNumber = stationNumber;
        this.showPic = showPic;
        this.liveTitle = liveTitle;
        this.peopleNumber = peopleNumber;
    }

    /**
     * Same as the four-argument form, but also sets the live flag.
     */
    public AttentionBean(String stationNumber, boolean liveStaus, String showPic, String liveTitle, String peopleNumber) {
        this.stationNumber = stationNumber;
        this.liveStaus = liveStaus;
        this.showPic = showPic;
        this.liveTitle = liveTitle;
        this.peopleNumber = peopleNumber;
    }

    public String getStationNumber() {
        return stationNumber;
    }

    public void setStationNumber(String stationNumber) {
        this.stationNumber = stationNumber;
    }

    /**
     * Boolean getter in is-form, returning the flag as set or false by default.
     */
    public boolean isLiveStaus() {
        return liveStaus;
    }

    public void setLiveStaus(boolean liveStaus) {
        this.liveStaus = liveStaus;
    }

    public String getShowPic() {
        return showPic;
    }

    public void setShowPic(String showPic) {
        this.showPic = showPic;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    /**
     * Returned as a String, so a count needs parsing before any comparison.
     */
    public String getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(String peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

}
