/*
 * Controls a device with two outputs, a socket and a lamp, whose combined state is one number from
 * 0 to 3: 2 means socket on, 1 means lamp on, 3 means both, 0 means neither. The state is read and
 * set over one of three routes. A vid of "0002" uses HTTP to a status and switch service keyed by
 * MAC. A phone on the device's subnet uses a direct TCP link. Otherwise the screen uses a relay
 * TCP server (devcomm 1) or token-based HTTP calls. Each route posts Messages to the main-thread
 * handler, which redraws the views and updates the flags that onClick reads. Polling and
 * keep-alive tasks share one Timer that onDestroyView cancels.
 */
package com.example.diqee.diqeenet.APP.Fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.APP.Utils.LoadDialog;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.ParamConfig;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ReadBitmap;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Views.ToggleSwitchView;
import com.example.diqee.diqeenet.CamHiMoudle.activity.TimingClockActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.utils.SimpleTCPClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Needs an arguments Bundle, since initView calls getArguments() without a null check. When
 * "isSocket" is false, the device fields stay null and devcomm stays 0.
 */
public class SocketFra extends Fragment implements View.OnClickListener {


    private ImageView iv_socket;
    private ImageView iv_socket_statue;
    private ToggleSwitchView io01_Btn;
    private ImageView iv_lamp;
    private ImageView iv_lampon_statue;
    private ToggleSwitchView io02_Btn;
    /**
     * socket and lamp change only when handler code 200 runs, so they hold the last state shown on
     * screen. onClick combines them to work out which state to request next.
     */
    boolean socket = false;
    boolean lamp = false;
    private String userId;
    private Bitmap bitmap;
    private Bitmap bitmap2;
    /**
     * Created by mGPIO and pointed either at the device or at the relay server. reConnect and
     * onDestroyView close it, but they leave the reference in place, so later null checks still
     * see the old object.
     */
    private SimpleTCPClient mSimpleTCPClient;
    /**
     * One Timer runs every polling and keep-alive task on a single background thread. Cancelling
     * it in onDestroyView stops all of those tasks at once, and the lazy creation in each
     * scheduler lets a new view start a new Timer.
     */
    private Timer timer;
    private String devid;
    private String devidip;
    /**
     * Set from a successful AppAccess reply on the relay link and put into forward frames by
     * sendOrder. It stays 0 until that reply arrives.
     */
    private int userToken;
    private String vid;
    private String devmac;
    /**
     * Only handler code 222 creates this dialog. Codes 200 and 404 and the initGpio failure paths
     * dismiss it if it is showing.
     */
    private ProgressDialog proDialog;
    //标志当前是否成功建立TCP连接
    private boolean isSuccess = false;
    //标志是否通信失败
    private boolean isFailure = false;
    //是否首次启动心跳轮询
    private boolean isHealth = true;
    /**
     * A value of 1 sends an off-subnet device through the relay TCP server. Any other value uses
     * the HTTP API.
     */
    private int devcomm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.socket_fra, container, false);
        initView(rootView);
        initEvent();
        return rootView;
    }

    //初始化数据
    private void initEvent() {
        // The "0002" route never opens a socket: getStatue(…, true) reads the state over HTTP and
        // then starts its own 5 s poll. If isSocket was false, vid is null, isLocal() is false,
        // devcomm is 0, and initGpio(true) returns without a request because devid is empty.
        if ("0002".equals(vid)) {
            getStatue(devmac, true);
        } else {
            //判断是否可以内网通信
            if (isLocal()) {
                // On the LAN path, the state arrives only after the device answers with an
                // "access" frame whose devid matches, which starts checkLANStatue.
                mGPIO();
            } else {
                if (devcomm == 1) {//是否使用TCP通信
                    mGPIO();
                } else {
                    // Plain HTTP path: the first read shows the loading dialog. A successful reply
                    // also starts the 5 s HTTP poll through checkStatue(1).
                    initGpio(true);
                }
            }
        }

    }


    //发送指令
    @Override
    public void onClick(View v) {
        // Each control flips one bit of the current state and requests the result. For example,
        // with socket=true and lamp=false (state 2), a tap on the lamp requests 3, and a tap on
        // the socket requests 0.
        switch (v.getId()) {
            case R.id.iv_lamp:
                if ("0002".equals(vid)) {
                    if (socket && lamp) {
                        // sw1 is the lamp output. The last argument is the state expected after
                        // the switch, and the handler shows it once the service reports success.
                        setStatue(devmac, "sw1", "OFF", 2);
                    } else if (socket && !lamp) {
                        setStatue(devmac, "sw1", "ON", 3);

                    } else if (!socket && lamp) {
                        setStatue(devmac, "sw1", "OFF", 0);
                    } else {
                        setStatue(devmac, "sw1", "ON", 1);
                    }
                } else {
                    if (socket && lamp) {
                        // The lamp is the low bit, so each branch keeps the socket bit and inverts
                        // the lamp bit: 3→2, 2→3, 1→0, 0→1.
                        setGpio(2);
                    } else if (socket && !lamp) {
                        setGpio(3);
                    } else if (!socket && lamp) {
                        setGpio(0);
                    } else {
                        setGpio(1);
                    }
                }

                break;
            case R.id.tv_timing://定时器
                // Opens the schedule screen. It passes no device extras.
                startActivity(new Intent(getActivity(), TimingClockActivity.class));
                break;
            case R.id.iv_socket:
                if ("0002".equals(vid)) {
                    if (socket && lamp) {
                        // sw2 is the socket output. The expected state keeps the lamp bit and
                        // inverts the socket bit: 3→1, 2→0, 1→3, 0→2.
                        setStatue(devmac, "sw2", "OFF", 1);
                    } else if (socket && !lamp) {
                        setStatue(devmac, "sw2", "OFF", 0);
                    } else if (!socket && lamp) {
                        setStatue(devmac, "sw2", "ON", 3);
                    } else {
                        setStatue(devmac, "sw2", "ON", 2);
                    }
                } else {
                    // The socket is the high bit: 3→1, 2→0, 1→3, 0→2.
                    if (socket && lamp) {
                        setGpio(1);
                    } else if (socket && !lamp) {
                        setGpio(0);
                    } else if (!socket && lamp) {
                        setGpio(3);
                    } else {
                        setGpio(2);
                    }
                }
                break;
            // The io01 toggle repeats the iv_socket logic, so both controls drive the socket
            // output.
            case R.id.io01_Btn:
                if ("0002".equals(vid)) {
                    if (socket && lamp) {
                        setStatue(devmac, "sw2", "OFF", 1);
                    } else if (socket && !lamp) {
                        setStatue(devmac, "sw2", "OFF", 0);
                    } else if (!socket && lamp) {
                        setStatue(devmac, "sw2", "ON", 3);
                    } else {
                        setStatue(devmac, "sw2", "ON", 2);
                    }
                } else {
                    if (socket && lamp) {
                        setGpio(1);
                    } else if (socket && !lamp) {
                        setGpio(0);
                    } else if (!socket && lamp) {
                        setGpio(3);
                    } else {
                        setGpio(2);
                    }
                }
                break;
            // The io02 toggle repeats the iv_lamp logic, so both controls drive the lamp output.
            case R.id.io02_Btn:
                if ("0002".equals(vid)) {
                    if (socket && lamp) {
                        setStatue(devmac, "sw1", "OFF", 2);
                    } else if (socket && !lamp) {
                        setStatue(devmac, "sw1", "ON", 3);

                    } else if (!socket && lamp) {
                        setStatue(devmac, "sw1", "OFF", 0);
                    } else {
                        setStatue(devmac, "sw1", "ON", 1);
                    }
                } else {
                    if (socket && lamp) {
                        setGpio(2);
                    } else if (socket && !lamp) {
                        setGpio(3);
                    } else if (!socket && lamp) {
                        setGpio(0);
                    } else {
                        setGpio(1);
                    }
                }

                break;
        }
    }

    /**
     * @param devGpioVal 要设置的GPIO状态值（0~3）
     */
    private void setGpio(final int devGpioVal) {

        //判断是否可以局域网通信
        if (!isLocal()) {
            //是否使用TCP通信
            if (devcomm == 1) {
                // The relay route relies on the TCP link mGPIO opened in initEvent. sendOrder
                // forwards the command, and the reply comes back as a DevUpdate or gpio frame.
                LoadDialog.BulidDialog().showDialog(getActivity(), getResources().getString(R.string.loading));
                sendOrder(devGpioVal);
            } else {
                // The login token saved in preferences; ParamConfig.setGpio packs it with devid
                // and the requested value.
                String token = PreferencesUtils.getString(getActivity(), "token");
                // With no devid, nothing is sent and no dialog is shown, so the tap has no visible
                // effect.
                if (devid != null && !devid.isEmpty()) {
                    //外网设置Gpio
                    LoadDialog.BulidDialog().showDialog(getActivity(), getResources().getString(R.string.loading));
                    OkGo.post("https://user.vendor.example:8005/Vendor/DevMgr/AppSetDevGpio")
                            .tag(this)
                            .params(ParamConfig.setGpio(devid, devGpioVal, token))
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(String s, Call call, Response response) {
                                    if (s != null) {
                                        try {
                                            JSONObject jsonObj = new JSONObject(s);
                                            int flag = jsonObj.optInt("flag");
                                            String result = jsonObj.getString("result");
                                            Message msg = new Message();
                                            // flag 1 only confirms the request. The handler is
                                            // given the value that was sent, not a state read back
                                            // from the device.
                                            if (flag == 1) {
                                                msg.arg1 = devGpioVal;
                                                msg.what = 200;
                                            } else {
                                                // For a failed set, the server's "result" text
                                                // becomes the toast shown by handler code 201.
                                                msg.what = 201;
                                                msg.obj = result;
                                            }
                                            handler.sendMessage(msg);
                                            LogUtil.i("外网设置GPIO--->" + jsonObj);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // A null body skips the handler, so the dialog is
                                        // dismissed and the error toast shown here directly.
                                        LoadDialog.BulidDialog().dismissDialog();
                                        ToastUtils.showShort(getActivity(), getString(R.string.server_error));
                                    }

                                }

                                @Override
                                public void onError(Call call, Response response, Exception e) {
                                    super.onError(call, response, e);
                                    LoadDialog.BulidDialog().dismissDialog();
                                }
                            });
                }
            }
        } else {
            LoadDialog.BulidDialog().showDialog(getActivity(), getString(R.string.loading));
            // Covers the case where the screen opened off-LAN and the phone is now on the device's
            // subnet. mGPIO builds and connects the client before the send below.
            if (mSimpleTCPClient == null) {//打开时不在局域网，现在才建立局域网连接
                mGPIO();
            }
            // Socket writes are moved off the main thread, because Android forbids network I/O
            // there. The device's "gpio" reply is what updates the UI.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LogUtil.d("---------局域网设置GPIO---------");
                    // ParamConfig.localGpio builds the LAN command frame; here it carries "set",
                    // the target value and the user id.
                    mSimpleTCPClient.send(ParamConfig.localGpio("set", devGpioVal, userId));
                }
            }).start();
        }
    }

    //外网查询设备GPIO状态
    private void initGpio(boolean isFirst) {
        // Used both for the first remote read (isFirst=true, which shows the dialog) and for the
        // silent polls that checkStatue(1) and handler code 222 trigger.
        String token = PreferencesUtils.getString(getActivity(), "token");
        Log.d("TAG", "devid:" + devid);
        if (!TextUtils.isEmpty(devid)) {
            if (isFirst) {
                LoadDialog.BulidDialog().showDialog(getActivity(), getResources().getString(R.string.loading));
            }
            OkGo.get(ParamConfig.getGpio(devid, token))
                    .tag(this)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            if (s != null) {
                                try {
                                    JSONObject jsonObj = new JSONObject(s);
                                    int flag = jsonObj.optInt("flag");
                                    Message msg = new Message();
                                    if (flag == 1) {
                                        // On flag 1, "result" holds the 0–3 state directly and
                                        // goes to handler code 200.
                                        msg.arg1 = jsonObj.getInt("result");
                                        msg.what = 200;
                                        // isHealth makes sure only the first successful read
                                        // schedules the 5 s poll. Otherwise every poll reply would
                                        // add another repeating task. onDestroyView sets it back
                                        // to true.
                                        if (isHealth) {
                                            isHealth = false;
                                            checkStatue(1);
                                        }
                                    } else {
                                        // Any other flag becomes code 404, which dismisses
                                        // proDialog and shows the generic operation-error toast.
                                        msg.what = 404;
                                    }
                                    handler.sendMessage(msg);
                                    LogUtil.i("外网获取状态--->" + jsonObj);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // proDialog exists only if code 222 switched to HTTP after a TCP
                                // failure. It is closed here so it does not stay open on a null
                                // reply.
                                if (proDialog != null && proDialog.isShowing()) {
                                    proDialog.dismiss();
                                }
                                LoadDialog.BulidDialog().dismissDialog();
                                ToastUtils.showShort(getActivity(), getString(R.string.server_error));
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            if (proDialog != null && proDialog.isShowing()) {
                                proDialog.dismiss();
                            }
                            LoadDialog.BulidDialog().dismissDialog();
                        }
                    });
        }
    }

    //建立TCP连接（局域网或外网服务器）
    private void mGPIO() {
        // The anonymous client turns incoming frames into handler messages and handshake steps.
        // Both the LAN link and the relay link use the same callbacks, and isLocal() chooses
        // between them.
        mSimpleTCPClient = new SimpleTCPClient() {
            @Override
            public void processData(String mData) {
                try {
                    String jsonData;
                    if (!TextUtils.isEmpty(mData)) {
                        // Two frames can arrive in one read. The "##" end of one frame then
                        // touches the "@@" start of the next.
                        boolean flag = mData.contains("##@@");
                        if (flag) {//包含
                            // Only the longer of the first two pieces is kept and rebuilt as one
                            // frame. For example, "@@1{a}##@@1{bb}##" splits into "@@1{a}" and
                            // "1{bb}##". The second piece is longer, so mData becomes "@@1{bb}##".
                            String[] strs = mData.split("##@@");
                            if (strs[0].length() > strs[1].length()) {
                                mData = strs[0] + "##";
                            } else {
                                mData = "@@" + strs[1];
                            }
                        }
                        LogUtil.i("接收回复数据 ：----->" + mData);
                        // Frames look like the outgoing ones, "@@1" + JSON + "##". Dropping the
                        // first three and last two characters leaves the JSON text.
                        jsonData = mData.substring(3, mData.length() - 2);
                        JSONObject jsonObj = new JSONObject(jsonData);
                        String action = jsonObj.getString("action");
                        switch (action) {
                            // The device greets a LAN client with its id. A match starts the 5 s
                            // "get" poll. Each matching "access" frame schedules one more such
                            // task on the shared timer.
                            case "access":
                                String uid = jsonObj.optString("devid");
                                if (uid.equals(devid)) {
                                    checkLANStatue();
                                } else {
                                    LogUtil.d("Uid不匹配...");
                                    // Setting isFailure makes every later isLocal() return false,
                                    // and nothing in this class sets it back. Code 222 then closes
                                    // the socket and falls back to HTTP polling.
                                    isFailure = true;
                                    handler.sendEmptyMessage(222);
                                }
                                break;
                            // A state change pushed by the device through the relay. Its
                            // devGpioVal goes to handler code 200 like any read.
                            case "DevUpdate":
                                int devGpioVal = jsonObj.optInt("devGpioVal");
                                Message msgs = new Message();
                                msgs.what = 200;
                                msgs.arg1 = devGpioVal;
                                handler.sendMessage(msgs);
                                break;
                            // Reply to a LAN "get" or "set". result 1 carries the state in "gpio";
                            // any other result becomes code 404.
                            case "gpio":
                                int result = jsonObj.getInt("result");
                                Message msg = new Message();
                                if (result == 1) {
                                    msg.what = 200;
                                    msg.arg1 = jsonObj.getInt("gpio");
                                } else {
                                    msg.what = 404;
                                }
                                handler.sendMessage(msg);
                                break;
                            // The relay entry server names the server that should hold the
                            // session. reConnect moves the client there and logs in with
                            // AppAccess.
                            case "redirect":
                                String ip = jsonObj.optString("svrip");
                                int port = jsonObj.optInt("svrport");
                                reConnect(ip, port);
                                break;
                            // result 0 means the login was accepted. The returned usrToken is
                            // needed for forward frames, and keepConnention starts the 60 s hello.
                            case "AppAccess":
                                int results = jsonObj.optInt("result");
                                if (results == 0) {
                                    userToken = jsonObj.optInt("usrToken");
                                    keepConnention();
                                    LogUtil.d("设备接入成功");
                                } else {
                                    LogUtil.d("设备接入失败，错误代码：" + results);
                                }
                                break;
                            case "hello":
                                LogUtil.d("...hello....");
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a frame shorter than five characters or missing
                    // "action", is swallowed here after the loading dialog is closed.
                    LoadDialog.BulidDialog().dismissDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void connectSuccess() {//判断是否成功建立TCP
                // Only the relay link sends the redirect request. isSuccess limits it to the first
                // successful connect for each view, and onDestroyView resets it.
                if (!isSuccess && !isLocal()) {
                    isSuccess = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                StringBuilder sb = new StringBuilder();
                                JSONObject object = new JSONObject();
                                object.put("action", "redirect");
                                object.put("usrid", userId);
                                // Same framing as the other outgoing commands: "@@", the digit 1,
                                // the JSON body, then "##".
                                sb.append("@@").append(1).append(object.toString()).append("##");
                                mSimpleTCPClient.send(sb.toString());
                                LogUtil.d("发送重定向....");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
            }

            @Override
            public void connectFailure() {
                // Only a failed LAN connect switches to HTTP, and only once. A relay connect
                // failure is only ignored.
                if (!isFailure && isLocal()) {
                    isFailure = true;
                    LogUtil.d("创建连接失败...");
                    handler.sendEmptyMessage(222);
                }
            }
        };
        /**
         * 判断是否可以局域网通信----true: 使用局域网IP建立连接
         *                      ----false: 使用服务器地址建立连接
         */
        if (isLocal()) {
            // Direct link to the device's own IP on the fixed port from PublicParams.
            mSimpleTCPClient.connect(devidip, PublicParams.socketPort);
        } else {
            // The remote path first fetches the state over HTTP so the screen fills while the
            // relay handshake (connect, redirect, AppAccess) is still running.
            initGpio(true);
            mSimpleTCPClient.connect(Config.entry, Config.port);
        }
        LogUtil.d("isLocal : " + isLocal() + " 建立TCP连接中...");
    }

    //轮询查询设备状态 0：RTMP设备心跳     1：外网设备心跳
    private void checkStatue(final int index) {
        // Starts a repeating poll 3 s after the call and then every 5 s. Index 0 polls the "0002"
        // service and does nothing for other vids; index 1 repeats initGpio(false). Both run on
        // the timer thread and report through the handler.
        try {
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    switch (index) {
                        case 0:
                            if ("0002".equals(vid)) {
                                LogUtil.d("-------RTMP设备心跳------");
                                getStatue(devmac, false);
                            }
                            break;
                        case 1:
                            LogUtil.d("-------外网设备心跳-------");
                            initGpio(false);
                            break;
                    }

                }
            }, 3000, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //局域网设备心跳包
    private void checkLANStatue() {
        // Sends a LAN "get" at once and then every 5 s. The value -1 marks a read-only query, and
        // the device's "gpio" replies update the screen.
        try {
            if (timer == null) {
                timer = new Timer();
            }
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    LogUtil.d("-----局域网设备心跳------");
                    mSimpleTCPClient.send(ParamConfig.localGpio("get", -1, userId));
                }
            }, 0, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //保持长连接
    private void keepConnention() {
        // Sends a "hello" frame 5 s after AppAccess succeeds and then every 60 s, so the relay
        // session stays open. The device's "hello" replies are only logged.
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The extra thread keeps the socket write separate from the shared Timer thread,
                // so a slow send does not hold up the other tasks.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject();
                            object.put("action", "hello");
                            String command = "@@" + 1 + object.toString()
                                    + "##";
                            mSimpleTCPClient.send(command);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }, 5000, 60000);
    }

    //RTMP获取GPIO状态
    private void getStatue(String devMac, final boolean isFirst) {
        // isFirst shows the loading dialog only for the opening read. The 5 s polls from
        // checkStatue(0) pass false so they run silently.
        if (isFirst) {
            LoadDialog.BulidDialog().showDialog(getActivity(), getResources().getString(R.string.loading));
        }
        // The device is identified by its MAC in the query string, and the uid parameter is fixed.
        String requestPath = "https://www.switch-vendor.example/ipcamlive/status.php?id=" + devMac + "&uid=12345678";
        LogUtil.d("获取GPIO(新模块)请求地址：" + requestPath);
        OkGo.get(requestPath)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(s);
                                int result = jsonObj.getInt("result");
                                String status = jsonObj.getString("status");
                                Message msg = new Message();
                                // This service signals success with result 0, unlike the flag 1
                                // that the other HTTP calls use.
                                if (result == 0) {
                                    // On success, "status" holds the 0–3 state as text, for
                                    // example "2" for socket on and lamp off.
                                    msg.arg1 = Integer.parseInt(status);
                                    msg.what = 200;
                                    if (isHealth) {
                                        isHealth = false;
                                        // The first successful read starts the 5 s poll for this
                                        // route.
                                        checkStatue(0);
                                    }
                                } else {
                                    // On failure, the status text is shown as a toast by code 201.
                                    msg.obj = status;
                                    msg.what = 201;
                                }
                                LogUtil.i("收到消息(新模块)：---->" + s);
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            LoadDialog.BulidDialog().dismissDialog();
                            ToastUtils.showShort(getActivity(), getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadDialog.BulidDialog().dismissDialog();
                    }
                });
    }

    //RTMP设置GPIO
    private void setStatue(String devMac, String devType, String mStatue, final int gpio) {
        // devType picks the output (sw1 lamp, sw2 socket) and mStatue is "ON" or "OFF". gpio is
        // the combined state to show if the switch succeeds, because the reply does not return it.
        String requestPath = "https://www.switch-vendor.example/ipcamlive/switch.php?id=" +
                devMac + "&" + devType + "=" + mStatue;
        LogUtil.d("设置GPIO(新模块)请求地址：" + requestPath);
        LoadDialog.BulidDialog().showDialog(getActivity(), getResources().getString(R.string.loading));
        OkGo.get(requestPath)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (s != null) {
                            try {
                                JSONObject jsonObj = new JSONObject(s);
                                int result = jsonObj.getInt("result");
                                Message msg = new Message();
                                if (result == 0) {
                                    msg.what = 200;
                                    msg.arg1 = gpio;
                                } else {
                                    msg.what = 201;
                                    msg.obj = jsonObj.getString("status");
                                }
                                LogUtil.i("设置GPIO(新模块)：---->" + s);
                                handler.sendMessage(msg);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            LoadDialog.BulidDialog().dismissDialog();
                            ToastUtils.showShort(getActivity(), getString(R.string.server_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LoadDialog.BulidDialog().dismissDialog();
                    }
                });

    }

    /**
     * Bound to the main looper, so HTTP callbacks, TCP reader callbacks and timer threads can all
     * post here and the view updates still run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    // Decodes the state with the socket as the high bit and the lamp as the low
                    // bit. Any value outside 0–3 leaves the views and flags unchanged.
                    if (msg.arg1 == 3) {
                        socket = true;
                        lamp = true;
                        iv_socket.setImageResource(R.drawable.socket_open_260);
                        iv_socket_statue.setImageResource(R.mipmap.socket_on);
                        iv_lamp.setImageResource(R.mipmap.lampon_130);
                        iv_lampon_statue.setImageResource(R.mipmap.lampon_130);
                        // The toggle views are given false when their output is on: io01 follows
                        // the socket and io02 follows the lamp.
                        io01_Btn.changeOpenState(false);
                        io02_Btn.changeOpenState(false);

                    } else if (msg.arg1 == 2) {
                        socket = true;
                        lamp = false;
                        iv_socket.setImageResource(R.drawable.socket_open_260);
                        iv_socket_statue.setImageResource(R.mipmap.socket_on);
                        iv_lamp.setImageResource(R.mipmap.lampoff_130);
                        iv_lampon_statue.setImageResource(R.mipmap.lampoff_130);
                        io01_Btn.changeOpenState(false);
                        io02_Btn.changeOpenState(true);

                    } else if (msg.arg1 == 1) {
                        socket = false;
                        lamp = true;
                        iv_socket.setImageResource(R.drawable.socket_close_260);
                        iv_socket_statue.setImageResource(R.mipmap.socket_off);
                        iv_lamp.setImageResource(R.mipmap.lampon_130);
                        iv_lampon_statue.setImageResource(R.mipmap.lampon_130);
                        io01_Btn.changeOpenState(true);
                        io02_Btn.changeOpenState(false);

                    } else if (msg.arg1 == 0) {
                        socket = false;
                        lamp = false;
                        iv_socket.setImageResource(R.drawable.socket_close_260);
                        iv_socket_statue.setImageResource(R.mipmap.socket_off);
                        iv_lamp.setImageResource(R.mipmap.lampoff_130);
                        iv_lampon_statue.setImageResource(R.mipmap.lampoff_130);
                        io01_Btn.changeOpenState(true);
                        io02_Btn.changeOpenState(true);

                    }

                    if (proDialog != null && proDialog.isShowing()) {
                        proDialog.dismiss();
                    }
                    break;
                case 201:
                    ToastUtils.showShort(getActivity(), String.valueOf(msg.obj));
                    break;
                case 404:
                    if (proDialog != null && proDialog.isShowing()) {
                        proDialog.dismiss();
                    }
                    ToastUtils.showShort(getActivity(), getResources().getString(R.string.do_error));
                    break;
                // Fallback after a failed LAN connect or a mismatched device id. It shows a modal
                // dialog, closes the socket and switches to HTTP reads, and a successful read then
                // starts the 5 s HTTP poll.
                case 222:
                    proDialog = new ProgressDialog(getActivity());
                    proDialog.setMessage(getResources().getString(R.string.loading));
                    proDialog.setCanceledOnTouchOutside(false);
                    proDialog.show();
                    if (mSimpleTCPClient != null) {
                        mSimpleTCPClient.close();
                    }
                    initGpio(false);
                    break;
                case 202:
                    ToastUtils.showShort(getActivity(), String.valueOf(msg.obj));
                    getActivity().finish();
                    break;
            }
            // The LoadDialog is dismissed after every message, so any code that reaches the
            // handler clears the spinner opened by a request.
            LoadDialog.BulidDialog().dismissDialog();
        }
    };

    private void initView(View rootView) {
        iv_socket = ((ImageView) rootView.findViewById(R.id.iv_socket));
        iv_socket_statue = ((ImageView) rootView.findViewById(R.id.iv_socket_statue));
        io01_Btn = ((ToggleSwitchView) rootView.findViewById(R.id.io01_Btn));
        iv_lamp = ((ImageView) rootView.findViewById(R.id.iv_lamp));
        iv_lampon_statue = ((ImageView) rootView.findViewById(R.id.iv_lampon_statue));
        io02_Btn = ((ToggleSwitchView) rootView.findViewById(R.id.io02_Btn));

        // Both backgrounds are decoded as Bitmaps so onDestroyView can recycle them. Those two
        // fields are their only owners.
        bitmap = ReadBitmap.readBitMap(getActivity(), R.drawable.pic_bg1_hhdpi);
        bitmap2 = ReadBitmap.readBitMap(getActivity(), R.mipmap.advance);
        rootView.findViewById(R.id.socket_image).setBackground(new BitmapDrawable(bitmap));
        rootView.findViewById(R.id.advance).setBackground(new BitmapDrawable(bitmap2));

        //定时器
        TextView tv_timing = (TextView) rootView.findViewById(R.id.tv_timing);
        io01_Btn.setOnClickListener(this);
        io02_Btn.setOnClickListener(this);
        tv_timing.setOnClickListener(this);
        iv_lamp.setOnClickListener(this);
        iv_socket.setOnClickListener(this);

        //从缓存中获取登录账号作为userId
        userId = ACache.get(getActivity()).getAsString("UseCountLogin");
        // devcomm comes from getInt, so it is 0 when the key is missing, which selects HTTP for
        // off-subnet devices.
        boolean isSocket = getArguments().getBoolean("isSocket");
        if (isSocket) {
            devid = getArguments().getString("devid");
            devidip = getArguments().getString("devidip");
            vid = getArguments().getString("vid");
            devmac = getArguments().getString("devmac");//Rtmp设备MAC
            devcomm = getArguments().getInt("devcomm");
            LogUtil.i("设备信息--->vid: " + vid + ",devid: " + devid + ",devidip: "
                    + devidip + ",devmac: " + devmac + ",devcomm:" + devcomm);
        }
    }

    /**
     * Follows a relay "redirect": it drops the entry connection and connects to the named server,
     * then logs in with AppAccess.
     */
    private void reConnect(final String ip, final int port) {//重定向后重新连接
        if (mSimpleTCPClient != null) {
            mSimpleTCPClient.close();
        }
        if (mSimpleTCPClient != null) {
            mSimpleTCPClient.connect(ip, port);
            try {
                // The 200 ms pause gives the new connection time before the AppAccess frame is
                // written.
                Thread.sleep(200);
                JSONObject object = new JSONObject();
                object.put("action", "AppAccess");
                object.put("usrid", userId);
                String command = "@@" + 1 + object.toString()
                        + "##";
                mSimpleTCPClient.send(command);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //获取当前IP
    private String getLocalip(Context mContxt) {//获取IP
        // The address comes from the current Wi-Fi connection only, so a phone on mobile data gets
        // no address here.
        WifiManager wifiManager = (WifiManager) mContxt.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        // getIpAddress returns 0 when Wi-Fi has no address. Returning null then makes isLocal()
        // false.
        return ipAddress == 0 ? null : intToIp(ipAddress);
    }

    //转换IP
    private String intToIp(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    //发送指令
    private void sendOrder(final int gpio) {
        // Wraps a DevOperate command in a forward envelope to the device's id, signed with the
        // usrToken from AppAccess. If AppAccess has not succeeded yet, the token sent is "0".
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("action", "forward");
                    jsonObject.put("token", String.valueOf(userToken));
                    jsonObject.put("destination", devid);
                    JSONObject jsObj = new JSONObject();
                    jsObj.put("action", "DevOperate");
                    jsObj.put("source", userId);
                    jsObj.put("devGpioVal", gpio);
                    jsonObject.put("data", jsObj);
                    String result = "@@" + 1 + jsonObject.toString() + "##";
                    mSimpleTCPClient.send(result);
                    LogUtil.d("send order:" + result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //判断是否局域网连接
    private boolean isLocal() {
        // Decides the route on each call by checking Wi-Fi again. After any TCP failure
        // (isFailure), it returns false without checking.
        boolean flag = false;
        try {
            String mIP;
            if (isFailure) {
                flag = false;
            } else {
                mIP = getLocalip(getActivity());
                LogUtil.d("当前ip:" + mIP + "设备ip：" + devidip);
                if (!TextUtils.isEmpty(devidip) && !TextUtils.isEmpty(mIP)) {
                    String devSubnet = devidip.substring(0, devidip.lastIndexOf("."));
                    String localSubnet = mIP.substring(0, mIP.lastIndexOf("."));
                    flag = devSubnet.equals(localSubnet);
                }
            }
        } catch (Exception e) {
            // A failure while reading Wi-Fi or cutting the strings leaves flag false, so the
            // remote route is used.
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the shared Timer stops the HTTP polls, the LAN polls and the hello keep-alive
        // in one call.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        //视图重建时重新建立连接、开始轮询
        isHealth = true;
        // isFailure is not reset here, so a fragment that lost its LAN link keeps using the remote
        // route when its view is rebuilt.
        isSuccess = false;
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
        if (bitmap2 != null) {
            if (!bitmap2.isRecycled()) {
                bitmap2.recycle();
            }
            bitmap2 = null;
        }
        // Closes the connection but keeps the reference. setGpio's null check will then not
        // rebuild the client on this instance.
        if (mSimpleTCPClient != null) {
            mSimpleTCPClient.close();
        }
        // Every HTTP request in this class is tagged with the fragment, so this cancels any
        // pending read or set before its callback can touch the destroyed views.
        OkGo.getInstance().cancelTag(this);
    }


}
