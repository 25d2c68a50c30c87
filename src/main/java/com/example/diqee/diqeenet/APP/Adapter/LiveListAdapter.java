/*
 * Shows live-stream entries, each with its name and a status icon picked from getStaus(): 0 means
 * not yet streaming, 1 means live and 2 means finished.
 */
package com.example.diqee.diqeenet.APP.Adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.APP.Bean.LiveListItem;
import com.example.diqee.diqeenet.R;

import java.util.List;

public class LiveListAdapter extends BaseQuickAdapter<LiveListItem, BaseViewHolder> {

    public LiveListAdapter(int layoutResId, List<LiveListItem> data) {
        super(layoutResId, data);
    }

    public LiveListAdapter(List<LiveListItem> data) {
        super(data);
    }

    @Override
    protected void convert(BaseViewHolder holder, LiveListItem item) {
        holder.setText(R.id.tv_liveName,item.getLiveName());
        //状态
        switch (item.getStaus()){
            // Only 0, 1 and 2 set an image; any other value leaves the icon view unchanged.
            case 0:
                //未推流
                holder.setImageResource(R.id.iv_liveStaus,R.mipmap.iwanlive);
                break;
            case 1:
                //直播中
                holder.setImageResource(R.id.iv_liveStaus,R.mipmap.live_online);
                break;
            case 2:
                //直播完成
                holder.setImageResource(R.id.iv_liveStaus,R.mipmap.live_close);
                break;

        }
    }
}
