/*
 * Broadcasts one UDP text to port 6023 on a background thread and waits up to 3 seconds for one
 * reply. It decodes the reply with RouterPageData.AnalysisData and picks a Handler message from
 * its four-digit code. The socket, the packets and the last sent text are public fields shared by
 * sendData's thread and send, so send works only while that thread's socket is open. Delay_Sendata
 * runs sendData one second later on the calling thread's Looper.
 */
package com.example.diqee.diqeenet.RouteMoudle.bean;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class SendDataClass {
    public String data;
    public DatagramPacket packetSend;
    /**
     * A reply longer than 1024 bytes is cut to that size, because a UDP receive keeps only what
     * fits in the buffer.
     */
    public byte[] msgRcv = new byte[1024];
    public DatagramPacket packetRcv;
    public DatagramSocket socket = null;
    public int udpPort = 6023;

    public SendDataClass(String Data) {

    }

    public void sendData(final String data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new DatagramSocket();
                    // With no reply, receive throws SocketTimeoutException after 3000 ms. That is
                    // an IOException, so it is logged below and the socket still gets closed.
                    socket.setSoTimeout(3000);
                    packetRcv = new DatagramPacket(msgRcv, msgRcv.length);
                    // send() transmits the parameter given here and keeps it in the field data.
                    send(data);
                    Log.i("########udpClient", "广播发送信息111" + data);
                    socket.receive(packetRcv);
                    String RcvMsg = new String(packetRcv.getData(), packetRcv.getOffset(), packetRcv.getLength());
                    // From here on, data names the decoded reply, and the sent text can no longer
                    // be reached under that name.
                    String data = RouterPageData.AnalysisData(RcvMsg);
                    Log.i("udpClient", "UDP监听" + RouterPageData.AnalysisData(RcvMsg).substring(0, 4));
                    Log.i("########udpClient", "广播接收222" + data);
                    Message msg = new Message();
                    // The first four characters must form a number. For example, "9007..." gives
                    // 9007, and the rest from index 4 goes to getStausFormJson. A shorter or
                    // non-numeric reply throws a RuntimeException, which is caught below.
                    switch (Integer.parseInt(data.substring(0, 4))) {
                        case 9007:
                            // A status of 0 sends what 2, and any other status sends what 3.
                            if (RouterPageData.getStausFormJson(data.substring(4, data.length())) == 0) {
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } else {
                                msg.what = 3;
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
                    e.printStackTrace();
                }
                Log.i("udpClient", "UDP监听关闭");
                socket.close();
            }
        }).start();
    }

    public String send(String data) {
        this.data = data;
        InetAddress broadIP;
        broadIP = null;
        try {
            broadIP = InetAddress.getByName(Config.getBroadcastAddress());
        } catch (UnknownHostException e) {
            Log.i("udpClient", "未找到服务器");
            e.printStackTrace();
        }
        packetSend = new DatagramPacket(data.getBytes(), data.getBytes().length, broadIP, udpPort);
        try {
            socket.send(packetSend);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("udpClient", "发送失败");
        }
        return data;
    }

    public void Delay_Sendata(final String Data) {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. The handler field has the same requirement when the object is constructed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendData(Data);
            }
        }, 1000);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }

        }
    };
}
