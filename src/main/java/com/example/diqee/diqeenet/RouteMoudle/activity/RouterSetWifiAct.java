/*
 * Screen for changing the router's Wi-Fi name and password. Save checks the two fields, builds a
 * change request and asks for confirmation. On confirm it sends that request to the router over
 * UDP and, at the same time, tells the server the new device name, either through PublicParams or
 * over a TCP socket, depending on Config.isUserHttp. Both paths finish on background threads and
 * reach the UI only through handler, which shows a toast and closes the screen on success. The
 * router address, ids and account are read from static fields of RouterNumber.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Interface.CallBackAirData;
import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public class RouterSetWifiAct extends BaseActivity {

    @Bind(R.id.ivBack)
    ImageView mIvBack;
    @Bind(R.id.btn_save)
    Button mBtnSave;
    @Bind(R.id.linkto_net)
    TextView mLinktoNet;
    @Bind(R.id.rlTop)
    RelativeLayout mRlTop;
    @Bind(R.id.switch1)
    Switch mSwitch1;
    @Bind(R.id.et_wifiname)
    EditText mEtWifiname;
    @Bind(R.id.delete_name)
    ImageView mDeleteName;
    @Bind(R.id.ll_wifiname)
    LinearLayout mLlWifiname;
    @Bind(R.id.textView7)
    TextView mTextView7;
    @Bind(R.id.delete_pw)
    ImageView mDeletePw;
    @Bind(R.id.pw_show)
    ImageView mPwShow;
    @Bind(R.id.ll_wifipw)
    LinearLayout mLlWifipw;
    @Bind(R.id.et_wifiPwd)
    EditText mEtWifiPwd;
    /**
     * packetSend, packetRcv and socket are shared fields that each sendData thread overwrites.
     * send writes through socket, so it works only after sendData has created that socket.
     */
    private DatagramPacket packetSend, packetRcv;
    private int udpPort = 6023;
    /**
     * Reply buffer; receive cuts a datagram longer than 1024 bytes down to this length.
     */
    private byte[] msgRcv = new byte[1024];
    private DatagramSocket socket = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.routing_wifi_setting);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivBack, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btn_save:
                // An empty name does nothing, not even a toast. The password needs at least 8
                // characters (length > 7), so a 7-character password shows length_limit and
                // nothing is sent.
                if (mEtWifiname.getText().length() > 0) {
                    if (mEtWifiPwd.getText().length() > 7) {
                        // The request is built from the field text before the dialog opens, so
                        // edits made while the dialog is showing are not sent.
                        String sendStr = RouterPageData.ChangePwdAndName(RouterNumber.changeSSidPwd, RouterNumber.WifiUUID, mEtWifiname.getText().toString(), mEtWifiPwd.getText().toString());
                        // The plain new name goes along separately for the server rename.
                        String changNameMag = mEtWifiname.getText().toString();
                        Connect4gDialog(sendStr, changNameMag);
                    } else {
                        ToastUtils.showShort(this, getResources().getString(R.string.length_limit));
                    }
                }
                break;
        }

    }

    /**
     * Does one UDP request and reply on a new thread: send, wait for a single reply, post the
     * result to handler, close the socket. Only reply code 9008 is acted on. A timeout, any
     * other code or an unreadable reply posts nothing, so the screen stays open with no message.
     */
    private void sendData(final String Data) {

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Each request gets a fresh socket with a 3000 ms receive timeout. Without
                    // setSoTimeout, receive would block this thread for as long as the router
                    // stays silent.
                    socket = new DatagramSocket();
                    socket.setSoTimeout(3000);
                    packetRcv = new DatagramPacket(msgRcv, msgRcv.length);
                    // This has to come after the socket is assigned, because send uses the same
                    // field.
                    send(Data);
                    socket.receive(packetRcv);
                    // Only the bytes actually received are decoded, using the packet's offset and
                    // length rather than the whole 1024-byte buffer. The default charset is used,
                    // as with getBytes in send.
                    String RcvMsg = new String(packetRcv.getData(), packetRcv.getOffset(), packetRcv.getLength());
                    String data = RouterPageData.AnalysisData(RcvMsg);
                    if (!TextUtils.isEmpty(data)) {
                        // the first four characters hold the reply code, the rest is the JSON body
                        switch (Integer.parseInt(data.substring(0, 4))) {
                            case 9008:
                                // Status 0 in the JSON body posts what 0, so config_succeed is
                                // shown and the screen closes. Any other status, for example 1,
                                // posts what 1 and the screen stays open.
                                int StauschangeSSidPwd = RouterPageData.getStausFormJson(data.substring(4, data.length()));
                                if (StauschangeSSidPwd == 0) {
                                    Message msg = new Message();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    handler.sendMessage(msg);
                                }
                                break;


                        }
                    }

                } catch (SocketException e) {
                    e.printStackTrace();
                    Log.i("udpClient", "建立接收数据报失败");
                } catch (IOException | RuntimeException e) {
                    // A timeout, or a reply that is no frame or has no numeric code.
                    e.printStackTrace();
                }
                Log.i("udpClient", "UDP监听关闭");
                // Reached after success and after either caught exception alike.
                socket.close();
            }
        }).start();
    }

    /**
     * Resolves RouterNumber.WiFiLanIp, wraps the string's bytes in a datagram for udpPort and
     * sends it on the current socket, then returns the string unchanged. A failed send is only
     * logged, and sendData still waits for a reply until the timeout.
     */
    public String send(String msgSend) {
        InetAddress hostAddress = null;
        try {
            hostAddress = InetAddress.getByName(RouterNumber.WiFiLanIp);
        } catch (UnknownHostException e) {
            Log.i("udpClient", "未找到服务器");
            e.printStackTrace();
        }
        // getBytes is called twice with the same default charset, so the length matches the byte
        // array.
        packetSend = new DatagramPacket(msgSend.getBytes(), msgSend.getBytes().length,
                hostAddress, udpPort);
        try {
            socket.send(packetSend);
        } catch (IOException e) {
            e.printStackTrace();
            Log.i("udpClient", "发送失败");
        }
        return msgSend;
    }

    /**
     * Nothing is sent unless the user taps the positive button; the negative button only closes
     * the dialog.
     */
    public void Connect4gDialog(final String data, final String name) {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.warning))
                .setMessage(getResources().getString(R.string.is_change_wifi))
                .setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The device id is compared with the literal text "null", and in that case
                        // confirming does nothing. Any other value must be a decimal integer for
                        // parseInt.
                        if (!RouterNumber.WifiDevId.equals("null")) {
                            // Each of the two requests starts its own thread, and neither waits
                            // for the other, so their toasts can appear in either order.
                            sendData(data);
                            SendChangNameManssage(Integer.parseInt(RouterNumber.WifiDevId), name);
                        }
                    }
                }).setNegativeButton(getResources().getString(R.string.cancel), null).show();
    }
    /**
     * Created during construction on the main thread, so handleMessage runs there and the worker
     * threads post to it instead of touching views. what 0 and 1 come from the router reply, 2 and
     * 3 from the server rename. Success from either source closes the screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils.showShort(RouterSetWifiAct.this, getResources().getString(R.string.config_succeed));
                    finish();
                    break;
                case 1:
                    ToastUtils.showShort(RouterSetWifiAct.this, getResources().getString(R.string.config_faild));
                    break;
                case 2:
                    ToastUtils.showShort(RouterSetWifiAct.this, getResources().getString(R.string.config_succeed));
                    finish();
                    break;
                case 3:
                    ToastUtils.showShort(RouterSetWifiAct.this, getResources().getString(R.string.config_faild));
                    break;
            }
        }
    };

    /**
     * Tells the server the device's new name. When Config.isUserHttp is set, this goes through
     * PublicParams and its callback. Otherwise a worker thread opens a TCP connection, writes the
     * request, reads one reply line as JSON and posts what 2 for status 0, or what 3 for anything
     * else.
     */
    public void SendChangNameManssage(final int id, final String newName) {
        if (Config.isUserHttp) {
            newChangName(id, newName);
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The request is built from the account in RouterNumber.UseCount, the numeric
                    // device id and the new name.
                    String data = RouterPageData.ChangServerName(RouterNumber.UseCount, id, newName);
                    Log.i("访问服务器请求删除设备", "发送内容" + data);
                    // Starting at 2 instead of 0 means a connection or JSON failure, or a
                    // connection closed without a reply line, ends as what 3.
                    int stastu = 2;
                    Message msg = new Message();
                    try {
                        Log.i("访问服务器请求修改服务端设备名称", "访问服务器");
                        Socket socket = new Socket("appdata.vendor.example", 9006);
                        OutputStream os = socket.getOutputStream();
                        os.write(data.getBytes());
                        BufferedReader br = new BufferedReader(
                                new InputStreamReader(socket.getInputStream()));
                        // Only the first line of the reply is parsed, and it has to be a JSON
                        // object with an integer status field.
                        JSONObject json = new JSONObject(br.readLine());
                        stastu = json.getInt("status");
                        br.close();
                        os.close();
                        socket.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException | RuntimeException e) {
                        e.printStackTrace();
                    }
                    // A reply of status 0 posts what 2, which shows config_succeed and closes the
                    // screen. A status of 5, or a failed connection that leaves stastu at 2, posts
                    // what 3.
                    if (stastu == 0) {
                        msg.what = 2;
                    } else {
                        msg.what = 3;
                    }
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Sends the rename through the PublicParams singleton with the router id, the literal type "1"
     * and the new name. The answer callback is set on the singleton after the request has been
     * issued.
     */
    public void newChangName(int id, String newName) {
        PublicParams pb = PublicParams.getInstance();
        pb.changeDevice(this, id, RouterNumber.WifiUUID, "1", newName);
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject recdata) {
                try {
                    Message msg = new Message();
                    Log.i("请求修改设备名 字使用新协议，获取内容", recdata.toString());
                    // A flag of 1 posts what 2, and any other flag posts what 3. A reply without
                    // an integer flag throws inside the try, and nothing is posted.
                    int flag = recdata.getInt("flag");
                    recdata.optString("data");
                    if (flag == 1) {
                        msg.what = 2;
                    } else {
                        msg.what = 3;
                    }
                    handler.sendMessage(msg);

                } catch (Exception e) {
                    new RuntimeException();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super clears the view fields bound in onCreate.
        ButterKnife.unbind(this);
    }
}
