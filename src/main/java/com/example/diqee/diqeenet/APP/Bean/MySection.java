/*
 * Wraps AttentionBean for sectioned lists: a header row carries a title and an isMore flag, and an
 * item row carries one AttentionBean.
 */
package com.example.diqee.diqeenet.APP.Bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MySection extends SectionEntity<AttentionBean> {

    private boolean isMore;
    /**
     * Header constructor: stores the header text through the base class and records isMore.
     */
    public MySection(boolean isHeader, String header, boolean isMroe) {
        super(isHeader, header);
        this.isMore = isMroe;
    }

    /**
     * Item constructor: wraps one bean, and isMore stays false.
     */
    public MySection(AttentionBean t) {
        super(t);
    }

    public boolean isMore() {
        return isMore;
    }

    public void setMore(boolean mroe) {
        isMore = mroe;
    }

}
