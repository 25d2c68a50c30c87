/*
 * Plain data holder for one live-show entry in ChildFragment's grid. ChildFragment.loadData fills
 * it from one object of the "liveShow" JSON array. Its item click reads the stream URL, show name,
 * address and room number back out into the LiveRoomActivity intent. All counts are kept as
 * Strings exactly as the JSON gives them, so nothing is parsed here.
 */
package com.example.diqee.diqeenet.APP.Bean;

public class MySectionNew{
    /**
     * Primitive, so it is false until set; loadData copies it from the JSON boolean "pusheable".
     */
    private boolean pusheable;
    private String userNickName;
    private String liveImage;
//    摄像机用户编码
    private String deviceUid;
    // 直播室名称
    private String liveShowName;
    //    观看人数
    private String liveNum;
    //直播室位置
    private String liveShowAddress;
    //    直播室id号
    private String liveRoomNumber;
    //直播流地址
    private String deviceLiveUrl;
    //    关注人数
    private String followLiveNum;
    //    近期直播人数
    private String watchLiveNum;
    /**
     * ChildFragment.loadData never sets deviceUid or followLiveNum, so on the items it builds both
     * getters return null.
     */
    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public boolean isPusheable() {
        return pusheable;
    }

    public void setPusheable(boolean pusheable) {
        this.pusheable = pusheable;
    }

    public String getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(String liveNum) {
        this.liveNum = liveNum;
    }

    public String getLiveShowName() {
        return liveShowName;
    }

    public void setLiveShowName(String liveShowName) {
        this.liveShowName = liveShowName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getLiveShowAddress() {
        return liveShowAddress;
    }

    public void setLiveShowAddress(String liveShowAddress) {
        this.liveShowAddress = liveShowAddress;
    }

    public String getLiveImage() {
        return liveImage;
    }

    public void setLiveImage(String liveImage) {
        this.liveImage = liveImage;
    }

    public String getLiveRoomNumber() {
        return liveRoomNumber;
    }

    public void setLiveRoomNumber(String liveRoomNumber) {
        this.liveRoomNumber = liveRoomNumber;
    }

    public String getWatchLiveNum() {
        return watchLiveNum;
    }

    public void setWatchLiveNum(String watchLiveNum) {
        this.watchLiveNum = watchLiveNum;
    }

    public String getFollowLiveNum() {
        return followLiveNum;
    }

    public void setFollowLiveNum(String followLiveNum) {
        this.followLiveNum = followLiveNum;
    }


    /**
     * Passed as the "url" extra when an item is opened, so a null here reaches LiveRoomActivity as
     * a null extra.
     */
    public String getDeviceLiveUrl() {
        return deviceLiveUrl;
    }

    public void setDeviceLiveUrl(String deviceLiveUrl) {
        this.deviceLiveUrl = deviceLiveUrl;
    }
}
