/*
 * Lists shared devices, one row per QueryShareBean. convert picks an icon from the numeric device
 * type, fills in name, device id and user id, and wires the row's button. A tap reports the row
 * position, device id and user id through the registered OnClickListeners. Register the listener
 * with OnClickListener before any button can be tapped.
 */
package com.example.diqee.diqeenet.APP.Adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.APP.Bean.QueryShareBean;
import com.example.diqee.diqeenet.R;

import java.util.List;

public class QueryShareListAdapter extends BaseQuickAdapter<QueryShareBean, BaseViewHolder> {
    /**
     * This private field hides the inherited context, so convert reads the context passed to the
     * constructor.
     */
    private Context mContext;
    private OnClickListeners onClickListener;
    /**
     * Stores the single callback. A later call replaces it, and onClick calls it without a null
     * check.
     */
    public void OnClickListener(OnClickListeners onClickListener){
        this.onClickListener=onClickListener;
    }

    public QueryShareListAdapter(@LayoutRes int layoutResId, Context context, @Nullable List<QueryShareBean> data) {
        super(layoutResId, data);
        mContext = context;

    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final QueryShareBean queryShareBean) {
        //设置图片
        switch (Integer.parseInt(queryShareBean.getDevtype())){
            case  1:
                baseViewHolder.setImageResource(R.id.query_share_iv_item,R.mipmap.tab03);
                break;
            case  2:
                baseViewHolder.setImageResource(R.id.query_share_iv_item,R.mipmap.tab06);
                break;
            case  3:
                baseViewHolder.setImageResource(R.id.query_share_iv_item,R.mipmap.tab05);
                break;
            case  5:
                baseViewHolder.setImageResource(R.id.query_share_iv_item,R.mipmap.tab01);
                break;
            case 11:
                baseViewHolder.setImageResource(R.id.query_share_iv_item,R.mipmap.tab02);
                break;
        }
        // Device and user ids get a localized label in front, for example the share_devid string
        // followed by the id. The chain ends by fetching the button view so the listener can be
        // attached.
        baseViewHolder.setText(R.id.query_share_nikeName_item,queryShareBean.getDevname())
                .setText(R.id.query_share_devid_item,mContext.getResources().getString(R.string.share_devid)+queryShareBean.getDevid())
                .setText(R.id.query_share_devuser_item,mContext.getResources().getString(R.string.share_userid)+queryShareBean.getHaveuserid())
                .getView(R.id.query_share_btn_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at click time, so the position reflects the list as
                // laid out now, not when the row was bound.
                onClickListener.onItemClick(baseViewHolder.getLayoutPosition(),queryShareBean.getDevid(),queryShareBean.getHaveuserid());
            }
        });
    }

    /**
     * Callback for the per-row button, carrying position, device id and user id.
     */
    public interface OnClickListeners {
        void onItemClick(int position, String devid, String userId);
    }



}
