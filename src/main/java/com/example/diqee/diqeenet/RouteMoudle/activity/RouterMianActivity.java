/*
 * Hosts the router's main screen: four fragment tabs under a colored status bar, with a single
 * network-status query sent by UDP at startup. onCreate asks for a no-title window, adds the
 * status-bar view, starts the query, then registers the tabs. The query builds a frame with
 * RouterNumber.NetWorkStatus and WifiUUID and sends it to RouterNumber.WiFiLanIp. It waits up to
 * three seconds for one reply, and a reply with code 9028 sets RouterNumber.NetWorkingStatus. The
 * socket and packets are instance fields, so send works only while sendData's thread has a socket
 * open.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.diqee.diqeenet.APP.Views.TabStripView;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;
import com.example.diqee.diqeenet.RouteMoudle.fragment.NetworkSetFra;
import com.example.diqee.diqeenet.RouteMoudle.fragment.OnlineDevFra;
import com.example.diqee.diqeenet.RouteMoudle.fragment.RouterSettingFra;
import com.example.diqee.diqeenet.RouteMoudle.fragment.ToolboxFra;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class RouterMianActivity extends FragmentActivity {
    /**
     * Destination port for every datagram that send sends.
     */
    private int udpPort = 6023;
    private DatagramPacket packetRcv;
    /**
     * Reply buffer: a reply longer than 1024 bytes is cut to that length by DatagramSocket.
     */
    private byte[] msgRcv = new byte[1024];
    private DatagramSocket socket = null;
    private DatagramPacket packetSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView; Android throws if a window
        // feature is requested after content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.main_socketwl);
        // The String cast picks the setTheme(String) declared below instead of
        // Activity.setTheme(int). A null color means the default titlr_bg_color.
        setTheme((String) null);
        ChackStatus();
        TabStripView navigateTabBar = (TabStripView) findViewById(R.id.navigateTabBar);
        navigateTabBar.setFrameLayoutId(R.id.main_container);
        navigateTabBar.setTabTextColor(this.getResources().getColor(R.color.abc_tab_text_normal));
        navigateTabBar.setSelectedTabTextColor(this.getResources().getColor(R.color.colorPrimary));
        navigateTabBar.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            Log.d("tag", "=========onRestoreInstanceState============" + savedInstanceState.toString());
        }
        navigateTabBar.addTab(OnlineDevFra.class,
                new TabStripView.TabParam(R.color.titlr_bg_color, R.drawable.online_off, R.drawable.online_on, getResources().getString(R.string.line_equipment)));
        navigateTabBar.addTab(NetworkSetFra.class,
                new TabStripView.TabParam(R.color.titlr_bg_color, R.drawable.router_tab02, R.drawable.router_tab02_press, getResources().getString(R.string.network_settings)));
        navigateTabBar.addTab(ToolboxFra.class,
                new TabStripView.TabParam(R.color.titlr_bg_color, R.drawable.router_tab03, R.drawable.router_tab03_press,getResources().getString(R.string.toolbox)));
        navigateTabBar.addTab(RouterSettingFra.class,
                new TabStripView.TabParam(R.color.titlr_bg_color, R.drawable.router_tab04, R.drawable.router_tab04_press,getResources().getString(R.string.set)));
    }

    /*获取路由状态*/
    public void ChackStatus() {
        // This thread only calls sendData, which starts a second thread for the actual I/O, so
        // onCreate never blocks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendData(RouterPageData.SendSearBroPage(RouterNumber.NetWorkStatus, RouterNumber.WifiUUID));
            }
        }).start();
    }

    /*发送UDP消息*/
    public String send(String msgSend) {
        InetAddress hostAddress = null;
        Log.i("sendRouterNumber.WifiIP", RouterNumber.WiFiLanIp);
        try {
            // The address comes from RouterNumber.WiFiLanIp, which RouterListAct fills from the
            // first device it found.
            hostAddress = InetAddress.getByName(RouterNumber.WiFiLanIp);
        } catch (UnknownHostException e) {
            Log.i("udpClient", "未找到服务器");
            e.printStackTrace();
        }
        // getBytes uses the platform default charset.
        packetSend = new DatagramPacket(msgSend.getBytes(), msgSend.getBytes().length, hostAddress, udpPort);
        try {
            socket.send(packetSend);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("udpClient", "发送失败");
        }
        return msgSend;
    }
    /*发送数据*/
    private void sendData(final String Data) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    socket = new DatagramSocket();
                    // Without the three-second timeout, receive would block forever when the
                    // router does not reply. The SocketTimeoutException is an IOException and is
                    // caught below.
                    socket.setSoTimeout(3000);
                    packetRcv = new DatagramPacket(msgRcv, msgRcv.length);
                    Log.i("发送内容", Data);
                    Log.i("RouterNumber.WifiIP", RouterNumber.WiFiLanIp);
                    send(Data);
                    socket.receive(packetRcv);
                    // Only the bytes actually received are decoded, not the whole 1024-byte
                    // buffer.
                    String RcvMsg = new String(packetRcv.getData(), packetRcv.getOffset(), packetRcv.getLength());
                    Log.i("接收内容为", RcvMsg);
                    String data = RouterPageData.AnalysisData(RcvMsg);
                    // The first four characters of the analysed reply must be digits; parseInt
                    // throws for anything else, and the RuntimeException catch below swallows it.
                    switch (Integer.parseInt(data.substring(0, 4))) {
                        case 9028:
                            // A WAN type of 0 leaves NetWorkingStatus at its earlier value. For
                            // example, if the remainder parses to 2, NetWorkingStatus becomes 2.
                            if (RouterPageData.getWanTypeFormJson(data.substring(4, data.length())) == 0) {
                                break;
                            } else {
                                RouterNumber.NetWorkingStatus = RouterPageData.getWanTypeFormJson(data.substring(4, data.length()));
                                Log.i("9028返回数据", "成功" + RouterNumber.NetWorkingStatus);
                            }

                            break;
                        default:
                            break;
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                    Log.i("udpClient", "建立接收数据报失败");
                } catch (IOException | RuntimeException e) {
                    // A timeout, or a reply that is no frame or has no numeric code.
                    e.printStackTrace();
                }
                Log.i("udpClient", "UDP监听关闭");
                // The close runs after any of the caught failures as well. It is skipped only when
                // the DatagramSocket constructor itself threw.
                if (socket != null) {
                    socket.close();
                }
            }
        });
        thread.start();
    }

    public void setTheme(String color) {
        // Translucent status bars exist only from API 19 (KitKat), so below that the window is
        // left as it is.
        if (Build.VERSION.SDK_INT >= 19) {
            View statusBarView = new View(this);
            ViewGroup.LayoutParams lParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            if (color == null) {
                statusBarView.setBackgroundColor(ContextCompat.getColor(this, R.color.titlr_bg_color));
            } else {
                // Color.parseColor throws IllegalArgumentException for a string it does not
                // recognise.
                statusBarView.setBackgroundColor(Color.parseColor(color));
            }
            statusBarView.setLayoutParams(lParams);
            ViewGroup decorView = (ViewGroup) this.getWindow().getDecorView();
            // The view sits at the top of the decor view, behind the now-translucent system status
            // bar, so its color is what shows through.
            decorView.addView(statusBarView);
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public int getStatusBarHeight() {
        int statusBarHeight = 0;
        try {
            // Reads the id of the platform's internal status_bar_height dimen by reflection. If
            // any step fails, the method returns 0 and the tinted view gets zero height.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int resId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

}
