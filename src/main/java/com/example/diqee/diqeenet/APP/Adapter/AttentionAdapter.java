/*
 * Shows attention items, one per row. Each row gets the station number, title and viewer count, a
 * live or not-live label from isLiveStaus(), and a picture loaded with Glide. The whole data set
 * comes once from DataServer.getAttentionData with the given number, at construction.
 */
package com.example.diqee.diqeenet.APP.Adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.APP.Bean.AttentionBean;
import com.example.diqee.diqeenet.APP.data.DataServer;
import com.example.diqee.diqeenet.R;

public class AttentionAdapter extends BaseQuickAdapter<AttentionBean, BaseViewHolder> {

    public AttentionAdapter(int number) {
        super(R.layout.ptrrv_item, DataServer.getAttentionData(number));
    }

    @Override
    protected void convert(BaseViewHolder holder, AttentionBean bean) {

        holder.setText(R.id.item_stationNumberTv,bean.getStationNumber())
                .setText(R.id.item_titleTv,bean.getLiveTitle())
                .setText(R.id.item_numberTv,bean.getPeopleNumber());

        if (bean.isLiveStaus()){
            holder.setText(R.id.item_isOnlineTv,"直播中");
        }else {
            holder.setText(R.id.item_isOnlineTv,"未直播");
        }

        // The black placeholder shows until the picture arrives, and crossFade then blends the
        // loaded image in.
        Glide.with(mContext)
                .load(bean.getShowPic())
                .crossFade()
                .placeholder(R.color.black)
                .into((ImageView) holder.getView(R.id.item_showPicIv));


    }
}
