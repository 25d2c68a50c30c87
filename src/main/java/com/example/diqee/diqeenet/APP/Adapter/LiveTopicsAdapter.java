/*
 * Binds each live-topic item to a row by writing its title into a text view and loading its int
 * picture id into an image view through Glide.
 */
package com.example.diqee.diqeenet.APP.Adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.APP.Bean.LiveTopicsItem;
import com.example.diqee.diqeenet.APP.data.DataServer;
import com.example.diqee.diqeenet.R;

import java.util.List;

public class LiveTopicsAdapter extends BaseQuickAdapter<LiveTopicsItem, BaseViewHolder> {
    /**
     * Starts with the list from DataServer.getTopicsData() and the livetopics_item row layout.
     */
    public LiveTopicsAdapter() {
        super(R.layout.livetopics_item, DataServer.getTopicsData());
    }

    public LiveTopicsAdapter(List<LiveTopicsItem> data) {
        super(data);
    }


    @Override
    protected void convert(BaseViewHolder helper, LiveTopicsItem item) {
        helper.setText(R.id.tv_liveTopics,item.getTitle());
        // Boxing the int as Integer makes Glide treat it as a drawable resource id. Black shows
        // until loading finishes, then the image cross-fades in.
        Glide.with(mContext).load(Integer.valueOf(item.getShowPic())).crossFade().placeholder(R.color.black).into((ImageView) helper.getView(R.id.iv_liveTopics));

    }
}
