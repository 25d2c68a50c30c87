/*
 * Shows the routers stored for the account in RouterNumber.UseCount as a paged, pull-to-refresh
 * list fetched from a server. At the same time it broadcasts a UDP search every five seconds to
 * learn which router the phone's Wi-Fi is on. Server pages arrive through a PublicParams callback
 * and UDP replies on worker threads, and both only post Message codes to the main-looper handler.
 * That handler updates the views and the shared RouterNumber fields. Tapping a row opens the
 * router screen only when its devid matches the UUID from the broadcast reply, and swiping a row
 * offers a confirmed delete.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import com.example.diqee.diqeenet.APP.Interface.CallBackAirData;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.adapter.RouterOnlineAda;
import com.example.diqee.diqeenet.RouteMoudle.bean.RouterDev;
import com.example.diqee.diqeenet.RouteMoudle.bean.newRouteBean;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;
import com.google.gson.Gson;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class OnlineRouterAct extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.ivBack)
    ImageView mIvBack;
    @Bind(R.id.ivAdd)
    ImageView mIvAdd;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_tip)
    TextView mTvTip;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.route_title)
    TextView route_title;

    View rootView;
    private RouterOnlineAda mAdapter;

    /**
     * Page number sent to the server. It starts at 1, onLoadMoreRequested raises it, and onRefresh
     * sets it back to 1.
     */
    private int PAGE = 1;
    /**
     * Delay in milliseconds before onRefresh requests page 1 again. At 1 the reload runs almost at
     * once, right after the refresh broadcast thread starts.
     */
    private int delayMillis = 1;
    /**
     * True while the next reply should replace the list rather than extend it. The server callback
     * then clears mList, and the handler's case 1 calls setNewData and sets this back to false, so
     * later pages go through addData.
     */
    private boolean isRefresh = true;
    /**
     * While true, onLoadMoreRequested answers a request with loadMoreFail and clears the flag, so
     * the page is fetched on the following request. onRefresh sets it back to true.
     */
    private boolean isErr = true;
    private final int PAGE_SIZE = 10;
    /**
     * The server's total device count, taken from datanum in each page reply. It is compared with
     * the adapter's row count to decide whether more pages exist.
     */
    private int TotalData = 0;
    private List<newRouteBean.ResultBean> loadDataList;
    /**
     * These three start as the text "null", not a Java null. The row click compares WifiUUID
     * against that text to tell that no broadcast reply has arrived yet.
     */
    private String hostIp ="null";
    private String routerUid="null";
    private String Wan_ip="null";
    private List<String> devIp;
    /**
     * Receive buffer reused by every UDP reply; a longer datagram is cut to 1024 bytes.
     */
    private byte[] msgRcv = new byte[1024];
    private DatagramPacket packetSend, packetRcv;
    /**
     * Set by the sendData thread just before send runs; send reads this field rather than taking a
     * socket.
     */
    private DatagramSocket socket = null;
    private int udpPort =6023;
    private String Devid="SN200116120SN000001";
    private Timer timer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.online_router);

        ButterKnife.bind(this);

        // The title is the caller's "title" extra followed by the device-list label. A missing
        // extra puts the text "null" in front.
        route_title.setText(getIntent().getStringExtra("title") + getResources().getString(R.string.device_list));

        // Until the handler's case 2 overwrites them, the Wi-Fi fields hold the "null" text, so a
        // tap on any real row shows the mismatch toast.
        RouterNumber.UseCount = ACache.get(this).getAsString("UseCountLogin");
        RouterNumber.WifiIP=Wan_ip;
        RouterNumber.WifiUUID = routerUid;
        RouterNumber.WiFiLanIp = hostIp;
        ActivityManger.add(this);

        // The broadcast timer starts first, then initView creates mAdapter, then page 1 is
        // requested. The handler uses mAdapter for every page reply, so it must exist before any
        // reply is handled.
        sendSearchDevBrocast();
        initView();
        newPLoadData();

    }

    /**
     * Runs immediately and then every 5000 ms on the Timer's own thread. Each run starts a new
     * sendData thread, which waits up to 3 s for a reply. onDestroy cancels the timer.
     */
    private void sendSearchDevBrocast() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendData(RouterPageData.SendSearBroPage(RouterNumber.searDev,Devid));//发送查找设备广播
            }
        },0,5000);
    }


    private void initView() {
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        mSwipeLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // mList is still empty here, so the list shows no rows until the first server reply is
        // handled.
        mAdapter = new RouterOnlineAda(this, mList);
        mAdapter.setOnLoadMoreListener(this, mRecyclerView);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mCurrentCounter = mAdapter.getData().size();
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                newRouteBean.ResultBean bean = mList.get(position);
                String UUID = bean.getDevid();
                // Only the row whose devid equals the UUID from the UDP reply may open. The inner
                // check keeps a devid of "null" from matching the starting text.
                if (UUID.equals(RouterNumber.WifiUUID)) {
                    if(!RouterNumber.WifiUUID.equals("null")){
                    // Stores the row's numeric server id as text, e.g. id 12 becomes "12", before
                    // RouterMianActivity starts.
                    RouterNumber.WifiDevId= bean.getId() + "";
                    startActivity(new Intent(OnlineRouterAct.this, RouterMianActivity.class));
                    }
                } else {
                    ToastUtils.showShort(OnlineRouterAct.this, getResources().getString(R.string.connect_to_WIFI_mismatch));
                }
            }
        });

        mAdapter.setOnDelListener(new RouterOnlineAda.onSwipeListener() {
            @Override
            public void onDel(final SwipeMenuLayout layout, final int pos) {
                new AlertDialog.Builder(OnlineRouterAct.this)
                        .setTitle(getResources().getString(R.string.delete_dev))
                        .setMessage(getResources().getString(R.string.is_delete_dev))
                        .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The chosen index goes into the static position field, which the
                                // handler's code 6 uses to remove the row. pos is also passed on
                                // and comes back as msg.arg1.
                                position = pos;
                                dodelDev(pos);
                                // Both buttons close the swipe menu, whatever the later delete
                                // outcome is.
                                layout.smoothClose();
                            }
                        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        layout.smoothClose();
                    }
                }).show();
            }
        });

    }

    // 记得加载前先禁用使用SwipeRefreshLayout。完成后设置Enable  loadMore需要。
    @Override
    public void onLoadMoreRequested() {

        mSwipeLayout.setEnabled(false);
        // More pages exist when the list holds at least one full page and fewer rows than datanum.
        // Example: with 10 rows shown and TotalData 25 this branch runs; with 25 rows shown the
        // end branch runs.
        if (mAdapter.getData().size() >= PAGE_SIZE && mAdapter.getData().size() < TotalData) {
            // Example: page 1 is shown and isErr is true. The first scroll to the end gets
            // loadMoreFail, and the second scroll asks for page 2.
            if (isErr) {
                mAdapter.loadMoreFail();
                isErr = false;
            } else {
                Log.i("TAGTAG", "数据超过10条1234");
                PAGE = PAGE + 1;
                newPLoadData();
                // loadMoreComplete runs as soon as the request is sent. The new rows appear later,
                // when the handler's case 1 appends loadDataList.
                mAdapter.loadMoreComplete();
            }

        } else {
            Log.i("TAGTAG", "数据不超过10条h或者加载完成了");

            // With at least 10 devices in total but fewer rows shown, the end is signalled with
            // true, otherwise with false. The argument is BaseQuickAdapter's flag for hiding the
            // end-of-list footer.
            if ((TotalData >= 10) && (mAdapter.getData().size() < TotalData)) {
                mAdapter.loadMoreEnd(true);
            } else {
                mAdapter.loadMoreEnd(false);
            }
        }

        mSwipeLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        // Load-more is off from here until page 1 has been requested again, so onLoadMoreRequested
        // cannot raise PAGE while it is being reset.
        mAdapter.setEnableLoadMore(false);
        // A pull also sends its own broadcast, so the Wi-Fi router is checked again without
        // waiting for the timer.
        sendData(RouterPageData.SendSearBroPage(RouterNumber.searDev,Devid));//发送查找设备广播

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // With these three reset, the reply replaces mList with page 1, and the next
                // load-more first answers with loadMoreFail again.
                PAGE = 1;
                isRefresh = true;
                isErr = true;
                newPLoadData();
                mCurrentCounter = PAGE_SIZE;
                // The spinner stops once the request is sent, not when its reply arrives.
                mSwipeLayout.setRefreshing(false);

                mAdapter.setEnableLoadMore(true);
            }
        }, delayMillis);
    }

    public void newPLoadData() {
        PublicParams pb = PublicParams.getInstance();
        // Requests page PAGE, of PAGE_SIZE (10) rows, for the account in RouterNumber.UseCount.
        pb.queryUserEquipment(OnlineRouterAct.this,RouterNumber.UseCount,PAGE,PAGE_SIZE,"1");//查询所有的使用者设备

        // The callbacks are set on the shared PublicParams instance after the query call.
        // SendDeletManssage also calls setCallBackAirData on this same instance.
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject recdata) {
                try {
                    int flag = recdata.optInt("flag");
                    String result = recdata.optString("result");
                    // flag 1 means a page came back, and any other value posts code 0, the retry
                    // tip. The page body is a JSON string inside result, so it is parsed a second
                    // time here.
                    if (flag == 1) {

                        JSONObject jsonObj1 = new JSONObject(result);
                        JSONArray jsonArr1 = jsonObj1.getJSONArray("data1");

                        // An empty data1 array posts code 5, which hides the list and shows the
                        // no-devices tip.
                        if(jsonArr1.length()==0){
                            Message msg = new Message();
                            msg.what = 5;
                            handler.sendMessage(msg);
                        }else{
                            LogUtil.i("新协议获取设备信息AAAAAA:" + jsonArr1.toString());


                            // Without a refresh, rows are gathered in loadDataList only: the handler's
                            // addData appends them to mList, the adapter's own list.
                            if (isRefresh) {
                                mList.clear();
                            }
                            loadDataList = new ArrayList<>();

                            // datanum is the total over all pages, not this page's count. Example:
                            // 23 devices give datanum 23 and pages of 10, 10 and 3 rows.
                            TotalData = jsonObj1.optInt("datanum");
                            Log.i("TAGTAG", "服务器总数量" + TotalData);
                            for (int i = 0; i < jsonArr1.length(); i++) {
                                JSONObject devJson = jsonArr1.getJSONObject(i);
                                LogUtil.i("解析出：" + devJson.getString("devid"));
                                newRouteBean.ResultBean devBean = new newRouteBean.ResultBean();
                                devBean.setDevid(devJson.getString("devid"));
                                devBean.setDevname(devJson.getString("devname"));
                                devBean.setId(devJson.getInt("id"));
                                LogUtil.i("解析出：" + devJson.getInt("id"));

                                if (isRefresh) {
                                    mList.add(devBean);
                                }
                                loadDataList.add(devBean);
                            }
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);

                        }

                    } else {
                        Message msg = new Message();
                        msg.what = 0;
                        Log.i("0000msg.what==0", "网络出错，连接服务器失败");
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    // A missing devid, devname or id field throws before any message is posted, so
                    // the views are not updated for this reply.
                    e.printStackTrace();
                }
            }
        });
        pb.setLoadingErr(new PublicParams.loadingErr() {
            @Override
            public void isLoadingErr() {
                // A failed request arrives as code 404, which shows the same retry tip as code 0.
                handler.sendEmptyMessage(404);
            }
        });
    }


    /**
     * Sends msgSend as one datagram to Config's broadcast address on udpPort, through the socket
     * field that sendData opens first, and returns its argument. Lookup and send errors are only
     * logged.
     */
    public String send(String msgSend) {
        InetAddress broadIP = null;
        try {
            broadIP = InetAddress.getByName(Config.getBroadcastAddress());//发送广播

        } catch (UnknownHostException e) {
            Log.i("udpClient", "未找到服务器");
            e.printStackTrace();
        }

        // getBytes uses the platform default charset for both the payload and its length.
        packetSend = new DatagramPacket(msgSend.getBytes(), msgSend.getBytes().length, broadIP, udpPort);
        try {
            socket.send(packetSend);

        } catch (IOException e) {
            e.printStackTrace();
            Log.i("udpClient", "发送失败");
        }

        return msgSend;
    }

    /**
     * Each call runs on a new thread. It opens a socket with a 3000 ms receive timeout, broadcasts
     * Data, then reads one reply. A timeout throws and is caught, so no message is posted when no
     * router answers.
     */
    private void sendData(final String Data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new DatagramSocket();
                    socket.setSoTimeout(3000);
                    packetRcv = new DatagramPacket(msgRcv, msgRcv.length);
                    send(Data);

                    socket.receive(packetRcv);
                    // Only the bytes this reply filled are decoded, from offset for length bytes,
                    // not the whole 1024-byte buffer.
                    String RcvMsg = new String(packetRcv.getData(), packetRcv.getOffset(), packetRcv.getLength());
                    Log.i("接收广播  内容", RcvMsg);
                    // The first four characters of the result are read as a numeric code and the
                    // rest as its payload. For example, "9001{...}" gives code 9001 and the JSON
                    // "{...}". A non-numeric prefix throws NumberFormatException, which is caught
                    // below.
                    String data = RouterPageData.AnalysisData(RcvMsg);
                    Message msg = new Message();
                    switch (Integer.parseInt(data.substring(0, 4))) {
                        // 9001 is the only code handled; any other code posts nothing.
                        case 9001:
                            String jsonStr = data.substring(4, data.length());

                            Gson gson = new Gson();
                            RouterDev routerDev = gson.fromJson(jsonStr, RouterDev.class);
                            // Gson returns null for an empty body, and that case posts code 3, the
                            // not-connected toast.
                            if (routerDev != null) {
                                routerUid = routerDev.getDevid();
                                devIp = routerDev.getDip();
                                // In dip, index 0 is the WAN address and index 1 the LAN address.
                                // A list with fewer than two entries throws, is caught below, and
                                // posts nothing.
                                hostIp = devIp.get(1);
                                Wan_ip=devIp.get(0);
                                // Code 2 makes the handler copy these three fields into
                                // RouterNumber on the main thread.
                                msg.what = 2;
                                Log.i("已经连接上wifi的UUID为", routerUid);
                            } else {
                                msg.what = 3;
                                Log.i("没有连接wifi===", "请先连接wifi");
                            }
                            handler.sendMessage(msg);
                            break;

                    }
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                socket.close();

            }
        }).start();

    }


    /**
     * Bound to the main looper so the server callbacks and the UDP thread can reach views only
     * through messages. A reply that comes after onDestroy unbound the views is dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mRecyclerView == null) return;
            switch (msg.what) {
                case 0:
                    mSwipeLayout.setRefreshing(false);
                    mRecyclerView.setVisibility(View.GONE);
                    mTvTip.setText(getResources().getString(R.string.reflush_data));
                    mTvTip.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mTvTip.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    if (isRefresh) {
                        isRefresh = false;
                        // After a refresh the adapter gets mList through setNewData. Later pages
                        // arrive only in loadDataList and are appended with addData.
                        mAdapter.setNewData(mList);

                    } else {
                        mAdapter.addData(loadDataList);
                    }
                    break;
                case 2:
                    RouterNumber.WifiIP=Wan_ip;
                    RouterNumber.WifiUUID = routerUid;
                    RouterNumber.WiFiLanIp = hostIp;
                    break;
                case 3:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.not_Connect_wifi));
                    break;
                case 4:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.connection_fails));
                    break;
                case 5:
                    mSwipeLayout.setRefreshing(false);
                    mRecyclerView.setVisibility(View.GONE);
                    mTvTip.setText(getResources().getString(R.string.not_exist_list));
                    mTvTip.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    ToastUtils.showShort(OnlineRouterAct.this, getResources().getString(R.string.deleSucceed));
                    // The row is removed by the static position from the dialog, and the range
                    // refresh starts at msg.arg1; both hold the same index for one delete.
                    // Example: deleting row 2 of 5 removes index 2 and rebinds rows from index 2
                    // on.
                    mList.remove(position);
                    mAdapter.notifyItemRemoved(position);
                    mAdapter.notifyItemRangeChanged(msg.arg1, mList.size());
                    mRecyclerView.setAdapter(mAdapter);
                    // When the last row is removed, the RecyclerView is replaced by the tip view.
                    if(mList.size()==0){
                        mRecyclerView.setVisibility(View.GONE);
                        mTvTip.setVisibility(View.VISIBLE);
                    }

                    break;
                case 7:
                    ToastUtils.showShort(OnlineRouterAct.this, getResources().getString(R.string.deleFail));
                    break;
                case 404:
                    mSwipeLayout.setRefreshing(false);
                    mRecyclerView.setVisibility(View.GONE);
                    mTvTip.setText(getResources().getString(R.string.reflush_data));
                    mTvTip.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    private List<newRouteBean.ResultBean> mList = new ArrayList<>();

    private int mCurrentCounter = 0;

    @OnClick({R.id.ivBack, R.id.ivAdd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivAdd:
                startActivity(new Intent(this, RouterConnectAct.class));
                break;
        }
    }

    /**
     * Static, so this one index is shared by every instance of the activity. The delete dialog
     * sets it and the handler's code 6 reads it.
     */
    private static int position;

    /**
     * pos indexes mList. The server delete uses the row's numeric id, not its devid.
     */
    public void dodelDev(int pos) {
        newRouteBean.ResultBean bean = mList.get(pos);
        int devID = bean.getId();
        SendDeletManssage(devID, pos);
    }

    /**
     * Asks the server to delete device id and posts code 6, with position in arg1, or code 7. A
     * reply without an int flag throws, and the catch posts nothing, so neither toast appears.
     */
    public void SendDeletManssage(int id, final int position) {

        PublicParams pb = PublicParams.getInstance();
        pb.delDevice(this, id);//删除设备
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject recdata) {
                try {
                    Message msg = new Message();
                    int flag = recdata.getInt("flag");
                    recdata.optString("data");
                    if (flag == 1) {
                        msg.what = 6;//删除成功
                        msg.arg1 = position;
                    } else {
                        msg.what = 7;//删除失败
                    }
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    new RuntimeException();
                }
            }
        });
    }

    @Override
    protected  void onDestroy(){
        super.onDestroy();
        ActivityManger.remove(this);
        if (timer != null) {
            timer.cancel();
        }

        ButterKnife.unbind(this);

    }
}
