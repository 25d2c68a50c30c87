/*
 * Finds routers on the local network and shows them in a pull-to-refresh list. Opening the
 * activity and each swipe start a UDP search through SearcherHost on a new background thread. That
 * search packs a search frame, parses replies into RouterDev objects, and at the end rebuilds the
 * shared list. The background thread never touches views. It posts message 0 to show the list or
 * message 1 to show the refresh tip, and the main-thread handler applies it. The first device
 * found is copied into the RouterNumber statics, which later screens read.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.APP.helper.DividerItemDecoration;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.adapter.RouterAdapter;
import com.example.diqee.diqeenet.RouteMoudle.bean.RouterDev;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;
import com.example.diqee.diqeenet.RouteMoudle.helper.SearcherHost;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RouterListAct extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.ivBack)
    ImageView mIvBack;
    @Bind(R.id.ivAdd)
    ImageView mIvAdd;
    @Bind(R.id.tvv)
    TextView mTvv;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.tv_tip)
    TextView mTvTip;
    private RouterAdapter mAdapter;
    /**
     * Nonzero is the only value that makes parseUserData decode replies. The handler sets it back
     * to 0 when a search finds nothing.
     */
    private int deviceS = 0;
    /*设备列表*/
    private List<RouterDev> list;
    /**
     * Filled from the first device of the latest search and copied into RouterNumber.WiFiLanIp and
     * RouterNumber.WifiUUID.
     */
    private String UdpIp = null;
    private String DeviId = null;
    /**
     * Sent as the id field of every search frame built in packUserData_Search.
     */
    private String DevId = "xxxxxxxxx";
    /**
     * Bound to the looper of the thread that builds the activity, which is the main thread. The
     * search thread posts here instead of touching views: what 0 shows the list, what 1 shows the
     * refresh tip. A search that ends after onDestroy unbound the views shows nothing.
     */
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mRecyclerView == null) return;
            switch (msg.what) {
                case 0:
                    mTvTip.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mSwipeLayout.setRefreshing(false);
                    initAdapter();
                    break;
                case 1:
                    mSwipeLayout.setRefreshing(false);
                    mRecyclerView.setVisibility(View.GONE);
                    mTvTip.setText(getResources().getString(R.string.reflush_data));
                    mTvTip.setVisibility(View.VISIBLE);
                    deviceS = 0;
                    break;
            }
        }
    };

    /**
     * Builds a new adapter over the current list on every call, so the list the search thread
     * built last is the one shown.
     */
    private void initAdapter() {
        boolean first = mAdapter == null;
        mAdapter = new RouterAdapter(R.layout.routerlist_item, list);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(mAdapter);
        // Only the first call adds the touch listener. If each refresh added one, a single tap
        // would start RouteChackServerAct once for every refresh so far.
        if (first) mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The literal text "null" in WifiUUID means no device id is known, so the tap
                // shows a toast instead of opening the next screen.
                if (RouterNumber.WifiUUID.equals("null")) {
                    ToastUtils.showShort(RouterListAct.this, getResources().getString(R.string.unget_uuid_exit));
                } else {
                    startActivity(new Intent(RouterListAct.this, RouteChackServerAct.class));
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rout_dev_list);
        // Must come before initRecy, which dereferences mSwipeLayout and mRecyclerView; before
        // binding they are null.
        ButterKnife.bind(this);
        initRecy();
        ActivityManger.add(this);
    }

    private void initRecy() {
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The spinner is turned on by hand because onRefresh, called directly on the next line,
        // does not show it the way a swipe would.
        setRefreshing(true);
        onRefresh();
    }

    @OnClick({R.id.ivBack, R.id.ivAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            default:
        }
    }

    public void setRefreshing(final boolean refreshing) {
        // post delays the change until the layout is attached and the main thread runs the
        // runnable, so it works even while onCreate is still going.
        mSwipeLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeLayout.setRefreshing(refreshing);
            }
        });
    }

    @Override
    public void onRefresh() {
        //开始搜索
        searchDev();
    }

    /*搜索列表设备*/
    private void searchDev() {
        // The search blocks on network I/O, so it runs on its own thread. Each refresh starts a
        // new thread and a new SearcherHost.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("搜索设备", "开始搜索");
                Log.i("搜索设备", RouterNumber.WifiUUID);
                SearcherHost<RouterDev> searcherHost = new SearcherHost<RouterDev>(1024, RouterDev.class) {
                    @Override
                    public void onSearchStart() {
                        Log.d("tag", "==========>开始搜索");
                    }

                    @Override
                    public void onSearchFinish(Set deviceSet) {
                        // Replaces the list rather than clearing it, so the adapter still holds
                        // the old list until message 0 rebuilds it.
                        list = new ArrayList<>();
                        List<RouterDev> deviceList = new ArrayList();
                        deviceList.addAll(deviceSet);
                        // An empty result posts message 1, which hides the list, shows the refresh
                        // tip and sets deviceS back to 0.
                        if (deviceList.size() == 0) {
                            Log.i("没有设备", "没有设备连接，搜索不到UUID");
                            Log.i("搜索设备", RouterNumber.WifiUUID);
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        } else {
                            // Each RouterDev gets the current WifiUUID as its id and is added to
                            // the list. The RouterNumber statics are then filled from the first
                            // element, not the current one. Each pass posts message 0, so with two
                            // devices the adapter is rebuilt twice and the second rebuild shows
                            // both entries.
                            for (SearcherHost.DeviceBean d : deviceList) {

                                if (d instanceof RouterDev) {
                                    ((RouterDev) d).setDevid(RouterNumber.WifiUUID);

                                    Log.i("连接设备uuid", ((RouterDev) d).getDevid());
                                    list.add((RouterDev) d);
                                    Log.d("tag", "搜索完成：" + (list.get(0)).getIp() + (list.get(0)).getDip());
                                    UdpIp = (list.get(0)).getIp();
                                    DeviId = (list.get(0)).getDevid();
                                    RouterNumber.WiFiLanIp = UdpIp;
                                    RouterNumber.WifiUUID = DeviId;
                                } else {
                                    Log.d("tag", "搜索完成：" + d.getIp() + d.getPort());
                                }
                                Message msg = new Message();
                                msg.what = 0;
                                handler.sendMessage(msg);
                            }
                        }
                    }

                    @Override
                    public void printLog(String log) {
                    }

                    @Override
                    public boolean parseUserData(byte type, RouterDev device, byte[] userData) {
                        // While deviceS is 0 the reply payload is not decoded, and the device
                        // keeps the fields SearcherHost already filled in.
                        if (deviceS == 0) {
                            return true;
                        }
                        if (userData == null) return true;
                        // AnalysisData turns the raw reply into text. Its first four characters
                        // are a response code, and everything after them is JSON for a RouterDev.
                        String rusult = RouterPageData.AnalysisData(new String(userData));
                        //判断返回数据
                        if (rusult.substring(0, 4).equals(RouterNumber.searDevRespon)) {
                            String jsonStr = rusult.substring(4, rusult.length());
                            Log.d("tag", "解析数据：" + jsonStr);
                            RouterDev routerDev = new RouterDev();
                            Gson gson = new Gson();
                            routerDev = gson.fromJson(jsonStr, RouterDev.class);
                            // Gson returns null for an empty JSON string, so in that case the
                            // device is left unchanged.
                            if (routerDev == null) return true;
                            //将该设备UUID注入
                            device.setDevid(routerDev.getDevid());
                            device.setDip(routerDev.getDip());
                        }
                        return true;
                    }

                    @Override
                    protected byte[] packUserData_Check() {
                        return super.packUserData_Check();
                    }

                    @Override
                    protected byte[] packUserData_Search() {
                        byte[] data = null;
                        try {
                            // Builds the search frame from the RouterNumber.searDev code and
                            // DevId. UTF-8 is always supported, so the catch is there only because
                            // the checked exception must be handled.
                            data = RouterPageData.SendSearBroPage(RouterNumber.searDev,DevId).getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // If the frame is null or empty, the search falls back to the packet
                        // SearcherHost builds by default.
                        if (data == null || data.length == 0) {
                            data = super.packUserData_Search();
                        }
                        return data;
                    }
                };
                searcherHost.search();
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManger.remove(this);
        // Setting the bound views to null here is what makes the handler ignore results from a
        // search that is still running.
        ButterKnife.unbind(this);
    }
}
