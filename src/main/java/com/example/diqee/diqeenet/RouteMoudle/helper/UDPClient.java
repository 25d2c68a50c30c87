package com.example.diqee.diqeenet.RouteMoudle.helper;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;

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

    /**
     * Sends one frame to the router at RouterNumber.WiFiLanIp:6023 and waits up to 3 s for one reply
     * of at most bufferSize bytes, returned as RouterPageData.AnalysisData reads it.
     */
    public static String request(String frame, int bufferSize) throws IOException {
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(3000);
            byte[] bytes = frame.getBytes();
            socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName(RouterNumber.WiFiLanIp), 6023));
            DatagramPacket packetRcv = new DatagramPacket(new byte[bufferSize], bufferSize);
            socket.receive(packetRcv);
            return RouterPageData.AnalysisData(new String(packetRcv.getData(), packetRcv.getOffset(), packetRcv.getLength()));
        } finally {
            socket.close();
        }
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
