/*
 * Router settings screen: one row opens the Wi-Fi settings activity, and two rows open a confirm
 * dialog for restarting or resetting the router. Confirming builds a command for the current
 * router id and sends it by UDP to the router's LAN address on a background thread. That thread
 * waits up to three seconds for one reply. The reply's first four characters select the response
 * kind, and its JSON status selects success (0) or failure (1). The result is posted to the
 * handler, which shows a toast and closes the dialog.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.activity.RouterSetWifiAct;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class RouterSettingFra extends Fragment {

    private View rootView;
    @Bind(R.id.ll_wifiset)
    LinearLayout mLlWifiset;
    @Bind(R.id.ll_restart_route)
    LinearLayout mLlRestartRoute;
    @Bind(R.id.imageView4)
    ImageView mImageView4;
    @Bind(R.id.ll_cameraInfo)
    LinearLayout mLlCameraInfo;

    /**
     * Destination port for every command datagram; send pairs it with hostIp.
     */
    private int udpPort = 6023;
    private String hostIp;
    private String routerUid;
    /**
     * One dialog is reused across clicks: it is created on first use, then given a fresh content
     * view each time buildProgressDialog runs.
     */
    private Dialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.route_detai_set,container,false);
        ButterKnife.bind(this, rootView);
        // The router address and id are read once here, so a router found later is only used after
        // the view is created again.
        init();
        return rootView;
    }

    /**
     * hostIp and routerUid are the router the list search found.
     */
    private void init() {
         hostIp = RouterNumber.WiFiLanIp;
         routerUid = RouterNumber.WifiUUID;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so a destroyed view is not kept by the fragment.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.ll_wifiset, R.id.ll_restart_route, R.id.ll_cameraInfo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_wifiset:
                startActivity(new Intent(getActivity(),RouterSetWifiAct.class));
                break;
            case R.id.ll_restart_route:
                // The last argument is the dialog type: 0 means restart and 1 means reset. The
                // right-button listener maps each type to its command code.
                buildProgressDialog(R.string.restar_router_content,R.string.cancel,R.string.right_btn_restar,0);
                break;
            case R.id.ll_cameraInfo:
                buildProgressDialog(R.string.restoreSettings_router_content,R.string.cancel,R.string.right_btn_RestoreSettings,1);
                break;
            default:
                break;
        }
    }

    /**
     * 加载路由器设置对话框
     */
    public void buildProgressDialog(int content, int leftTitle, int rightTitle,int type) {
        if (progressDialog == null) {
            progressDialog = new Dialog(getActivity(), R.style.DialogTheme);
        }
        // The layout is inflated anew on every call, so the text and listeners always come from
        // this call's arguments rather than the previous one.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.router_setting_dialog, null);
        progressDialog.setContentView(view);
        // A transparent window background lets the layout's own background show without the
        // default dialog frame.
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window dialogWindow = progressDialog.getWindow();
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Example: on a 1080x1920 display, the height becomes 480 and the width 864; the cast
        // drops any fraction.
        p.height = (int) (d.getHeight() * 0.25); // 高度设置为屏幕的0.25
        p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);
        // Touches outside do not close the dialog; it closes through the left button or the
        // handler.
        progressDialog.setCanceledOnTouchOutside(false);
        // Lookups on the dialog find these views only because setContentView has already run.
        TextView tv = (TextView) progressDialog.findViewById(R.id.tv_tip);
        tv.setText(getString(content));
        Button leftBtn = (Button) progressDialog.findViewById(R.id.btn_leftBtn);
        Button rightBtn = (Button) progressDialog.findViewById(R.id.btn_rightBtn);
        leftBtn.setText(getString(leftTitle));
        rightBtn.setText(getString(rightTitle));
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelProgressDialog();
            }
        });
        // Confirming does not close the dialog; each tap starts one more request, and the dialog
        // stays up until the handler or the left button dismisses it.
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A type other than 0 or 1 sends nothing.
                if (type == 0){
                    sendData(RouterPageData.SendSearBroPage(RouterNumber.reStar,routerUid));
                }
                if (type == 1){
                    sendData(RouterPageData.SendSearBroPage(RouterNumber.Reset,routerUid));
                }
            }
        });

        progressDialog.show();
    }

    public void cancelProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The handler runs on the looper of the thread that built the fragment, so toasts and dialog
     * changes happen there. what 0 means success and 1 means failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the user left finds the fragment detached.
            if (getActivity() == null || !isAdded()) return;
            switch (msg.what) {
                case 0:
                    ToastUtils.showShort(getActivity(),getResources().getString(R.string.config_succeed));
                    cancelProgressDialog();
                    break;
                case 1:
                    ToastUtils.showShort(getActivity(),getResources().getString(R.string.config_faild));
                    cancelProgressDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 发送数据
     */
    private void sendData(String Data) {
        // Network I/O runs off the main thread. A new socket is made for each request and closed
        // at the end; a second request while this one waits neither reads its reply nor closes
        // its socket.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    // receive waits at most 3000 ms. A timeout throws an IOException, which is
                    // caught below, and no message is posted.
                    socket.setSoTimeout(3000);
                    // Replies longer than 1024 bytes are cut to the buffer size.
                    DatagramPacket packetRcv = new DatagramPacket(new byte[1024], 1024);
                    // The request goes out on the same socket that then listens, so the reply must
                    // come back to this socket's local port.
                    send(socket, Data);
                    Log.i("udpClient", "UDP监听");
                    socket.receive(packetRcv);
                    // Only the bytes actually received are decoded, using the platform default
                    // charset.
                    String RcvMsg = new String(packetRcv.getData(), packetRcv.getOffset(), packetRcv.getLength());
                    // The decoded reply is read as a four-character response code followed by a
                    // JSON body, which getStausFormJson checks for its status.
                    String data = RouterPageData.AnalysisData(RcvMsg);
                    Log.i("udpClient", "UDP监听" +RouterPageData.getStausFormJson(data.substring(4,data.length())));
                    Log.i("udpClient", "UDP监听" +RouterPageData.AnalysisData(RcvMsg).substring(0,4));
                    if (data != null){
                        // The three checks are independent. A code matching none of them posts
                        // nothing, so the dialog stays open.
                        if (data.substring(0,4).equals(RouterNumber.reStarRespon)){
                            // Status 0 posts success (what 0); any other status posts failure
                            // (what 1).
                            if (RouterPageData.getStausFormJson(data.substring(4,data.length())) == 0){
                                Message msg1 = new Message();
                                msg1.what = 0;
                                handler.sendMessage(msg1);
                            }else {
                                Message msg1 = new Message();
                                msg1.what = 1;
                                handler.sendMessage(msg1);
                            }
                        }
                        if (data.substring(0,4).equals(RouterNumber.UpdateRespon)){
                            if (RouterPageData.getStausFormJson(data.substring(4,data.length())) == 0){
                                Message msg1 = new Message();
                                msg1.what = 0;
                                handler.sendMessage(msg1);
                            }else {
                                Message msg1 = new Message();
                                msg1.what = 1;
                                handler.sendMessage(msg1);
                            }
                        }
                        if (data.substring(0,4).equals(RouterNumber.ResetRespon)){
                            if (RouterPageData.getStausFormJson(data.substring(4,data.length())) == 0){
                                Message msg1 = new Message();
                                msg1.what = 0;
                                handler.sendMessage(msg1);
                            }else {
                                Message msg1 = new Message();
                                msg1.what = 1;
                                handler.sendMessage(msg1);
                            }
                        }
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                    Log.i("udpClient", "建立接收数据报失败");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    // A reply without a four-character code counts as a failure.
                    handler.sendEmptyMessage(1);
                    e.printStackTrace();
                }
                Log.i("udpClient", "UDP监听关闭");
                // Every path through the try/catch, including a timeout, ends here and closes the
                // socket.
                socket.close();
            }
        }).start();
    }

    /**
     * Sends one datagram to hostIp:udpPort on the given socket.
     * Errors are only logged, and msgSend is returned unchanged.
     */
    public String send(DatagramSocket socket, String msgSend) {
        InetAddress hostAddress = null;
        try {
            hostAddress = InetAddress.getByName(hostIp);
        } catch (UnknownHostException e) {
            Log.i("udpClient", "未找到服务器");
            e.printStackTrace();
        }
        // getBytes uses the platform default charset, and the length is the byte count, so
        // multi-byte characters are measured correctly.
        DatagramPacket packetSend = new DatagramPacket(msgSend.getBytes(), msgSend.getBytes().length, hostAddress, udpPort);
        try {
            socket.send(packetSend);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("udpClient", "发送失败");
        }
        return msgSend;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
