/*
 * Shows whether the router could get online by itself. After the layout is bound, initConnet
 * registers a receiver and starts a UDPClient on a worker pool. It also schedules sendData one
 * second later. sendData opens a socket on its own thread, sends a search request to the router
 * and waits up to three seconds for a reply. It posts message 2 for a successful check or 3 for a
 * failed one to a main-looper handler, which redraws the screen. Message 1, posted by a send
 * failure or by the broadcast receiver, closes the screen with a toast. The socket and packet
 * fields are shared by sendData and send, so send only works once sendData has created the socket.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;
import com.example.diqee.diqeenet.RouteMoudle.helper.UDPClient;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RouterConnectAct extends BaseActivity {

    @Bind(R.id.ivBack)
    ImageView mIvBack;
    @Bind(R.id.progressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_noneed_dial)
    TextView mTvNoneedDial;
    @Bind(R.id.btn_next_step)
    Button mBtnNextStep;
    @Bind(R.id.choose_other)
    TextView mChooseOther;

    /**
     * Receive buffer of 1024 bytes; by standard DatagramSocket behaviour, a longer reply is cut to
     * fit.
     */
    private byte[] msgRcv = new byte[1024];
    private DatagramPacket packetSend;
    private DatagramPacket packetRcv;
    /**
     * Replaced on each sendData run and closed at its end; send writes through whichever socket is
     * current.
     */
    private DatagramSocket socket = null;
    /**
     * The same port is handed to UDPClient and used as the destination port in send.
     */
    private int udpPort = 6023;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_to_internet1);
        ButterKnife.bind(this);
        ActivityManger.add(this);
        Log.i("检测网路", "开始");
        initConnet();
        Log.i("检测网路网络", "结束");
    }

    /**
     * 初始化广播网络连接
     * 2、接收数据
     * 3、处理请求
     */
    private void initConnet() {
        IntentFilter udpRcvIntentFilter = new IntentFilter("udpRcvMsg");
        // Any broadcast carrying the extra "udpRcvMsg" becomes message 1, which closes this
        // screen. The receiver is unregistered again in onDestroy.
        registerReceiver(broadcastReceiver, udpRcvIntentFilter);
        ExecutorService exec = Executors.newCachedThreadPool();
        // UDPClient gets the router's LAN address, the shared port and this activity, and runs on
        // the pool thread.
        UDPClient client = new UDPClient(RouterNumber.WiFiLanIp, udpPort, this);
        exec.execute(client);
        Log.i("发送广播请求链接上wifi的上网方式","当前UUID"+RouterNumber.WifiUUID);
        // The request is built from the automatic-internet mode and the current WifiUUID, then
        // sent one second later through Delay_Sendata.
        Delay_Sendata(RouterPageData.SendSearBroPage(RouterNumber.StringAutomaticInternet, RouterNumber.WifiUUID));
    }

    /**
     * 发送数据,等待接收数据
     *
     * @param Data 发送的Json数据
     */
    private void sendData(final String Data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A no-argument DatagramSocket binds to any free local port, and the router's
                    // reply comes back to that port.
                    socket = new DatagramSocket();
                    // When the 3000 ms run out, receive throws SocketTimeoutException. That is an
                    // IOException, not a SocketException, so it reaches the second catch and shows
                    // the not-detected state.
                    socket.setSoTimeout(3000);  //超时时间
                    packetRcv = new DatagramPacket(msgRcv, msgRcv.length);

                    // If send skipped sending because the address is "null", receive just waits
                    // and times out into message 3.
                    send(Data);
                    Log.i("检测上网方式", "广播发送信息111" + Data);
                    socket.receive(packetRcv);
                    // Decodes only the bytes actually received, using the platform default
                    // charset.
                    String RcvMsg = new String(packetRcv.getData(), packetRcv.getOffset(), packetRcv.getLength());
                    String data = RouterPageData.AnalysisData(RcvMsg);
                    Message msg = new Message();
                    // The first four characters of the parsed reply are a numeric code. Only 9007
                    // changes the screen; any other code posts nothing, and a reply that is no
                    // frame or has no numeric code counts as not detected.
                    switch (Integer.parseInt(data.substring(0, 4))) {
                        case 9007:
                            // Everything after the four-digit code is handed to getStausFormJson.
                            // For "9007" followed by a body whose status is 0, message 2 is
                            // posted; any other status gives 3.
                            int status = RouterPageData.getStausFormJson(data.substring(4, data.length()));
                            if (status == 0) {//上网方式检测成功
                                msg.what = 2;
                                handler.sendMessage(msg);
                            } else {
                                msg.what = 3;
                                handler.sendMessage(msg);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (SocketException e) {
                    // A SocketException from creating the socket, setting its timeout or receiving
                    // is only logged, so the progress bar keeps spinning.
                    e.printStackTrace();
                    Log.i("udpClient", "建立接收数据报失败");
                } catch (IOException | RuntimeException e) {
                    // A timeout or an unreadable reply: not detected.
                    handler.sendEmptyMessage(3);
                    e.printStackTrace();
                }
                Log.i("udpClient", "UDP监听关闭");
                // Runs on every path, including both catches. The null check covers the case where
                // the constructor threw before assignment.
                if (socket != null) {
                    socket.close();
                }
            }
        }).start();
    }
    /**
     * 发送数据
     *
     * @param msgSend 发送的信息
     * @return 发送的信息，WiFiLanIp 为 "null" 时返回 null
     */
    public String send(String msgSend) {
        try {
            // Compares against the four-letter string "null", not a null reference. In that case
            // nothing is sent and null is returned.
            if (RouterNumber.WiFiLanIp.equals("null")) {
                msgSend = null;
            } else {
                InetAddress hostAddress = InetAddress.getByName(RouterNumber.WiFiLanIp);
                // The length is the byte count of the same default-charset encoding, so multi-byte
                // characters are counted correctly.
                packetSend = new DatagramPacket(msgSend.getBytes(), msgSend.getBytes().length, hostAddress, udpPort);
                socket.send(packetSend);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // An address that cannot be resolved or a failed send posts message 1, which finishes
            // the screen with the not-connected toast.
            Message msg = new Message();
            msg.what = 1;
            handler.sendMessage(msg);
            Log.i("udpClient", "发送广播失败");
        }

        return msgSend;
    }
    /**
     * 延时发送Data数据
     *
     * @param Data 发送的Json数据
     */
    private void Delay_Sendata(final String Data) {
        // With no looper argument, the Handler uses the calling thread's looper; onCreate is the
        // only caller, so the delay runs on the main thread.
        Handler delayHandler = new Handler();
        // 开始计时
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sendData(Data);
            }
        }, 1000);
    }
    /**
     * Tied to the main looper, so the worker thread in sendData can post results here and the
     * views are then changed on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                // Reached from send failures and from the broadcast receiver. The receiver's
                // message text in obj is not read here.
                case 1:
                    RouterConnectAct.this.finish();
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.not_Connect_wifi));
                    break;
                // Success: the spinner is swapped for the earth image, the no-dial-needed text is
                // shown, and the next-step button appears.
                case 2:
                    mProgressBar.setBackground(getResources().getDrawable(R.drawable.earth));
                    mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.earth));
                    mTvNoneedDial.setText(getResources().getString(R.string.detected_without_dialing));
                    mBtnNextStep.setVisibility(View.VISIBLE);
                    break;
                // Failure or timeout: the same image is shown, and the hidden choose-other link
                // appears so the user can pick an access method by hand.
                case 3:
                    mProgressBar.setBackground(getResources().getDrawable(R.drawable.earth));
                    mProgressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.earth));
                    mTvNoneedDial.setText(getResources().getString(R.string.cannot_connect));
                    mChooseOther.setText(getResources().getString(R.string.choose_other_internet));
                    mChooseOther.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };


    //本地广播接收数据
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents without the extra are ignored, so only a message text is forwarded.
            if (intent.hasExtra("udpRcvMsg")) {
                Message message = new Message();
                message.obj = intent.getStringExtra("udpRcvMsg");
                message.what = 1;
                Log.i("主界面Broadcast", "收到" + message.obj.toString());
                handler.sendMessage(message);
            }
        }
    };

    @OnClick({R.id.ivBack, R.id.btn_next_step, R.id.choose_other})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btn_next_step:
                // This screen finishes after starting the server check, so pressing back does not
                // return here. choose_other instead keeps this screen on the stack.
                startActivity(new Intent(RouterConnectAct.this, RouteChackServerAct.class));
                finish();
                break;
            case R.id.choose_other:
                Intent intent = new Intent();
                intent.setClass(RouterConnectAct.this, RouterInternetAccessAct.class);//设置上网方式
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManger.remove(this);
        if(broadcastReceiver!=null){
            // Removes the receiver registered in initConnet.
            unregisterReceiver(broadcastReceiver);
        }
    }
}
