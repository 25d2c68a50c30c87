/*
 * Asks the user to switch the router to automatic internet access, then shows the router's LAN and
 * WAN addresses. Each request goes by UDP to port 6023 at RouterNumber.WiFiLanIp on a worker
 * thread. The router's reply code (9014 for the switch result, 9001 for the device search) becomes
 * a message code from 0 to 4, which is posted to handler. After a 9014 success, handler schedules
 * a search 10 seconds later and opens a progress dialog. The 9001 reply fills lan_ip and wan_Ip,
 * which handler then shows. Those fields, devIp, routerUid and the static RouterNumber values are
 * written on the worker thread and read on the handler's thread.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.bean.RouterDev;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.List;

public class AutoConnectFra extends Fragment {
    @Bind(R.id.autoconnet_buton) Button ConnectButton;
    @Bind(R.id.et_lan_ip) TextView et_lan_ip;
    @Bind(R.id.et_wan_ip) TextView et_wan_ip;
    @Bind(R.id.auto_connet_tv) TextView mTvAutoConnet;
    private TextView loadingMsg;
    private Button btn;
    private TextView tip;
    private View view;
    private Dialog progressDialog;
    /**
     * True from buildProgressDialog until cancelProgressDialog. Message 4 touches the dialog and
     * the fields only while it is set.
     */
    private boolean flag;
    private String lan_ip,wan_Ip;
    private int udpPort = 6023;
    private List<String> devIp;
    /**
     * Taken from RouterNumber.WifiUUID when the fragment is constructed, and replaced by the devid
     * of a 9001 reply.
     */
    private String routerUid = RouterNumber.WifiUUID;//现在连接路由器上的UUID
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.auto_connet_lay,container,false);
        ButterKnife.bind(this,rootView);
        // NetWorkingStatus 1 means automatic access is already on, so the saved addresses are
        // shown. Any other value opens the confirm dialog as soon as the view is created.
        if (RouterNumber.NetWorkingStatus != 1) {//如果没有连接过路由器
            Connect4gDialog();
        }else {
            et_lan_ip.setText(RouterNumber.WiFiLanIp);
            et_wan_ip.setText(RouterNumber.WifiIP);
        }
        return rootView;
    }

    //10秒后发送搜索设备的数据包，以获取IP
    private void ChackIp(){
        Log.i("ChackIP", "1111111");
        Handler handle = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                sendData( RouterPageData.SendSearBroPage(RouterNumber.searDev, RouterNumber.WifiUUID));
            }
        };
        handle.postDelayed(run, 10000);
        Log.i("ChackIP", "22222");
    }

    /**
     * 发送UDP数据包
     *
     * @param msgSend
     */
    public String send(DatagramSocket socket, String msgSend) {
        InetAddress ip = null;
        Log.i("sendRouterNumber.WifiIP",RouterNumber.WiFiLanIp);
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
        // getBytes uses the platform default charset for both the data and its length.
        DatagramPacket packetSend = new DatagramPacket(msgSend.getBytes(), msgSend.getBytes().length, ip, udpPort);
        try {
            socket.send(packetSend);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("udpClient", "发送失败");
        }
        return msgSend;
    }
    // 发送数据
    private  void sendData(final String Data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 开始时初始化一个套接字
                // Each request has its own socket and buffer, so a second request started while
                // this one waits neither reads its reply nor closes its socket.
                DatagramSocket socket = null;
                try {
                    // 新建一个DatagramSocket对象
                    socket = new DatagramSocket();
                    // 设置超时
                    socket.setSoTimeout(3000);
                    // 准备一个空的数据报用于承载接收到的数据
                    // Replies longer than 1024 bytes are cut to the size of this buffer.
                    DatagramPacket packetRcv = new DatagramPacket(new byte[1024], 1024);
                    // 调用实例自己的send方法发送数据
                    send(socket, Data);
                    // 阻塞接收
                    socket.receive(packetRcv);
                    // Decodes only the received bytes, using the packet's offset and length, not
                    // the whole 1024-byte buffer.
                    String RcvMsg = new String(packetRcv.getData(),
                            packetRcv.getOffset(), packetRcv.getLength());
                    String data = RouterPageData.AnalysisData(RcvMsg);
                    Message msg = new Message();
                    // The first four characters of the decoded reply are the code and the rest is
                    // the JSON payload. For example "9014{...}" selects case 9014. Any code other
                    // than 9001 or 9014 posts nothing.
                    switch (Integer.parseInt(data.substring(0,4))){
                        case 9001:
                            Log.i("获取9001内容",data);
                            String jsonStr = data.substring(4,data.length());
                            //解析9001返回的JSON数据格式
                            RouterDev Dev = new RouterDev();
                            Gson gson = new Gson();
                            Dev = gson.fromJson(jsonStr,RouterDev.class);
                            if(Dev!= null){
                                routerUid = Dev.getDevid();
                                devIp = Dev.getDip();
                                // Index 1 of dip is taken as the LAN address and index 0 as the
                                // WAN address.
                                lan_ip = devIp.get(1);
                                wan_Ip = devIp.get(0);
                                // Set here on the worker thread before message 2 is posted, so
                                // handler already sees status 1.
                                RouterNumber.NetWorkingStatus = 1;//已经连接过路由器上网了
                                msg.what = 2;
                                Log.i("已经连接上wifi的UUID为",routerUid);
                            }else {
                                // A null result from Gson means the search returned no device. The
                                // user is asked to connect to the Wi-Fi first.
                                msg.what = 3;
                                Log.i("没有连接wifi===","请先连接wifi");
                            }
                            handler.sendMessage(msg);
                            break;
                        case 9014:
                            // Status 0 means the router accepted the switch, and any other status
                            // posts 1.
                            int status = RouterPageData.getStausFormJson(data.substring(4,data.length()));
                            if(status == 0){
                                Log.i("9014返回数据","成功");
                                msg.what = 0;
                                handler.sendMessage(msg);
                            }else {
                                Log.i("9014返回数据","失败1");
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }
                            break;
                    }
                } catch (SocketException e) {
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    Log.i("udpClient", "建立接收数据报失败");
                } catch (IOException e) {
                    Message msg = new Message();
                    msg.what = 4;
                    handler.sendMessage(msg);
                    e.printStackTrace();

                } catch (RuntimeException e) {
                    // A reply without a numeric code or without two addresses counts as a failure.
                    handler.sendEmptyMessage(4);
                    e.printStackTrace();
                }
                Log.i("udpClient", "UDP监听关闭");
                socket.close();
            }
        }).start();
    }

    /**
     * Bound to the looper of the thread that creates the fragment, so handleMessage runs there and
     * may touch views.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply or delayed search that comes after the user left finds the views unbound.
            if (getActivity() == null || !isAdded()) return;
            // The codes mean: 0 = switch accepted, 1 = switch refused, 2 = search reply parsed, 3
            // = no device in the reply, 4 = socket failure, timeout or bad reply.
            switch (msg.what){
                case 0:
                    // The search is scheduled first and the dialog then stays open until message
                    // 2, or message 4 while flag is set, closes it.
                    ChackIp();
                    buildProgressDialog();
                    RouterNumber.WIFIRelaDev = "null";
                    break;
                case 1:
                    ToastUtils.showShort(getActivity(),getResources().getString(R.string.convert_to_automatic_internet_access_faild));
                    break;
                case 2://表示配置完成IP
                    cancelProgressDialog();
                        et_lan_ip.setText(lan_ip);
                        et_wan_ip.setText(wan_Ip);
                        // The success toast needs both addresses. Message 2 is only posted after
                        // both were read, but the fields are also shown even when they are null.
                        if(lan_ip!= null&&wan_Ip!= null){
                            RouterNumber.WIFIRelaDev = "null";
                            RouterNumber.NetWorkingStatus = 1;
                            ToastUtils.showShort(getActivity(),getResources().getString(R.string.getting_IP_succeed));
                        }else {
                            ToastUtils.showShort(getActivity(),getResources().getString(R.string.getting_IP_faild));
                        }
                    break;
                case 3:
                    ToastUtils.showShort(getActivity(),getResources().getString(R.string.btn_connect_wifi));
                    break;
                case 4:
                    // A failure of the first 9014 request arrives with flag false and is ignored
                    // silently. A timeout of the later search closes the dialog and shows the
                    // saved RouterNumber addresses instead.
                    if(flag) {
                        cancelProgressDialog();
                        et_lan_ip.setText(RouterNumber.WiFiLanIp);
                        et_wan_ip.setText(RouterNumber.WifiIP);
                    }
                    break;
            }
        }
    };

    /**
     * Confirming sends the AutomaticInternet request with the current WifiUUID, and cancel just
     * closes the dialog.
     */
    public void Connect4gDialog(){
        new AlertDialog
                .Builder(getActivity())
                .setTitle(getResources().getString(R.string.warning))
                .setMessage(getResources().getString(R.string.do_you_want_convert_to_automatic_internet_access))
                .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        sendData( RouterPageData.SendSearBroPage(RouterNumber.AutomaticInternet, RouterNumber.WifiUUID));
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), null).show();
    }

    /**
     * Once NetWorkingStatus is 1, a tap only shows a toast instead of asking again.
     */
    @OnClick({ R.id.autoconnet_buton})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.autoconnet_buton:
                if(RouterNumber.NetWorkingStatus!=1) {//如果没有连接过路由器
                    Connect4gDialog();
                }else {
                    ToastUtils.showShort(getActivity(),getResources().getString(R.string.automatic_internet_access));
                }
                break;
        }
    }

    /**
     * Keeps one Dialog for the fragment's life but inflates fresh content each time. flag is set
     * before the dialog is shown, so any message 4 from then on will close it.
     */
    public void buildProgressDialog() {
        flag = true;
        if(progressDialog == null){
            progressDialog = new Dialog(getActivity(),R.style.DialogTheme);
        }
        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_auto, null);
        progressDialog.setContentView(view);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //设置dialog宽高为屏幕80%、60%
        Window dialogWindow = progressDialog.getWindow();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();  //获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        // The size is taken from the screen's current pixels. For a 1080x1920 display the dialog
        // is (int)(1080*0.8) = 864 wide and (int)(1920*0.6) = 1152 high.
        p.height = (int) (d.getHeight() * 0.6); //高度设置为屏幕的0.6
        p.width = (int) (d.getWidth() * 0.8); //宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        progressDialog.setCanceledOnTouchOutside(false);
        loadingMsg = (TextView)progressDialog.findViewById(R.id.id_tv_loadingmsg);
        loadingMsg.setText(getResources().getString(R.string.getting_IP));
        tip = (TextView)progressDialog.findViewById(R.id.tv_title);
        tip.setText(getResources().getString(R.string.convert_to_automatic_internet_access));
        btn = (Button)progressDialog.findViewById(R.id.btn);
        // The button is hidden because only handler ends this wait, by way of
        // cancelProgressDialog.
        btn.setVisibility(View.INVISIBLE);
        progressDialog.show();
    }
    /**
     * Clears flag first, so a later message 4 leaves the address fields alone even when no dialog
     * was ever built.
     */
    public void cancelProgressDialog() {
        flag = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound views here in onDestroy. handler's isAdded check is what keeps
        // late messages away from them.
        ButterKnife.unbind(this);
    }
}
