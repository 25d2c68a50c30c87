package com.example.diqee.diqeenet.RouteMoudle.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Listens for datagrams from the router at hostIp:port and hands each one on as a "udpRcvMsg"
 * broadcast. It stops by itself when nothing arrives for 5 s or the address is unknown.
 */
public class UDPClient implements Runnable {
    private String hostIp;
    private int port;
    private Context mContext;

    public UDPClient(String hostIp, int port, Context ctx) {
        this.hostIp = hostIp;
        this.port = port;
        this.mContext = ctx;
    }

    @Override
    public void run() {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.connect(InetAddress.getByName(hostIp), port);
            socket.setSoTimeout(5000);
            byte[] msgRcv = new byte[1024];
            while (true) {
                DatagramPacket packetRcv = new DatagramPacket(msgRcv, msgRcv.length);
                socket.receive(packetRcv);
                String text = new String(packetRcv.getData(), packetRcv.getOffset(), packetRcv.getLength());
                mContext.sendBroadcast(new Intent("udpRcvMsg").putExtra("udpRcvMsg", text));
            }
        } catch (IOException e) {
            Log.i("udpClient", "UDP监听关闭");
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
