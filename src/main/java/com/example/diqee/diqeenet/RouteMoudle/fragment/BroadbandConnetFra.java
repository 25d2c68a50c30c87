/*
 * Sends a broadband account and password to the router as a dial request, by UDP to port 6023 on a
 * worker thread. The reply is reduced to message 0 or 1 for handler, which shows the result and,
 * on success, records status 3 in RouterNumber. Unlike the automatic screen, the socket, both
 * packets and the receive buffer are fields shared by every request. send therefore works only
 * after sendData has created socket.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.activity.ActivityManger;
import com.example.diqee.diqeenet.RouteMoudle.activity.RouterConnectAct;
import com.example.diqee.diqeenet.RouteMoudle.activity.RouterMianActivity;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Screen for broadband account login. The connect button checks the input and sends the PPPoE dial
 * request (8009); the handler reacts to the router's result.
 */
public class BroadbandConnetFra extends Fragment {
    @Bind(R.id.et_account)EditText et_account;
    @Bind(R.id.et_passw)EditText et_passw;
    private View rootView;
    /**
     * sendData assigns a new socket before calling send, which sends through this field. A tap
     * made while an earlier request is still waiting replaces it.
     */
    private DatagramSocket socket = null;
    private DatagramPacket packetSend, packetRcv;
    private int udpPort = 6023;
    /**
     * One buffer is reused by every request, and replies longer than 1024 bytes are cut to its
     * size.
     */
    private byte[] msgRcv = new byte[1024];
    String account_text,passw_text;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.broad_conet_lay,container,false);
        ButterKnife.bind(this,rootView);
        return rootView;
    }

    @OnClick({R.id.connect_button})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.connect_button:
                account_text = et_account.getText().toString();
                passw_text = et_passw.getText().toString();
                // Both fields must be non-empty, and spaces count as input. For example, account
                // "a" with an empty password only shows the toast.
                if(account_text.length()>0&& passw_text.length()>0) {
                    sendData(RouterPageData.DialUpInternetAccess(RouterNumber.DialInternet, RouterNumber.WifiUUID, account_text, passw_text));
                }else {
                    ToastUtils.showShort(getActivity(),getResources().getString(R.string.empty_account_or_pwd));
                }
                break;
        }
    }

    /**
     * Sends Data to the router and posts 0 when the 9009 reply has status 0, else 1. A timeout
     * posts nothing.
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
                    String data = RouterPageData.AnalysisData(new String(packetRcv.getData(), packetRcv.getOffset(), packetRcv.getLength()));
                    // Only a reply whose first four characters equal DialInternetRespon posts a
                    // message. Other codes, and timeouts caught below, leave the screen unchanged.
                    if (data.substring(0, 4).equals(RouterNumber.DialInternetRespon)) {
                        handler.sendEmptyMessage(RouterPageData.getStausFormJson(data.substring(4)) == 0 ? 0 : 1);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                socket.close();
            }
        }).start();
    }

    /**
     * 发送UDP数据包
     *
     * @param msgSend
     */
    public String send( String msgSend) {
        InetAddress ip = null;
        try {
            if(RouterNumber.WiFiLanIp.equals("null")){
                msgSend = null;
                return msgSend;
            }else {
                ip = InetAddress.getByName(RouterNumber.WiFiLanIp);//设置服务器地址
            }
        } catch (UnknownHostException e) {
            Log.i("udpClient", "未找到服务器");
            e.printStackTrace();
        }
        try {
            // getBytes uses the platform default charset, and the packet is addressed to the
            // resolved router and udpPort.
            packetSend = new DatagramPacket(msgSend.getBytes(), msgSend.getBytes().length, ip, udpPort);
            socket.send(packetSend);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("udpClient", "发送失败");
        }
        return msgSend;
    }
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0://表示配置成功
                    ToastUtils.showShort(getActivity(),getResources().getString(R.string.config_succeed));
                    RouterNumber.WIFIRelaDev = "null";
                    // Status 3 marks a dial connection. AutoConnectFra treats any value other than
                    // 1 as automatic access not yet set.
                    RouterNumber.NetWorkingStatus = 3;
                    // When the screen was reached from adding a device, the main activity is
                    // started before finshAll closes the tracked activities.
                    if(RouterNumber.setWififlag.equals("addDevSetWifiFlag")){//判断是不是加设备配置路由器进入到宽带连接网络界面
                        startActivity(new Intent(getActivity(),RouterMianActivity.class));
                        ActivityManger.finshAll();
                    }
                    break;
                case 1:
                    ToastUtils.showShort(getActivity(),getResources().getString(R.string.config_faild));
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the two bound fields here in onDestroy, not when the view is destroyed.
        ButterKnife.unbind(this);
    }
}
