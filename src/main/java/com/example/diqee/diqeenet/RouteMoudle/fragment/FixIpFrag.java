/*
 * Reads a static IP, subnet mask, MAC and DNS from the form, sends them to the router over UDP and
 * reports the router's answer. onClick checks that all four are filled, then sendData builds the
 * message with RouterPageData.FixedIp and starts a worker thread that sends it through send and
 * waits for one reply. The worker decodes the reply and posts 0 for success or 1 for failure to
 * handler, which runs on the UI thread, shows a toast and updates RouterNumber.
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.activity.ActivityManger;
import com.example.diqee.diqeenet.RouteMoudle.activity.RouterMianActivity;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class FixIpFrag extends Fragment {

    @Bind(R.id.et_ip_addr)
    EditText et_ip_addr;
    @Bind(R.id.et_SubnetMask)
    EditText et_subnetMask;
    @Bind(R.id.et_mac)
    EditText et_mac;
    @Bind(R.id.et_DNS)
    EditText et_DNS;
    @Bind(R.id.connect_button)
    Button connect_button;
    /**
     * Destination port on the router; the reply comes back to whatever local port the new socket
     * picked.
     */
    private int udpPort = 6023;
    private View rootView;
    String ip_addr;
    String subnetMast;
    String mac;
    String DNS;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.static_ip_lay, container, false);
        ButterKnife.bind(this, rootView);
        // Pan mode shifts the window rather than resizing it, so the focused field stays above the
        // keyboard.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return rootView;
    }
    @OnClick(R.id.connect_button)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.connect_button:
                ip_addr = et_ip_addr.getText().toString();
                subnetMast = et_subnetMask.getText().toString();
                mac = et_mac.getText().toString();
                DNS = et_DNS.getText().toString();
                // Any text counts, even a single space; if a field is empty the empty-input toast
                // shows and nothing is sent.
                if (ip_addr.length() > 0 && subnetMast.length() > 0 && mac.length() > 0 && DNS.length() > 0) {
                    sendData(RouterPageData.FixedIp(RouterNumber.fixedIP
                            , RouterNumber.WifiUUID
                            , ip_addr, subnetMast, mac, DNS));

                } else {
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.empty_account_or_pwd));
                }
                break;
        }
    }
    /**
     * 发送数据
     * @param msgSend
     * @return
     */
    public String send(DatagramSocket socket, String msgSend) {
        InetAddress dstAddress = null;
        try {
            // The router address is kept as text, with the literal "null" meaning unknown; in that
            // case nothing is sent and null comes back.
            if (RouterNumber.WiFiLanIp.equals("null")) {
                msgSend = null;
                return msgSend;
            } else {
                dstAddress = InetAddress.getByName(RouterNumber.WiFiLanIp);
            }
        } catch (UnknownHostException e) {
            //"未找到服务器"
            Log.i("udpClient", "未找到服务器");
            e.printStackTrace();
        }
        DatagramPacket packetSend = new DatagramPacket(
                msgSend.getBytes(),              //UDP数据包
                msgSend.getBytes().length,       //数据包长度
                dstAddress,                      //服务器的网络地址
                udpPort);                        //服务器的UDP端口号
        try {
            // A failed send is only logged, so the caller still waits for a reply and then times
            // out.
            socket.send(packetSend);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("udpClient", "发送失败");
        }
        return msgSend;
    }
    /**
     * 开启线程接收服务器发送过来的数据
     */
    private void sendData(final String Data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    // A new socket is opened for every click and closed after the reply or
                    // failure; a second click while this one waits neither reads its reply nor
                    // closes its socket.
                    socket = new DatagramSocket();
                    socket.setSoTimeout(3000);      //设置数据接收等待时间，超过时间没有收到数据，马上停止等待，抛出异常
                    DatagramPacket packetRcv = new DatagramPacket(new byte[1024], 1024);

                    send(socket, Data);
                    // Blocks for one datagram; after 3000 ms a SocketTimeoutException, which is an
                    // IOException, is only logged and no toast appears.
                    socket.receive(packetRcv);
                    //处理数据的方法
                    String RcvMsg = new String(packetRcv.getData(), packetRcv.getOffset(), packetRcv.getLength());
                    String data = RouterPageData.AnalysisData(RcvMsg);
                    Log.i("udpClient", "UDP监听" + RouterPageData.getStausFormJson(data.substring(4, data.length() )));
                    Message msg = new Message();
                    // The first four characters are the reply code and the rest goes to
                    // getStausFormJson. For example, "9010" with a status of 0 posts 0, any other
                    // status posts 1, and a different code posts nothing.
                    switch (Integer.parseInt(data.substring(0, 4))) {
                        case 9010: //固定ip
                            if (RouterPageData.getStausFormJson(data.substring(4, data.length() )) == 0) {
                                msg.what = 0;//成功
                                handler.sendMessage(msg);
                            } else {
                                msg.what = 1;//失败
                                handler.sendMessage(msg);
                            }
                            break;
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                    Log.i("udpClient", "建立接收数据报失败");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    // A reply without a four-digit code counts as a failure.
                    handler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
                Log.i("udpClient", "UDP监听关闭");
                // Reached after a reply, a timeout or any caught exception, so the request's
                // socket is released in each of those cases.
                socket.close();
            }
        }).start();
    }
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, the UI
     * thread in NetworkSetFra, so worker results are handled there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the user left finds the fragment detached.
            if (getActivity() == null || !isAdded()) return;
            switch (msg.what) {
                case 0://成功
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.config_succeed));
                    // Status 2 makes NetworkSetFra check the static IP button the next time it
                    // builds its view.
                    RouterNumber.WIFIRelaDev = "null";
                    RouterNumber.NetWorkingStatus = 2;
                    // NetworkSetFra sets this flag to "onLineSetWifiFlag", so under that host the
                    // jump to RouterMianActivity and the closing of all tracked activities happen
                    // only if the flag has changed since.
                    if (RouterNumber.setWififlag.equals("addDevSetWifiFlag")) {
                        startActivity(new Intent(getActivity(), RouterMianActivity.class));
                        ActivityManger.finshAll();
                    }
                    break;
                case 1://失败
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.config_faild));
                    break;
            }
        }
    };
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
