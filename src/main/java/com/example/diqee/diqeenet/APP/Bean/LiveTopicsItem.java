/*
 * Holds a live topic's link, preview picture and title. LiveTopicsAdapter shows the title and
 * loads the int picture as a drawable resource id through Glide.
 */
package com.example.diqee.diqeenet.APP.Bean;

public class LiveTopicsItem {
    private String mAddress;//链接
    /**
     * An int resource id, which the adapter boxes so Glide loads it as a resource.
     */
    private int mShowPic;//预览图
    private String mTitle;
    /**
     * The getter keeps the field's m prefix, unlike getShowPic and getTitle.
     */
    public String getmAddress() {
        return mAddress;
    }

    public void setmAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public int getShowPic() {
        return mShowPic;
    }

    public void setShowPic(int showPic) {
        mShowPic = showPic;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }


}
