/*
 * Lists the WiFi networks a router reports and lets the user relay the router onto one of them.
 * When the view is created, and on each pull-to-refresh, a search request goes by UDP to
 * RouterNumber.WiFiLanIp on port 6023 after a one-second delay. A background thread waits up to
 * three seconds for the reply, parses its JSON into a WifiRelayBean, and posts the outcome to a
 * main-thread Handler, which stops the spinner and fills the list. Tapping a network opens a
 * password dialog; confirming sends a bridging request on another thread, and the same Handler
 * turns its status reply into a toast, an updated label or a new screen.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.activity.ActivityManger;
import com.example.diqee.diqeenet.RouteMoudle.activity.OnlineRouterAct;
import com.example.diqee.diqeenet.RouteMoudle.adapter.RouterRelayAdapter;
import com.example.diqee.diqeenet.RouteMoudle.bean.WifiRelayBean;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

/**
 * The fragment is its own refresh listener, so a pull on the swipe layout calls onRefresh.
 */
public class WiFiRelyFra extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    /**
     * Filled by ButterKnife in onCreateView and set back to null in onDestroyView; between those
     * points every use must happen on the main thread.
     */
    @Bind(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @Bind(R.id.wifi_had_conne_to)
    TextView connect_to_tv;

    private View rootView;

    /**
     * Both the search request and the bridging request are sent to this port.
     */
    private int udpPort = 6023;//端口号
    /**
     * Wait before each search starts, in milliseconds.
     */
    private int delayMillis=1000;

    private RouterRelayAdapter mAdapter;
    /**
     * Holds the last parsed search reply. The search thread writes it, and the main thread reads
     * it in initAdapter and on item clicks, so a tapped position indexes the most recent list.
     */
    private WifiRelayBean mBean;
    private AlertDialog selfdialog;
    /**
     * ESSID of the last tapped network, kept so a successful bridge reply can record it as the
     * relay device.
     */
    private String WifiRelaName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wifi_relay_fra_layout, container, false);
        // Binding must come before initRecy, which uses mRefreshLayout and mRecyclerView.
        ButterKnife.bind(this, rootView);
        initRecy();
        // Reset for each new view so the click listener is added once to the freshly inflated
        // RecyclerView.
        listenerRound = 1;
        return rootView;
    }

    private void initRecy() {
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);// 刷新旋转时布局的颜色
        mRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // SwipeRefreshLayout.setRefreshing does not notify its listener, so the spinner is
        // switched on here and onRefresh is called directly on the next line.
        setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // The Handler is created on the calling thread, here the main thread; after the delay,
        // loadDate starts its own thread, so the network wait stays off the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDate();
            }
        }, delayMillis);
    }

    /**
     * 设置下拉刷新的开关
     */
    public void setRefreshing(final boolean refreshing) {
        // Posting defers the change until the layout's message queue runs it, which lets the call
        // work during view creation.
        mRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mRefreshLayout.setRefreshing(refreshing);
            }
        });
    }

    private void loadDate() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Own socket and buffer: a relay request sent meanwhile keeps its own reply.
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    // receive blocks for at most 3000 ms and then throws SocketTimeoutException,
                    // an IOException, which the catch below turns into message 0.
                    socket.setSoTimeout(3000);
                    // Replies longer than 10240 bytes are cut to the buffer size.
                    DatagramPacket packetRcv = new DatagramPacket(new byte[1024*10], 1024*10);//接收的数据包
                    send(socket, RouterPageData.SendSearBroPage(RouterNumber.getNearbyDev,RouterNumber.WifiUUID));

                    Log.i("udpClient", "UDP监听");
                    socket.receive(packetRcv);
                    // Only the received length is decoded, using the platform default charset.
                    String RcvMsg = new String(packetRcv.getData(), packetRcv.getOffset(), packetRcv.getLength());
                    if (!TextUtils.isEmpty(RcvMsg)) {
                        Log.i("Rcv", RouterPageData.AnalysisData(RcvMsg));
                        String rusult =  RouterPageData.AnalysisData(RcvMsg);
                        // The decoded result starts with a four-character reply code followed by
                        // JSON, and substring(4) keeps only the JSON. A result shorter than four
                        // characters throws StringIndexOutOfBoundsException, which ends up in the
                        // RuntimeException catch. A different code sends no message.
                        if (rusult.substring(0,4).equals(RouterNumber.getNearbyDevRespon)){
                           String jsonStr =  rusult.substring(4,rusult.length());
                            mBean = new WifiRelayBean();
                            Gson gson = new Gson();
                            mBean = gson.fromJson(jsonStr,WifiRelayBean.class);

                           // An empty list only stops the spinner. Otherwise message 1 carries the
                           // count in arg1, which the Handler uses just for logging.
                           if (mBean.getIwlist().size() == 0){
                               Message msg = new Message();
                               msg.what=0;
                               handler.sendMessage(msg);
                           }else {
                               Message msg = new Message();
                               msg.what=1;
                               msg.arg1=mBean.getIwlist().size();
                               handler.sendMessage(msg);
                           }
                        }

                    }
                    Log.i("Rcv", RcvMsg);
                } catch (SocketException e) {
                    e.printStackTrace();
                    Log.i("udpClient", "建立接收数据报失败");
                } catch (IOException e) {
                    // No answer within the timeout: the spinner stops.
                    handler.sendEmptyMessage(0);
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    handler.sendEmptyMessage(0);
                    e.printStackTrace();
                }
                Log.i("udpClient", "UDP监听关闭");
                // Reached after every catch, so the socket is closed whether or not a reply came.
                socket.close();
            }
        }).start();
    }

    //UDP发送
    public  String send(DatagramSocket socket, String msgSend) {
        try {

            if (RouterNumber.WiFiLanIp.equals("null")){
               msgSend = null;
            }else {
                InetAddress hostAddress = InetAddress.getByName(RouterNumber.WiFiLanIp);
                DatagramPacket packetSend = new DatagramPacket(msgSend.getBytes(), msgSend.getBytes().length,
                        hostAddress,udpPort);//目的服务器to address udpport
                socket.send(packetSend);
            }

        } catch (IOException e) {
            e.printStackTrace();
            Log.i("udpClient", "发送失败");
        }
        return msgSend;
    }

    /**
     * Created while the fragment is constructed on the main thread, so handleMessage runs where
     * views may be touched. The codes are: 0 for a search that ended without a list, 1 for a list
     * that is ready, 2 for a successful bridge and 3 for a failed bridge.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A search that ends after the user left finds the views unbound.
            if (getActivity() == null || !isAdded()) return;
            switch (msg.what){
                case 0:
                    Log.d("tag", "===设备为0" );
                    mRefreshLayout.setRefreshing(false);
                    break;
                case 1:
                    Log.d("tag", "===设备为:" +msg.arg1);

                    // The text "null" in WIFIRelaDev means no relay device is recorded yet.
                    if (RouterNumber.WIFIRelaDev.equals("null")){
                        connect_to_tv.setText(getResources().getString(R.string.following_wifi_connection));
                    }else {
                        connect_to_tv.setText(getResources().getString(R.string.relay_device)+RouterNumber.WIFIRelaDev);
                    }
                    mRefreshLayout.setRefreshing(false);
                    initAdapter();
                    break;
                case 2:
                    // 桥接成功
                    Log.d("@@@@@网络桥接设备" , RouterNumber.WIFIRelaDev);
                    // The log above prints the previous device; only after this line does the
                    // shared state name the tapped network.
                    RouterNumber.WIFIRelaDev = WifiRelaName;
                    RouterNumber.NetWorkingStatus = 4;
                   // In the add-device flow, this opens OnlineRouterAct and closes the activities
                   // ActivityManger tracks; the toast and label below still run afterwards.
                   if(RouterNumber.setWififlag.equals("addDevSetWifiFlag")){
                       startActivity(new Intent(getActivity(),OnlineRouterAct.class));
                       getActivity().overridePendingTransition(R.anim.left_in,R.anim.right_out);
                       ActivityManger.finshAll();
                   }

                    ToastUtils.showShort(getActivity(),getResources().getString(R.string.ralay_succeed));
                    connect_to_tv.setText(getResources().getString(R.string.relay_device)+RouterNumber.WIFIRelaDev);
                    break;
                case 3:
                    // 桥接失败
                    ToastUtils.showShort(getActivity(),getResources().getString(R.string.ralay_faild));
                    break;
            }
        }
    };

    /**
     * Counts listener registrations; only the value 1 lets initAdapter add one.
     */
    private int listenerRound = 1;
    private void initAdapter() {
        // A new adapter is built over each new list, while the single click listener reads mBean
        // at click time and so follows the latest list.
        mAdapter = new RouterRelayAdapter(R.layout.router_relay_item, mBean.getIwlist());
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setAdapter(mAdapter);
        Log.i("点击事件111", listenerRound + "");
        // 点击监听只注册一次
        if (listenerRound == 1) {
            Log.i("点击事件222", listenerRound + "");
            mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    WifiRelayBean.IwlistBean bean = mBean.getIwlist().get(position);
                    WifiRelaName = bean.getESSID();
                    ShowBroadband(bean.getESSID(), bean.getAddress(), bean.getChannel(), bean.getEncryption());

                    Log.i("注册点击事件",  "" + listenerRound);
                }
            });
            listenerRound++;
        }

        Log.i("点击事件2222", listenerRound + "");
    }


    //WiFi中继连接弹窗
    private void ShowBroadband(String essid, final String address, final int channel, final String encryption ) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View textEntryView = inflater.inflate(R.layout.wifirelay_set, null);
        TextView et_count = (TextView) textEntryView
                .findViewById(R.id.et_count);
        final EditText et_pwd = (EditText) textEntryView
                .findViewById(R.id.et_pwd);

        // An empty ESSID leaves the layout's default text in place.
        if(essid.length() > 0){
            et_count.setText(essid);
        }
        final String dssid =  essid;
        final AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
        ad.setView(textEntryView);

        selfdialog = ad.create();
        //判断wifi是否有密码
        selfdialog.setButton(getResources().getText(R.string.wifi_setting_connect), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface anInterface, int i) {
                Log.d("tag", "-----确定" );
                // Only the two PSK strings and "none" lead to a request; both PSK variants are
                // sent as "psk2", and any other encryption value sends nothing.
                if (encryption.equals("mixed WPA/WPA2 PSK") || encryption.equals("WPA2 PSK")) {
                    if(et_pwd.length()>0){
                        Log.d("tag", "-----这是有密码的");
                        setWirelessBridging(dssid,et_pwd.getText().toString(),address,channel,"psk2");
                    }else{
                        Log.d("tag", "-----这是有密码的，密码为：null");
                        ToastUtils.showShort(getActivity(),"请输入密码！");
                    }
                }
                // For an open network, whatever was typed into the password field is still sent,
                // with mode "none".
                if (encryption.equals("none")) {
                    Log.d("tag", "-----这是没有密码的，密码为：none");
                    setWirelessBridging(dssid,et_pwd.getText().toString(),address,channel,"none");
                }
            }
        });
        selfdialog.show();
    }


    //发送无线桥接
    private  void setWirelessBridging(final String dssid, final String dpasswd, final String Address,
                                      final int Channel, final String Encryption){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Own socket and buffer: a search sent meanwhile keeps its own reply.
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    // On timeout, the IOException catch below only logs, so no toast appears.
                    socket.setSoTimeout(3000);
                    DatagramPacket packetRcv = new DatagramPacket(new byte[1024*10], 1024*10);
                     send(socket, RouterPageData.WirelessBridging(RouterNumber.WirelessBridge,RouterNumber.WifiUUID,dssid,dpasswd,Address,Channel,Encryption));
                    Log.i("无线桥接发送", dssid);

                    socket.receive(packetRcv);
                    String RcvMsg = new String(packetRcv.getData(), packetRcv.getOffset(), packetRcv.getLength());
                    Log.i("无线桥接接收", RcvMsg);

                    if (!TextUtils.isEmpty(RcvMsg)) {
                        Log.i("Rcv", RouterPageData.AnalysisData(RcvMsg));

                        String rusult =  RouterPageData.AnalysisData(RcvMsg);

                      // The message is only sent when the reply code matches, and a status of 0
                      // from getStausFormJson counts as success.
                      Message msg = new Message();
                        if (rusult.substring(0,4).equals(RouterNumber.WirelessBridgeRespon)){
                            String jsonStr =  rusult.substring(4,rusult.length());
                            Log.i("@@@@无线桥接状态", jsonStr);
                             if (RouterPageData.getStausFormJson(jsonStr) == 0){
                                 msg.what = 2;
                                 handler.sendMessage(msg);
                             }else {
                                 msg.what = 3;
                                 handler.sendMessage(msg);
                             }
                        }

                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                    Log.i("udpClient", "建立接收数据报失败");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    // A malformed reply, for example a result shorter than four characters, shows
                    // the failure toast.
                    handler.sendEmptyMessage(3);
                    e.printStackTrace();
                }
                Log.i("udpClient", "UDP监听正常关闭");
                socket.close();
            }
        }).start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null until onCreateView binds a new layout.
        ButterKnife.unbind(this);
    }
}
