/*
 * Lists newRouteBean.ResultBean devices in onlinerouteract rows that show name and devid. Each row
 * sits in a SwipeMenuLayout that has a delete button. The button hands the row's swipe layout and
 * its current position to the onSwipeListener set through setOnDelListener, and that listener
 * decides what deletion does.
 */
package com.example.diqee.diqeenet.RouteMoudle.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.bean.newRouteBean;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class RouterOnlineAda extends BaseQuickAdapter<newRouteBean.ResultBean, BaseViewHolder> {

    public interface onSwipeListener {
        void onDel(SwipeMenuLayout layout, int pos);
    }

    private onSwipeListener mOnSwipeListener;
    private Context context;

    public RouterOnlineAda(Context context, List<newRouteBean.ResultBean> data) {
        super(R.layout.onlinerouteract, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, newRouteBean.ResultBean item) {
        viewHolder.setText(R.id.tv_router_name,item.getDevname())
                .setText(R.id.tv_router_mac,item.getDevid());


        // The layout is final so the click handler can capture this row's layout.
        final SwipeMenuLayout layout = (SwipeMenuLayout) viewHolder.getView(R.id.swipe_menu);
        viewHolder.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is taken at click time, so it stays right after other rows are
                // inserted or removed. If no listener is set, a tap does nothing.
                if (mOnSwipeListener != null) {
                    mOnSwipeListener.onDel(layout,viewHolder.getAdapterPosition());
                }
            }
        });
    }

    public onSwipeListener getOnDelListener() {
        return mOnSwipeListener;
    }

    public void setOnDelListener(onSwipeListener mOnDelListener) {
        this.mOnSwipeListener = mOnDelListener;
    }

}
