/*
 * Lets the user add a timed network cutoff for the router. When the picker opened with request
 * code 1 returns RESULT_OK, its cycle, off-time and on-time extras become one request. sendData
 * sends that request over UDP on a worker thread, and the status in the reply reaches handler as a
 * toast. The router address and id are copied from RouterNumber once in onCreate, so later changes
 * to those statics do not reach a screen that is already open.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * Timer switch screen. Tapping the add row opens RouterSetTimeAct; what it saves goes to the
 * router as one timed network-off (8004). The UDP helpers send to hostIp on udpPort.
 */
public class RouterTimeSwichAct extends BaseActivity {

    @Bind(R.id.iv_addTime)
    ImageView mIvAddTime;
    @Bind(R.id.rl_addTime)
    RelativeLayout mRlAddTime;
    private DatagramPacket packetSend, packetRcv;
    private String routerUid, hostIp;
    private int udpPort = 6023;
    private byte[] msgRcv = new byte[1024];
    private DatagramSocket socket = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.router_time_swich);
        ButterKnife.bind(this);
        // These copies are what send and the request builder use from here on.
        hostIp = RouterNumber.WiFiLanIp;
        routerUid = RouterNumber.WifiUUID;
    }

    @OnClick(R.id.rl_addTime)
    public void onClick() {
        // Request code 1 is the code onActivityResult checks for.
        startActivityForResult(new Intent(RouterTimeSwichAct.this, RouterSetTimeAct.class), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back or cancel returns another result code and nothing is sent, and data is read only on
        // RESULT_OK. A missing cycle extra defaults to 0, and a missing time extra comes through
        // as null.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            sendData(RouterPageData.timingBrokenNetwork(RouterNumber.timingBrokenNetwork, routerUid,
                    data.getIntExtra("cycle", 0), data.getStringExtra("offtime"), data.getStringExtra("ontime")));
        }
    }

    /**
     * Sends one request on a worker thread and waits up to 3 s for a single reply, whose status
     * (0 saved, 1 failed) is posted to handler.
     */
    private void sendData(final String Data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A new socket each time, with a 3000 ms limit on receive.
                    socket = new DatagramSocket();
                    socket.setSoTimeout(3000);
                    packetRcv = new DatagramPacket(msgRcv, msgRcv.length);
                    send(Data);
                    Log.i("udpClient", "UDP监听");
                    socket.receive(packetRcv);
                    String RcvMsg = new String(packetRcv.getData(), packetRcv.getOffset(), packetRcv.getLength());
                    String data = RouterPageData.AnalysisData(RcvMsg);
                    // Everything after the first four characters is the JSON body, and the first
                    // four are the reply code logged after the status.
                    int status = RouterPageData.getStausFormJson(data.substring(4, data.length()));
                    Log.i("udpClient", "UDP监听" + status);
                    // AnalysisData runs a second time here only so the reply code can be logged.
                    Log.i("udpClient", "UDP监听" + RouterPageData.AnalysisData(RcvMsg).substring(0, 4));
                    // The status is used directly as msg.what, and handler shows a toast only for
                    // 0 and 1, so any other status shows nothing. With status 0 the screen shows
                    // config_succeed and stays open.
                    handler.sendEmptyMessage(status);
                } catch (SocketException e) {
                    e.printStackTrace();
                    Log.i("udpClient", "建立接收数据报失败");
                } catch (IOException | RuntimeException e) {
                    // A timeout, or a reply that is no frame.
                    e.printStackTrace();
                }
                Log.i("udpClient", "UDP监听关闭");
                // Reached after success and after a caught failure alike.
                socket.close();
            }
        }).start();
    }

    /**
     * Resolves the hostIp copy taken in onCreate and sends the string's bytes to udpPort on the
     * socket that sendData opened. A failed send is only logged, and sendData still waits out the
     * timeout.
     */
    public String send(String msgSend) {
        InetAddress hostAddress = null;
        try {
            hostAddress = InetAddress.getByName(hostIp);
        } catch (UnknownHostException e) {
            Log.i("udpClient", "未找到服务器");
            e.printStackTrace();
        }
        packetSend = new DatagramPacket(msgSend.getBytes(), msgSend.getBytes().length,
                hostAddress, udpPort);
        try {
            socket.send(packetSend);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("udpClient", "发送失败");
        }
        return msgSend;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * What 0: the router saved the timer; 1: it refused it.
     */
    Handler handler = new Handler() {
        // The handler is created during construction on the main thread, so handleMessage runs
        // there.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils.showShort(RouterTimeSwichAct.this, getResources().getString(R.string.config_succeed));
                    break;
                case 1:
                    ToastUtils.showShort(RouterTimeSwichAct.this, getResources().getString(R.string.config_faild));
                    break;
            }
        }
    };
}
