/*
 * Lets the user check the router's SIM card, switch its uplink to 4G and query its data traffic
 * over UDP. Each action opens a progress dialog and waits 2000 ms. sendData then sends a request
 * to the router's LAN address from a worker thread. The four-digit code in the reply chooses a
 * message number, and the shared handler turns that number into view changes. A SIM check reply
 * can open a confirmation dialog, whose positive button asks for the switch. An accepted switch
 * waits 9000 ms and then records 4G in the shared RouterNumber state. buildProgressDialog
 * refreshes the dialog view fields that the handler updates, and flag records whether that dialog
 * is meant to be open.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ProgressBar;
import android.widget.TextView;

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

public class Router4GConectFra extends Fragment {
    @Bind(R.id.query_current)
    TextView QueryCurrent;
    @Bind(R.id.dialog_again)
    TextView DialogAgain;
    @Bind(R.id.tv_4gtip)
    TextView mtv4gTip;
    @Bind(R.id.curren_massge)
    TextView Massg;
    /**
     * Set in onAttach and used as the context for dialogs, toasts and the screen size lookup.
     */
    private Activity mActivity;
    private Dialog progressDialog;
    private View view;
    /**
     * These point into the dialog content inflated by the latest buildProgressDialog call and are
     * replaced on every call.
     */
    private TextView loadingMsg;
    private TextView tip;
    private ProgressBar m4g_bar;
    private Button btn;
    /**
     * Every request is sent to this UDP port on the router.
     */
    private int udpPort = 6023;
    /**
     * True from buildProgressDialog until cancelProgressDialog; a failure message dismisses the
     * dialog only while this is true.
     */
    private boolean flag;
    /**
     * Written by the worker thread on a traffic reply and read by the handler when it handles
     * message 5.
     */
    private String CurrenMassage;
    View rootView;

    @Override

    public void onAttach(Activity context) {
        super.onAttach(context);
        mActivity = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.router_4g, container, false);
        ButterKnife.bind(this, rootView);

        // Status 5 is the value this screen treats as already on 4G: it then only shows that text,
        // and any other value opens the dialog and starts a SIM check.
        if (RouterNumber.NetWorkingStatus != 5) {
            buildProgressDialog();
            checkSIM();
        } else {
            mtv4gTip.setText(this.getResources().getString(R.string.internet_4G));
        }
        return rootView;
    }

    @OnClick({R.id.query_current, R.id.dialog_again})
    public void onClick(View view) {
        switch (view.getId()) {
            //查询当前流量
            case R.id.query_current:
                // The dialog is built before the title is set, because buildProgressDialog
                // inflates new content and replaces the tip reference.
                buildProgressDialog();
                tip.setText(this.getResources().getString(R.string.querying_traffic));
                checkCurren();
                break;
            //检查SIM卡
            case R.id.dialog_again:
                Log.i("4G 上网状态 Status",RouterNumber.NetWorkingStatus+"");
                // Repeats the check from onCreateView, so once the status is 5 this button only
                // shows a toast.
                if (RouterNumber.NetWorkingStatus != 5) {
                    tip.setText(this.getResources().getString(R.string.check_sim));
                    buildProgressDialog();
                    checkSIM();
                } else {
                    ToastUtils.showShort(mActivity,this.getResources().getString(R.string.internet_4G));
                }
                break;
        }
    }


    /**
     * Sends one request and handles at most one reply of up to 1024 bytes, all on a new thread.
     * Results reach the screen only as handler messages: 0 to 5 for recognised replies and 6 for
     * any failure. A reply slower than 3000 ms makes receive throw SocketTimeoutException, which
     * is an IOException, so it ends as message 6.
     */
    private void sendData(String Data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each request has its own socket and buffer, so a second request started while
                // this one waits neither reads its reply nor closes its socket.
                DatagramSocket socket = null;
                try {
                    socket = new DatagramSocket();
                    socket.setSoTimeout(3000);
                    DatagramPacket packetRcv = new DatagramPacket(new byte[1024], 1024);
                    send(socket, Data);
                    Log.i("向路由器发送消息", Data);
                    socket.receive(packetRcv);//阻塞式接收消息, 与ServerSocket类似
                    Log.i("由路由器返回的消息", "sock.receive开启成功");
                    // Only the bytes actually received are decoded, with the platform default
                    // charset; the rest of the buffer is ignored.
                    String RcvMsg = new String(packetRcv.getData(), packetRcv.getOffset(), packetRcv.getLength());
                    String data = RouterPageData.AnalysisData(RcvMsg);
                    Log.i("由路由器返回的消息", data);
                    Message msg = new Message();
                    // The first four characters of the decoded reply are the code and the rest is
                    // the payload. A code not listed here sends no message, so the dialog stays as
                    // it is.
                    switch (Integer.parseInt(data.substring(0, 4))) {
                        case 9012:
                            // SIM status 0, 1 and 2 map to messages 2, 3 and 4; any other value
                            // sends nothing.
                            int SIMCardStatus = RouterPageData.getStausFormJson(data.substring(4, data.length()));
                            switch (SIMCardStatus) {
                                case 0:
                                    msg = new Message();
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                    break;
                                case 1:
                                    msg = new Message();
                                    msg.what = 3;
                                    handler.sendMessage(msg);
                                    break;
                                case 2:
                                    msg = new Message();
                                    msg.what = 4;
                                    handler.sendMessage(msg);
                                    break;
                            }
                            break;
                        case 9013:
                            int Status = RouterPageData.getStausFormJson(data.substring(4, data.length()));
                            // Status 0 starts the local switch sequence through message 0; any
                            // other value reports the switch error through message 1.
                            if (Status == 0) {
                                Message msg1 = new Message();
                                msg1.what = 0;
                                handler.sendMessage(msg1);
                            } else {
                                msg = new Message();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }

                            break;
                        case 9029:
                            // Drops the two characters at positions length-5 and length-4 before
                            // parsing: a 20-character reply keeps characters 4 to 14 and 17 to 19.
                            String json = data.substring(4, data.length() - 5) + data.substring(data.length() - 3, data.length());
                            CurrenMassage = RouterPageData.getCurrenMassge(json);
                            Log.i("由路由器返回的消息", "上网流量Curren" + CurrenMassage);
                            // Reuses the Message created above; CurrenMassage is set first so the
                            // handler reads the new value.
                            msg.what = 5;
                            handler.sendMessage(msg);
                            break;
                        default:
                            break;
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                    Log.i("udpClient", "建立接收数据报失败");
                    Message msg = new Message();
                    msg.what = 6;
                    handler.sendMessage(msg);
                } catch (IOException e) {
                    Log.i("udpClient", "发送失败");
                    Message msg = new Message();
                    msg.what = 6;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    // A reply without a four-digit code, or one too short to read, is a failure.
                    handler.sendEmptyMessage(6);
                    e.printStackTrace();
                }
                Log.i("udpClient", "UDP监听关闭");
                socket.close();
            }
        }).start();
    }

    //发送消息
    public String send(DatagramSocket socket, String msgSend) {
        InetAddress hostAddress = null;

        try {
            hostAddress = InetAddress.getByName(RouterNumber.WiFiLanIp);
        } catch (UnknownHostException e) {
            Log.i("udpClient", "未找到服务器");
            Message msg = new Message();
            msg.what = 6;
            handler.sendMessage(msg);
            e.printStackTrace();
        }
        try {
            if (!RouterNumber.WiFiLanIp.equals("null")) {
                DatagramPacket packetSend = new DatagramPacket(msgSend.getBytes(), msgSend.getBytes().length, hostAddress, udpPort);
                socket.send(packetSend);
            } else {
                msgSend = null;
            }
        } catch (IOException e) {
            Log.i("udpClient", "发送失败");
            Message msg = new Message();
            msg.what = 6;
            handler.sendMessage(msg);
            e.printStackTrace();
        }
        return msgSend;
    }


    //    4G连接状态
    private void checkSIM() {
        // A new Handler on the calling thread delays the request by 2000 ms; the send itself then
        // runs on sendData's worker thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendData(RouterPageData.SendSearBroPage(RouterNumber.checkSIM, RouterNumber.WifiUUID));
            }
        }, 2000);
    }

    /**
     * Created with the looper of the thread that builds the fragment, so worker threads hand their
     * results here and the views change only on that thread. Message numbers: 0 switch accepted, 1
     * switch refused, 2 offer the switch, 3 no SIM card, 4 SIM not supported, 5 traffic received,
     * 6 failure.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the user left finds the views unbound.
            if (getActivity() == null || !isAdded()) return;
            switch (msg.what) {
                case 0:
                    Chang4g();
                    break;
                case 1:
                    // The progress dialog stays open; only the tip text and a toast change.
                    mtv4gTip.setText(Router4GConectFra.this.getResources().getString(R
                            .string.the_device_has_not_been_connected_to_the_SIM_card));
                    ToastUtils.showShort(mActivity,Router4GConectFra.this.getResources().getString(R.string.switch_error));
                    break;
                case 2:
                    // The progress dialog closes before the confirmation dialog opens, so only one
                    // of them is on screen.
                    cancelProgressDialog();
                    Connect4gDialog();
                    break;
                case 3:
                    // The check stops here. The button text becomes the state that the dialog's
                    // button listener reads: retesting runs the check again.
                    m4g_bar.setVisibility(View.GONE);
                    loadingMsg.setText(Router4GConectFra.this.getResources().getString(R
                            .string.please_insert_the_SIM_card_and_try_again));
                    tip.setText(Router4GConectFra.this.getResources().getString(R
                            .string.SIM_card_was_not_detected));
                    btn.setText(Router4GConectFra.this.getResources().getString(R
                            .string.retesting));
                    break;
                case 4:
                    // With cancel as the button text, the dialog's button only closes it.
                    m4g_bar.setVisibility(View.GONE);
                    loadingMsg.setText(Router4GConectFra.this.getResources().getString(R
                            .string.Please_buy_devices_that_support_SIM_card_access));
                    tip.setText(Router4GConectFra.this.getResources().getString(R
                            .string.The_device_does_not_support_SIM_card_access));
                    btn.setText(Router4GConectFra.this.getResources().getString(R
                            .string.cancel));
                    break;
                case 5:
                    cancelProgressDialog();
                    Massg.setText(CurrenMassage);
                    break;
                case 6:
                    // When the dialog has already been dismissed, a failure shows only the toast.
                    if (flag) {
                        cancelProgressDialog();
                    }
                    ToastUtils.showShort(mActivity,Router4GConectFra.this.getResources().getString(R.string.send_failed_please_resend));
            }
        }
    };

    //切换到4G上网
    private void Chang4g() {
        // Reuses the progress dialog to show the switch in progress.
        buildProgressDialog();
        tip.setText(Router4GConectFra.this.getResources().getString(R.string.warning));
        loadingMsg.setText(Router4GConectFra.this.getResources().getString(R.string.switching_please_wait_a_moment));
        Handler handler = new Handler();
        // After a fixed 9000 ms, the switch is recorded locally without asking the router again;
        // the screen shows it if the user is still on it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                cancelProgressDialog();
                // The shared state is updated before the attachment check, so it is recorded even
                // when the user has left this screen.
                RouterNumber.WIFIRelaDev="null";
                RouterNumber.NetWorkingStatus=5;
                if (getActivity() == null || !isAdded()) return;
                mtv4gTip.setText(Router4GConectFra.this.getResources().getString(R.string.internet_4G));
                ToastUtils.showShort(mActivity,Router4GConectFra.this.getResources().getString(R.string.switched_to_4G_network));

                // When this screen was reached from the add-device flow, the main activity is
                // started and ActivityManger.finshAll runs.
                if (RouterNumber.setWififlag.equals("addDevSetWifiFlag")) {
                    RouterNumber.NetWorkingStatus = 5;
                    startActivity(new Intent(mActivity, RouterMianActivity.class));
                    ActivityManger.finshAll();
                }
            }
        }, 9000);
    }

    //检测流量
    private void checkCurren() {
        // Same 2000 ms delay as checkSIM, but with the traffic request; the request string is
        // built twice, once for the log and once to send.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("流量查询", "发送信息 " + RouterPageData.SendSearBroPage(RouterNumber.CheckCurren, RouterNumber.WifiUUID));
                sendData(RouterPageData.SendSearBroPage(RouterNumber.CheckCurren, RouterNumber.WifiUUID));
            }
        }, 2000);
    }


    /**
     * Keeps one Dialog object across calls but inflates its content again on every call. As a
     * result, loadingMsg, tip, m4g_bar and btn refer to the newest content, and text left from an
     * earlier check is reset.
     */
    public void buildProgressDialog() {
        flag = true;
        if (progressDialog == null) {
            progressDialog = new Dialog(mActivity, R.style.DialogTheme);
        }
        view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_4g, null);
        progressDialog.setContentView(view);
        progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Window dialogWindow = progressDialog.getWindow();
        WindowManager m = mActivity.getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // On a 1080 by 1920 screen this gives an 864 by 1152 window: 80% of the width and 60% of
        // the height.
        p.height = (int) (d.getHeight() * 0.6); // 高度设置为屏幕的0.6
        p.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(p);

        // Touches outside the window do not close it.
        progressDialog.setCanceledOnTouchOutside(false);

        loadingMsg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
        tip = (TextView) progressDialog.findViewById(R.id.tv_title);
        m4g_bar = (ProgressBar) progressDialog.findViewById(R.id.prog_bar_4G);
        btn = (Button) progressDialog.findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's label doubles as its state: cancel closes the dialog, and retesting
                // restores the checking view and starts checkSIM again.
                if (btn.getText().toString().equals(Router4GConectFra.this.getResources().getString(R.string.cancel))) {
                    cancelProgressDialog();
                }
                if (btn.getText().toString().equals(Router4GConectFra.this.getResources().getString(R
                        .string.retesting))) {
                    m4g_bar.setVisibility(View.VISIBLE);
                    loadingMsg.setText("");
                    tip.setText(Router4GConectFra.this.getResources().getString(R
                            .string.check_sim));
                    btn.setText(Router4GConectFra.this.getResources().getString(R.string.cancel));
                    checkSIM();
                }
            }
        });
        progressDialog.show();
    }

    /**
     * When no dialog has been built yet, this only clears flag.
     */
    public void cancelProgressDialog() {
        flag = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Asks the user to confirm the switch. Only the positive button sends the 4G request, and its
     * reply goes through sendData like the others; the negative button sends nothing.
     */
    public void Connect4gDialog() {
        new AlertDialog.Builder(mActivity)
                .setTitle(this.getResources().getString(R.string.switch_internet))
                .setMessage(this.getResources().getString(R.string.switch_internet_4G))
                .setPositiveButton(this.getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface anInterface, int i) {
                        sendData(RouterPageData.SendSearBroPage(RouterNumber.fourGIntenet, RouterNumber.WifiUUID));
                    }
                })
                .setNegativeButton(this.getResources().getString(R.string.cancel), null)
                .show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
    }
}
