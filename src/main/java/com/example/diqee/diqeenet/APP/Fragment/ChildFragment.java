/*
 * Shows a two-column staggered grid of live shows loaded from the bundled asset live_show.json,
 * with an image banner as the list header, swipe-to-refresh and a load-more hook that always
 * reports no more data. onCreateView first fills the banner URL list, then sets up the refresh
 * layout, which schedules the first load, then builds the adapter and its header. Each refresh
 * waits 600 ms, then loadData rebuilds mData from the asset and hands it to the adapter. Tapping
 * an item opens LiveRoomActivity with fields taken from mData at that position.
 */
package com.example.diqee.diqeenet.APP.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.diqee.diqeenet.APP.Adapter.LiveAdapter;
import com.example.diqee.diqeenet.APP.Bean.MySectionNew;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Views.GridItemDecoration;
import com.example.diqee.diqeenet.APP.activity.LiveRoomActivity;
import com.example.diqee.diqeenet.APP.base.WebViewActivity;
import com.example.diqee.diqeenet.R;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChildFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener{
    private List<String> imgesUrl;
    /**
     * Shared by loadData, which refills it, and the item click listener, which indexes it by
     * position.
     */
    private List<MySectionNew> mData;
    private LiveAdapter liveAdapter;
    private RecyclerView mRecyclerView;
    private Banner mBanner;
    private static final int delayMillis = 600;
    private boolean isErr;
    private static final int PAGE_SIZE = 10;
    private int mCurrentCounter = 0;
    private static final int TOTAL_COUNTER = 6;
    private SwipeRefreshLayout mSwipeLayout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment,container,false);


        // initAD must run before initRcy, because addHeadView passes imgesUrl to the banner and
        // the list would still be null otherwise.
        initAD();
        initSwipeLayout(rootView);
        initRcy(rootView);

        return rootView;
    }

    private void initSwipeLayout(View view) {

        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);

        mSwipeLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mSwipeLayout.setOnRefreshListener(this);

        // Created here rather than in loadData, because loadData only clears it and expects it to
        // exist.
        mData = new ArrayList<>();
        setRefreshing(true);
        // onRefresh only posts a delayed task. liveAdapter is still null at this point; initRcy
        // assigns it later in this same onCreateView call, which finishes before the posted task
        // can run.
        onRefresh();
    }

    /**
     * Posts the change to the layout's message queue instead of calling setRefreshing directly, so
     * it is applied after the current UI work; initSwipeLayout uses it to show the spinner before
     * the first load.
     */
    public void   setRefreshing(final boolean refreshing) {
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(refreshing);
            }
        });
    }

    private void initRcy(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        // Two columns with vertical scrolling; staggered, so each column stacks its items
        // independently of the other column's heights.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new GridItemDecoration(10, 10, 10, 10));
        liveAdapter = new LiveAdapter(R.layout.list_live_item);
        liveAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);

        liveAdapter.setOnLoadMoreListener(this, mRecyclerView);//启动上拉加载

        //item的子view监听事件
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Every extra comes from the MySectionNew at this position in mData: stream URL,
                // show name, address, and room number under "userId". chatType is always 3.
                MySectionNew mySectionNew = mData.get(position);
                Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                intent.putExtra("isLive",true);
                intent.putExtra("url",mySectionNew.getDeviceLiveUrl());
                intent.putExtra("title",mySectionNew.getLiveShowName());
                intent.putExtra("chatType",3);
                intent.putExtra("address",mySectionNew.getLiveShowAddress());
                intent.putExtra("userId",mySectionNew.getLiveRoomNumber());
                startActivity(intent);
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                super.onItemChildClick(adapter, view, position);
                ToastUtils.showShort(getActivity(),"onItemChildClick"+position);
            }
        });

        addHeadView();
        mRecyclerView.setAdapter(liveAdapter);

    }

    private void addHeadView() {
        // The RecyclerView's parent is passed only for layout params, with attach set to false;
        // the adapter hosts the inflated view as a header.
        View view = getActivity().getLayoutInflater().inflate(R.layout.head_banner_layout,
                (ViewGroup) mRecyclerView.getParent(),false);

        mBanner = (Banner) view.findViewById(R.id.banner);
        mBanner.setImageLoader(new GlideImageLoader());
        //设置点击打开对应的网页，则启动activity
        mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // Every banner position opens the same WebViewActivity with no extras; the
                // position is only logged.
                Log.d("tag", "====================" + position);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);

                startActivity(intent);
            }
        });

        //设置图片集合
        mBanner.setImages(imgesUrl);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
        liveAdapter.addHeaderView(view);
    }

    /**
     * Bridges the banner's image loading to Glide. Each path, here one of the imgesUrl strings, is
     * loaded with a cross-fade into the banner's ImageView.
     */
    private class GlideImageLoader implements ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).crossFade().into(imageView);
        }

    }

    private void initAD() {

        imgesUrl = new ArrayList<>();
        // 保存banner图片 url地址
        imgesUrl.add("https://gdp.alicdn.com/imgextra/i4/2455246440/TB2eni1craI.eBjy1XdXXcoqXXa_!!2455246440.jpg");
        imgesUrl.add("https://gdp.alicdn.com/imgextra/i2/2455246440/TB2gLIvc4eK.eBjSZFlXXaywXXa_!!2455246440.jpg");
        imgesUrl.add("https://gdp.alicdn.com/imgextra/i2/2455246440/TB2g4ozcV5N.eBjSZFKXXX_QVXa_!!2455246440.jpg");
        imgesUrl.add("https://gdp.alicdn.com/imgextra/i2/2455246440/TB2Z4vbcxaJ.eBjSsziXXaJ_XXa_!!2455246440.jpg");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onRefresh() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread 600 ms after a pull or the first call; the spinner is
                // hidden before the reload rather than after it.
                mSwipeLayout.setRefreshing(false);
                isErr = false;
                loadData();
            }
        }, delayMillis);
    }//下拉刷新完成

    @Override
    public void onLoadMoreRequested() {
        // Every call ends in loadMoreEnd, so the footer switches to its no-more-data state on the
        // first load-more request. Swiping is disabled only for the length of this one call.
        mSwipeLayout.setEnabled(false);//加载更多时禁止刷新

        if (mCurrentCounter != TOTAL_COUNTER) {
        }

        //未达到总数据则将加载更多中心点消除 显示没有更多数据状态
        liveAdapter.loadMoreEnd();//没有更多数据加载 将显示没有更多数据的字样

        mSwipeLayout.setEnabled(true);//请求数据结束后 恢复下拉刷新
    }

    private void loadData(){
        try {
            // Cleared in place, so the same list object is refilled and handed to setNewData on
            // every refresh.
            if(mData.size()>0){
                mData.clear();
            }

            //加载摄像机列表

            InputStream is = getActivity().getAssets().open("live_show.json");
            // available() sets the buffer size and a single read fills it. The bytes are then
            // decoded as UTF-8 into one string holding the whole file.
            int lenght = is.available();
            byte[] buffer = new byte[lenght];
            is.read(buffer);
            //定义String类型将获取的byte转换成String类型
            String resultString = new String(buffer,"utf-8");
            // The asset must be a JSON object whose "liveShow" key holds an array. Each element
            // needs every key read below, because getString and getBoolean throw JSONException
            // when a key is missing.
            JSONArray liveShows = new JSONObject(resultString).getJSONArray("liveShow");

            for (int i = 0; i < liveShows.length(); i++) {
                JSONObject liveShow = liveShows.getJSONObject(i);
                MySectionNew sectionNew = new MySectionNew();
                sectionNew.setLiveNum(liveShow.getString("liveNum"));
                sectionNew.setUserNickName(liveShow.getString("userNickName"));
                sectionNew.setWatchLiveNum(liveShow.getString("watchLiveNum"));
                sectionNew.setLiveImage(liveShow.getString("liveImage"));
                sectionNew.setPusheable(liveShow.getBoolean("pusheable"));
                sectionNew.setLiveShowName(liveShow.getString("liveShowName"));
                sectionNew.setLiveRoomNumber(liveShow.getString("liveRoomNumber"));
                sectionNew.setDeviceLiveUrl(liveShow.getString("deviceLiveUrl"));
                sectionNew.setLiveShowAddress(liveShow.getString("liveShowAddress"));
                //添加数据
                mData.add(sectionNew);

            }

            // Reached only if the whole file parses. Any exception above skips both adapter calls
            // and just prints its stack trace, leaving mData with whatever was added before the
            // failure.
            liveAdapter.setNewData(mData);
            liveAdapter.setEnableLoadMore(true);//监控上拉加载

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
