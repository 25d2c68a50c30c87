/*
 * Binds live-stream rows. Each row shows the station number with a prefix, the streamer's
 * nickname, the viewer count, a bundled preview image and an on-live or off-live label from
 * isPusheable().
 */
package com.example.diqee.diqeenet.APP.Adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.APP.Bean.MySectionNew;
import com.example.diqee.diqeenet.R;

public class LiveAdapter extends BaseQuickAdapter<MySectionNew,BaseViewHolder> {


    @Override
    protected void convert(BaseViewHolder holder, MySectionNew mBean) {
        holder.setText(R.id.item_stationNumberTv,"台号: "+mBean.getLiveNum());
        holder.setText(R.id.item_titleTv,mBean.getUserNickName());
        holder.setText(R.id.item_numberTv,mBean.getWatchLiveNum());
        RequestManager manager = Glide.with(mContext);
        // local preview image picked by item position
        int pistion = holder.getAdapterPosition() - 1;
        // Position is shifted down by one for the header; the six images repeat down the list.
        int [] previews = {R.mipmap.a202,R.mipmap.a347,R.mipmap.a222,R.mipmap.a198,R.mipmap.a515,R.mipmap.image04};
        // Example: adapter position 8 gives index 7, and 7 % 6 = 1 picks the second image.
        // Position 0 would make the index negative, so a header must hold that slot.
        manager.load(Integer.valueOf(previews[pistion % previews.length])).crossFade().into((ImageView) holder.getView(R.id.item_showPicIv));
        if (mBean.isPusheable()){
            holder.setText(R.id.item_isOnlineTv,mContext.getString(R.string.on_live));
        }else {
            holder.setText(R.id.item_isOnlineTv,mContext.getString(R.string.unline_live));
        }
    }

    public LiveAdapter(int layoutResId) {
        super(layoutResId);
    }

}
