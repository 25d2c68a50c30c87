/*
 * Shows a sideways two-row strip of twelve channel labels above a two-column grid of AttentionBean
 * items from DataServer, with swipe-to-refresh and paged load-more. A refresh waits 1000 ms, then
 * replaces the grid data with one page of PAGE_SIZE items and resets mCurrentCounter and isErr.
 * After each refresh, the first load-more request is reported as failed. Later requests append a
 * page each until mCurrentCounter reaches TOTAL_COUNTER.
 */
package com.example.diqee.diqeenet.APP.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.diqee.diqeenet.APP.Adapter.AttentionAdapter;
import com.example.diqee.diqeenet.APP.Adapter.ChannelAdapter;
import com.example.diqee.diqeenet.APP.Bean.AttentionBean;
import com.example.diqee.diqeenet.APP.Views.GridItemDecoration;
import com.example.diqee.diqeenet.APP.activity.LiveRoomActivity;
import com.example.diqee.diqeenet.APP.data.DataServer;
import com.example.diqee.diqeenet.R;

import java.util.ArrayList;
import java.util.List;

public class LiveChannelFra extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{
    private RecyclerView mRcyChannel;
    private List<String> mChannelList;
    private ChannelAdapter mChannelAdapter;
    private RecyclerView mLiveTypeList;
    private AttentionAdapter mAdapter;
    private int delayMillis = 1000;
    private boolean isErr;
    private static final int PAGE_SIZE = 6;
    private int mCurrentCounter = 0;
    private static final int TOTAL_COUNTER = 100;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private View notLoadingView;
    private List<AttentionBean> mAttentionBeanList;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.livechannel_fra,container,false);
        initChannel(rootView);
        initLiveTypeList(rootView);

        return rootView;
    }

    private void initChannel(View view) {
        mRcyChannel = (RecyclerView) view.findViewById(R.id.list_liveChannel);
        // Two rows scrolling sideways, so the twelve labels from initChannelData form six columns.
        mRcyChannel.setLayoutManager(new GridLayoutManager(getActivity(),2,
                GridLayoutManager.HORIZONTAL,false));//设置grid布局的方向 水平向下滑动
        mRcyChannel.addItemDecoration(new GridItemDecoration(5,5,1,0));//设置头部分割线
        // Must run before the adapter is built, because the ChannelAdapter constructor receives
        // mChannelList.
        initChannelData();
        mChannelAdapter = new ChannelAdapter(R.layout.chaneel_listitem,mChannelList);
        mRcyChannel.setAdapter(mChannelAdapter);

    }

    private void initChannelData() {
        mChannelList = new ArrayList<>();
        mChannelList.add("推荐");
        mChannelList.add("热播");
        mChannelList.add("风景");
        mChannelList.add("商家");
        mChannelList.add("手艺");
        mChannelList.add("路况");
        mChannelList.add("最新");
        mChannelList.add("主播");
        mChannelList.add("运动");
        mChannelList.add("教育");
        mChannelList.add("宠物");
        mChannelList.add("回放");
    }

    private void initLiveTypeList(View view) {
        mLiveTypeList = (RecyclerView) view.findViewById(R.id.list_liveTypeList);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_channel);
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mLiveTypeList.setLayoutManager(new GridLayoutManager(getActivity(),2));


        setRefreshing(true);
        // mAdapter is still null here. The refresh task reads it only after 1000 ms, and it is
        // assigned a few lines below in this same call.
        onRefresh();
        mAdapter = new AttentionAdapter(PAGE_SIZE);

        mLiveTypeList.setAdapter(mAdapter);

        // Taken before any refresh has run, so it reflects whatever the new adapter starts with;
        // onRefresh later overwrites it with PAGE_SIZE.
        mCurrentCounter = mAdapter.getData().size();


        mAdapter.setOnLoadMoreListener(this,mLiveTypeList);

        mLiveTypeList.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's station number is its room, under "userId" as ChildFragment passes it.
                AttentionBean item = mAdapter.getData().get(position);
                startActivity(new Intent(getActivity(), LiveRoomActivity.class).putExtra("chatType", 3)
                        .putExtra("userId", item.getStationNumber()).putExtra("title", item.getLiveTitle()));
            }

        });
    }

    @Override
    public void onRefresh() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.setNewData(DataServer.getAttentionData(PAGE_SIZE));
                mAdapter.removeAllFooterView();
                // Set to PAGE_SIZE (6) rather than to the adapter's size; load-more later resyncs
                // it from getData().size().
                mCurrentCounter = PAGE_SIZE;
                mSwipeRefreshLayout.setRefreshing(false);
                // Clearing isErr sends the first load-more after every refresh down the failure
                // branch again.
                isErr = false;
            }
        }, delayMillis);
    }//下拉刷新完成

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefreshLayout.setEnabled(false);//加载更多时禁止刷新

        if (mCurrentCounter < TOTAL_COUNTER) {//当前数量没有达到最大上线 将继续执行
            // Trace after a refresh: the first request sees isErr false, sets it true and calls
            // loadMoreFail. The retry then sees true, appends six and counts 12. isErr stays true,
            // so each later request appends until the limit.
            if (isErr) {
                mAdapter.addData(DataServer.getAttentionData(PAGE_SIZE));
                mCurrentCounter = mAdapter.getData().size();
                mAdapter.loadMoreComplete();
            } else {
                isErr = true;
                mAdapter.loadMoreFail();
            }
        }else {
            // Reached once the count is 100 or more (102 after 16 pages of 6).
            mAdapter.loadMoreEnd();//没有更多数据加载 将显示没有更多数据的字样
        }

        mSwipeRefreshLayout.setEnabled(true);//请求数据结束后 恢复下拉刷新
    }

    /**
     * Posted to the layout's queue so the spinner change applies after the current UI work, as
     * initLiveTypeList needs before the first load.
     */
    public void setRefreshing(final boolean refreshing){
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }
}
