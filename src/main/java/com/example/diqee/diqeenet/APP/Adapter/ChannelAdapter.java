/*
 * Shows a list of channel names, putting each string into the row's tv_channelName text view.
 */
package com.example.diqee.diqeenet.APP.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.R;

import java.util.List;

public class ChannelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ChannelAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public ChannelAdapter(List<String> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, String channel) {
        holder.setText(R.id.tv_channelName,channel);

    }
}
