/*
 * Shows a vertical list of topics from DataServer.getTopicsData with swipe-to-refresh. Each
 * refresh waits 1000 ms and replaces the whole list, and every load-more request ends paging at
 * once. Tapping a topic opens LiveRoomActivity as a live view, using that topic's address as the
 * stream URL.
 */
package com.example.diqee.diqeenet.APP.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.diqee.diqeenet.APP.Adapter.LiveTopicsAdapter;
import com.example.diqee.diqeenet.APP.Bean.LiveTopicsItem;
import com.example.diqee.diqeenet.APP.Views.GridItemDecoration;
import com.example.diqee.diqeenet.APP.activity.LiveRoomActivity;
import com.example.diqee.diqeenet.APP.data.DataServer;
import com.example.diqee.diqeenet.R;

public class LiveTopicsFra extends Fragment implements SwipeRefreshLayout.OnRefreshListener,BaseQuickAdapter.RequestLoadMoreListener{
    private RecyclerView mRecyclerView;
    private LiveTopicsAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private static final int delayMillis = 1000;
    private boolean isErr;
    private static final int PAGE_SIZE =5;
    private int mCurrentCounter = 0;
    private static final int TOTAL_COUNTER =4;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.livetopics_fra,container,false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        mSwipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        initRcy();
        return rootView;
    }

    private void initRcy() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        setRefreshing(true);
        // onRefresh only schedules work. initAdapter, which assigns mAdapter, runs right after in
        // this same call, well before the delayed task touches mAdapter.
        onRefresh();
        initAdapter();
    }

    private void initAdapter() {
        mAdapter = new LiveTopicsAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.addItemDecoration(new GridItemDecoration(20, 20, 10, 10));

        mRecyclerView.setAdapter(mAdapter);
        // Read before the first refresh, so it holds the new adapter's starting size; onRefresh
        // replaces it with PAGE_SIZE.
        mCurrentCounter = mAdapter.getData().size();

        mAdapter.setOnLoadMoreListener(this,mRecyclerView);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
               // The item is looked up by position in a new getTopicsData() result rather than in
               // the adapter's list. It matches what is shown only while that call returns the
               // same order as at the last refresh.
               LiveTopicsItem topicsItem = DataServer.getTopicsData().get(position);
                Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                intent.putExtra("isLive",true);
                intent.putExtra("url",topicsItem.getmAddress());
                intent.putExtra("title",topicsItem.getTitle());
                intent.putExtra("chatType",3);
                // Every topic opens with this same literal userId, unlike the other fragments,
                // which take it from the clicked item.
                intent.putExtra("userId","20246910009345");

                startActivity(intent);
            }
        });
    }
    /**
     * Posts the spinner change to the layout's queue so it applies after the current UI work;
     * initRcy calls it before the first load.
     */
    public void setRefreshing(final boolean refreshing){
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(refreshing);
            }
        });
    }
    @Override
    public void onRefresh() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mAdapter.setNewData(DataServer.getTopicsData());
                // Always PAGE_SIZE (5), whatever number of topics was returned.
                mCurrentCounter = PAGE_SIZE;
                mSwipeRefreshLayout.setRefreshing(false);
                isErr = false;
            }
        }, delayMillis);
    }//下拉刷新完成

    @Override
    public void onLoadMoreRequested() {
        mSwipeRefreshLayout.setEnabled(false);//加载更多时禁止刷新

        if (mCurrentCounter != TOTAL_COUNTER) {
        }

        // Every request ends here, so the footer shows the no-more-data state on the first
        // load-more and paging never appends.
        mAdapter.loadMoreEnd();//没有更多数据加载 将显示没有更多数据的字样

        mSwipeRefreshLayout.setEnabled(true);//请求数据结束后 恢复下拉刷新
    }

}
