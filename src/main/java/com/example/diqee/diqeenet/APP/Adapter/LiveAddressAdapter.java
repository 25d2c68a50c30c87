/*
 * Lists places from a map search as rows with a single-choice mark, plus a header row that acts as
 * the default choice. currentPosition holds the adapter position of the chosen row, or -1 while
 * the header is chosen. Tapping a row or the header updates that state and the header's radio
 * button, then rebinds every row. Binding the chosen row reports its name to the
 * ItemClickCallBack. getHeaderView must run before any row is tapped, because row taps read
 * mHeadCheck.
 */
package com.example.diqee.diqeenet.APP.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.baidu.mapapi.search.core.PoiInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.R;

import java.util.ArrayList;

public class LiveAddressAdapter extends BaseQuickAdapter<PoiInfo,BaseViewHolder> {

    /**
     * Shadows the base adapter's field of the same name with the context given to the constructor.
     */
    private Context mContext;

    private  RadioButton mHeadCheck;

    /**
     * -1 means no row is chosen and the header holds the selection.
     */
    private int currentPosition = -1;

    public LiveAddressAdapter(Context mContext, ArrayList<PoiInfo> mList) {
        super(R.layout.item_location, mList);
        this.mContext = mContext;
    }

    private ItemClickCallBack onItemClickCallBack;

    public void setOnItemClickCallBack(ItemClickCallBack onItemClickCallBack) {
        this.onItemClickCallBack = onItemClickCallBack;
    }

    public interface ItemClickCallBack{
        void onItemClick(String name);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final PoiInfo item) {
        final int position = holder.getAdapterPosition();
        // Stores the bind-time position on the view so the click handler can read it back from the
        // tapped view.
        holder.setTag(R.id.root_marker,position);
        holder.setText(R.id.tv_location, item.name);
        holder.setText(R.id.tv_detail_location, item.address);
        final RadioButton mCheck = holder.getView(R.id.mCheck);
        //更新当前选中效果
        if (currentPosition==position){
            mCheck.setVisibility(View.VISIBLE);
            mCheck.setChecked(true);
        }else {
            mCheck.setVisibility(View.GONE);
            mCheck.setChecked(false);
        }
        holder.getView(R.id.root_marker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already chosen does nothing.
                if (!mCheck.isChecked()) {
                    int tag = (Integer) v.getTag();
                    if (currentPosition == tag){
                        //说明已选中的item被点击  直接返回标记
                        currentPosition = -1;
                    }else {
                        currentPosition = tag;
                    }
                    //设置头布局选中状态
                    if (mHeadCheck.isChecked()){
                        mHeadCheck.setChecked(false);
                        mHeadCheck.setVisibility(View.GONE);
                    }
                    // Rebinding every row moves the visible mark and, through the check at the end
                    // of convert, reports the new choice.
                    notifyDataSetChanged();
                }
            }
        });
        //更新位置信息
        if (mCheck.isChecked()){
            // This runs on every bind of the chosen row, not only after a tap, so the callback
            // must be set before the list is shown.
            onItemClickCallBack.onItemClick(item.name);
        }
    }

    public void getHeaderView(Activity act, RecyclerView mRecyclerView) {
        //头布局
        View view = act.getLayoutInflater().inflate(R.layout.headview_item, (ViewGroup) mRecyclerView.getParent(), false);
        addHeaderView(view);
        // The header starts out chosen, which matches currentPosition's initial -1.
        mHeadCheck = (RadioButton) view.findViewById(R.id.mCheck);
        mHeadCheck.setChecked(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mHeadCheck.isChecked()) {
                    mHeadCheck.setVisibility(View.VISIBLE);
                    mHeadCheck.setChecked(true);
                    currentPosition = -1;
                    // Reports an empty string in place of a place name.
                    onItemClickCallBack.onItemClick("");
                }
                // Rebinding hides the mark on any row that was chosen before.
                notifyDataSetChanged();
            }
        });
    }

}
