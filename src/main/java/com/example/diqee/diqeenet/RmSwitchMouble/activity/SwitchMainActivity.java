/*
 * Drives a screen of one to three switch toggles for one device, reached either by a direct TCP
 * link to a LAN address on port 11000 or through a cloud TCP entry point that can redirect to
 * another server. onCreate reads the intent extras and builds the list and adapter, then opens one
 * of the two connections according to the ISLAN flag. Socket callbacks and the HTTP poll post
 * three-character state strings to a main-looper handler, which rebuilds the list and refreshes
 * the adapter. Outgoing commands are framed as "@@1" + JSON + "##". A heartbeat thread loops while
 * isCheck is true, and onDestroy clears that flag, closes the socket and cancels the polling
 * timer.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.ParamConfig;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.APP.Utils.ReadBitmap;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.APP.helper.DividerItemDecoration;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.Adapter.SwitchButtonAdapter;
import com.example.diqee.diqeenet.RmSwitchMouble.bean.SwitchBean;
import com.example.diqee.diqeenet.RmSwitchMouble.utils.SimpleTCPClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开关控制页面
 */
public class SwitchMainActivity extends BaseActivity {

    @Bind(R.id.recycler_view)
    RecyclerView mRectclerView;
    @Bind(R.id.tv_switchSocketTitle)
    TextView tvTitle;
    @Bind(R.id.switch_recyler)
    FrameLayout switch_recyler;

    /**
     * Shared by the adapter: one entry per switch, cleared and refilled whenever a state string
     * arrives, and read in order when a command is built.
     */
    private List<SwitchBean> list;
    private String userId; //用户id
    private String ip; //连接的ip
    private SimpleTCPClient mSimple;

    /**
     * Loop condition of the heartbeat thread; it is checked before each sleep, so clearing it ends
     * the loop after the current pass.
     */
    private boolean isCheck = false;//是否正在连接
    /**
     * Makes the LAN heartbeat start only once, on the first reply that parses.
     */
    private boolean isFirst = true;
    private int port = 11000;//端口号

    private String tokenId;//token
    private boolean isLan;

    /**
     * initData builds three entries for any value other than 1 or 2, while the handler refills the
     * list only for 1, 2 or 3.
     */
    private int count = 1;//控制的开关数量
    private Bitmap bitmap;
    private SwitchButtonAdapter mAdapter;
    private Timer timer;
    private String devId;
    private String devType;//设备类型
    /**
     * Gates the cloud connectSuccess so the redirect request, heartbeat and polling start only on
     * the first connection, and not again when reConnect connects the same client to the
     * redirected server.
     */
    private int connectCount = 0;
    /**
     * Message codes for the handler below; CONNECT_SUCCESS and CONNECT_FAIL only show toasts.
     */
    private static final int CONNECT_SUCCESS = 0;//连接成功
    private static final int CONNECT_FAIL = 1;//连接失败
    private static final int HANDLE_GPIO = 2;//处理GPIO
    private static final int HANDLE_WRONG = 3;//异常情况处理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_switch);
        // Binding must come before initData, which writes into tvTitle.
        ButterKnife.bind(this);
        // initData must run before initView because the adapter is built over the list it fills,
        // and it also sets isLan, which picks the connection below.
        initData();
        initView();
        LogUtil.d("isLan:" + isLan);
        if (isLan) {
            initSocket();
        } else {
            initSocketOutSide();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        list = new ArrayList<>();
        // Sent with devId in the HTTP state poll of getGpio.
        tokenId = PreferencesUtils.getString(SwitchMainActivity.this, "token");
        ip = intent.getStringExtra("IP");
        count = intent.getIntExtra("COUNT", 1);
        devType = intent.getStringExtra("DEVTYPE");
        devId = intent.getStringExtra("DEVID");
        // Sent as usrid or source in every command frame.
        userId = ACache.get(SwitchMainActivity.this).getAsString("UseCountLogin");
        isLan = intent.getBooleanExtra("ISLAN", false);

        String devName = intent.getStringExtra("devName");
        if (!TextUtils.isEmpty(devName)) {
            tvTitle.setText(devName);
        }
        // Placeholder entries, all with status 1, shown until the first real state arrives; for
        // example COUNT 2 gives two entries.
        list.clear();
        if (count == 1) {
            list.add(0, new SwitchBean("控制1", 1, devType));
        } else if (count == 2) {
            list.add(0, new SwitchBean("控制1", 1, devType));
            list.add(1, new SwitchBean("控制2", 1, devType));
        } else {
            list.add(0, new SwitchBean("控制1", 1, devType));
            list.add(1, new SwitchBean("控制2", 1, devType));
            list.add(2, new SwitchBean("控制3", 1, devType));
        }
    }

    private void initView() {
        // Recycled in onDestroy.
        bitmap = ReadBitmap.readBitMap(this, R.drawable.pic_bg1_hhdpi);
        mRectclerView.setLayoutManager(new LinearLayoutManager(this));
        mRectclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        mAdapter = new SwitchButtonAdapter(R.layout.item_switch_button, list);
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mAdapter.setContext(this);
        mRectclerView.setAdapter(mAdapter);
        switch_recyler.setBackground(new BitmapDrawable(bitmap));

    }

    /**
     * Bound to the main looper, so the list changes and notifyDataSetChanged run on the UI thread
     * whatever thread sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CONNECT_SUCCESS:
                    ToastUtils.showShort(SwitchMainActivity.this, getResources().getString(R.string.connection_success));
                    break;
                case CONNECT_FAIL:
                    ToastUtils.showShort(SwitchMainActivity.this, getResources().getString(R.string.connection_fails));
                    break;
                // msg.obj is a three-character string in which index 2 belongs to the first
                // switch; a character of '0' gives status 0 and anything else gives 1.
                case HANDLE_GPIO:
                    try {
                        String gpio = String.valueOf(msg.obj);
                        list.clear();
                        switch (count) {
                            case 1:
                                if (String.valueOf(gpio.charAt(2)).equals("0")) {
                                    list.add(0, new SwitchBean("灯泡", 0, devType));
                                } else {
                                    list.add(0, new SwitchBean("灯泡", 1, devType));
                                }
                                break;
                            case 2:
                                // With two switches, toGpio writes the first switch into both
                                // lower positions, so it shows off only when both are '0'.
                                // Example: "100" gives entry 0 off and entry 1 on.
                                if (String.valueOf(gpio.charAt(2)).equals("0") && String.valueOf(gpio.charAt(1)).equals("0")) {
                                    list.add(0, new SwitchBean("灯泡", 0, devType));
                                } else {
                                    list.add(0, new SwitchBean("灯泡", 1, devType));
                                }
                                if (String.valueOf(gpio.charAt(0)).equals("0")) {
                                    list.add(1, new SwitchBean("灯泡", 0, devType));
                                } else {
                                    list.add(1, new SwitchBean("灯泡", 1, devType));
                                }
                                break;
                            case 3:
                                // With three switches the string is read right to left. Example:
                                // "011" gives entries 0 and 1 on and entry 2 off.
                                if (String.valueOf(gpio.charAt(2)).equals("0")) {
                                    list.add(0, new SwitchBean("灯泡", 0, devType));
                                } else {
                                    list.add(0, new SwitchBean("灯泡", 1, devType));
                                }
                                if (String.valueOf(gpio.charAt(1)).equals("0")) {
                                    list.add(1, new SwitchBean("灯泡", 0, devType));
                                } else {
                                    list.add(1, new SwitchBean("灯泡", 1, devType));
                                }
                                if (String.valueOf(gpio.charAt(0)).equals("0")) {
                                    list.add(2, new SwitchBean("灯泡", 0, devType));
                                } else {
                                    list.add(2, new SwitchBean("灯泡", 1, devType));
                                }
                                break;
                        }
                        mAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case HANDLE_WRONG:
                    ToastUtils.showShort(SwitchMainActivity.this, String.valueOf(msg.obj));
                    break;
            }
        }
    };

    /**
     * 连接ip
     */
    private void initSocket() {

        // LAN client: each reply carries one framed JSON message.
        mSimple = new SimpleTCPClient() {
            @Override
            public void processData(String data) {

                LogUtil.d("STR:" + data);
                try {

                    if (!TextUtils.isEmpty(data)) {
                        // Strips the 3-character "@@1" prefix and the 2-character "##" suffix.
                        // Example: "@@1{"action":"hello"}##" becomes {"action":"hello"}.
                        String json = data.substring(3, data.length() - 2);
                        JSONObject object = new JSONObject(json);
                        String action = object.optString("action");
                        int code = -1;
                        // Maps the action to a code; any other action leaves -1 and falls to the
                        // default branch, which ignores it.
                        switch (action) {
                            case "gpio":
                                code = 0;
                                break;
                            case "hello":
                                code = 1;
                                break;
                        }
                        switch (code) {
                            case 0:
                                String gpioAll = object.getString("gpio");
                                // Keeps only the last three characters of the gpio field. For
                                // example, a value padded with zeros and ending in "101" yields
                                // "101"; a shorter value throws and is caught below.
                                String gpio = gpioAll.substring(gpioAll.length() - 3, gpioAll.length());
                                Message msg = new Message();
                                msg.what = HANDLE_GPIO;
                                msg.obj = gpio;
                                handler.sendMessage(msg);
                                break;
                            case 1:
                                LogUtil.d("hello");
                                break;
                            default:
                                break;
                        }

                        // Starts the heartbeat after the first reply that parses, whatever its
                        // action.
                        if (isFirst) { //判断是否是第一次连接,进行keepconnect心跳
                            isCheck = true;
                            isFirst = false;
                            keepConnect();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void connectSuccess() {
                // Right after connecting, asks for the current state with operation "get" and
                // sends it from a separate thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("action", "gpio");
                            jsonObject.put("operation", "get");
                            jsonObject.put("gpio", "0");
                            jsonObject.put("usrid", userId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Frame format shared by every command: "@@1" + JSON + "##".
                        String result = "@@1" + jsonObject.toString() + "##";
                        mSimple.send(result);
                    }
                }).start();

                Message msg = new Message();
                msg.what = CONNECT_SUCCESS;
                msg.obj = getResources().getString(R.string.connection_success);
                handler.sendMessage(msg);
            }

            @Override
            public void connectFailure() {
                Message msg = new Message();
                msg.what = CONNECT_FAIL;
                handler.sendMessage(msg);
            }
        };
        // With no IP given, shows the failure toast without trying to connect.
        if (!TextUtils.isEmpty(ip)) {
            mSimple.connect(ip, port);
        } else {
            Message msg = new Message();
            msg.what = CONNECT_FAIL;
            handler.sendMessage(msg);
        }
    }

    /**
     * 外网连接
     */
    private void initSocketOutSide() {
        // Cloud client: replies may arrive as two frames joined together.
        mSimple = new SimpleTCPClient() {
            @Override
            public void processData(String data) {
                try {
                    if (!TextUtils.isEmpty(data)) {
                        JSONObject object;
                        // When two frames are joined, "##@@1" is the seam. After the trailing "##"
                        // is dropped, the split takes the second frame. Example:
                        // "@@1{A}##@@1{B}##" yields {B}.
                        if (data.contains("##@@1")) {
                            object = new JSONObject(data.substring(0, data.length() - 2).split("##@@1")[1]);
                        } else {
                            object = new JSONObject(data.substring(3, data.length() - 2));
                        }
                        LogUtil.d("收到回复消息：" + data);
                        switch (object.optString("action")) {
                            // These locals shadow the ip and port fields, so the redirect target
                            // is passed straight to reConnect and the fields keep their values.
                            case "redirect":
                                String ip = object.getString("svrip");
                                int port = object.getInt("svrport");
                                reConnect(ip, port);
                                break;
                            case "DevUpdate":
                                String mDevid = object.optString("devId");
                                // Updates for other devices are ignored.
                                if (devId.equals(mDevid)) {
                                    int devGpioVal = object.getInt("devGpioVal");
                                    String gpio = "";
                                    // devGpioVal is a decimal number whose digits are the switch
                                    // bits; for example 101 becomes "101". Any other value leaves
                                    // gpio empty.
                                    switch (devGpioVal) {
                                        case 0:
                                            gpio = "000";
                                            break;
                                        case 1:
                                            gpio = "001";
                                            break;
                                        case 10:
                                            gpio = "010";
                                            break;
                                        case 11:
                                            gpio = "011";
                                            break;
                                        case 100:
                                            gpio = "100";
                                            break;
                                        case 101:
                                            gpio = "101";
                                            break;
                                        case 110:
                                            gpio = "110";
                                            break;
                                        case 111:
                                            gpio = "111";
                                            break;
                                    }
                                    Message msg = new Message();
                                    msg.what = HANDLE_GPIO;
                                    msg.obj = gpio;
                                    handler.sendMessage(msg);
                                }
                                break;
                            case "DevOperate":

                                break;
                            case "hello":
                                LogUtil.i("hello");
                                break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void connectSuccess() {
                // See connectCount: this block runs for the first successful connection only.
                if (mSimple != null && connectCount == 0) {
                    connectCount++;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                                StringBuilder sb = new StringBuilder();
                                JSONObject object = new JSONObject();
                                object.put("action", "redirect");
                                object.put("usrid", userId);
                                object.put("devtype", "3");
                                sb.append("@@").append(1)
                                        .append(object.toString())
                                        .append("##");
                                // Asks the cloud entry point for a server; the answer comes back
                                // as a redirect action and is handled in processData.
                                mSimple.send(sb.toString());
                                LogUtil.d("发送重定向....");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    // The heartbeat, which uses the 30 s cloud interval here, and the HTTP state
                    // poll start together with the redirect request.
                    isCheck = true;
                    keepConnect();
                    getGpio();
                    Message msg = new Message();
                    msg.what = CONNECT_SUCCESS;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void connectFailure() {
                handler.sendEmptyMessage(CONNECT_FAIL);
            }
        };
        // Always starts at the fixed cloud entry point; the server it redirects to is reached
        // through reConnect.
        mSimple.connect("entry.switch-cloud.example", 16080);
    }


    /**
     * 定时指令,进行保持
     */
    private void keepConnect() {
        // Heartbeat interval: 5 s on the LAN and 30 s otherwise.
        int time;
        if (isLan) {
            time = 5 * 1000;
        } else {
            time = 30 * 1000;
        }
        final int delay = time;
        // Each call starts a new thread; isFirst and connectCount keep it to one per connection
        // path. The first hello goes out only after one full interval.
        new Thread(new Runnable() {

            @Override
            public void run() {

                while (isCheck) {
                    try {
                        Thread.sleep(delay);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject object = new JSONObject();
                        object.put("action", "hello");
                        String message = "@@1" + object.toString() + "##";
                        mSimple.send(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * 发送按键指令
     */
    public void sendGpio() {
        // Passes the activity's isLan flag on so the command matches the open connection.
        if (isLan) {
            sendSwitchCommand(true);
        } else {
            sendSwitchCommand(false);
        }
    }

    /**
     * 发送开关指令,区分局域网和外网
     */
    private void sendSwitchCommand(final boolean isLan) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder("");
                    // Joins the switch statuses in list order; for example statuses 1, 0, 1 give
                    // "101" before toGpio reorders them.
                    for (int i = 0; i < list.size(); i++) {
                        sb.append(list.get(i).getStatus());
                    }
                    String gpio = toGpio(sb.toString());
                    JSONObject jsonObject = new JSONObject();
                    if (isLan) {
                        jsonObject.put("action", "gpio");
                        jsonObject.put("operation", "set");
                        // Pads the three state bits with leading zeros; processData reads back
                        // only the last three characters of this field.
                        jsonObject.put("gpio", "00000000000000000000000000000" + gpio);
                        jsonObject.put("usrid", userId);
                    } else {
                        jsonObject.put("action", "DevOperate");
                        // The cloud takes the bits as a decimal integer, so "011" is sent as 11,
                        // which matches how DevUpdate's devGpioVal is decoded.
                        jsonObject.put("devGpioVal", Integer.parseInt(gpio));
                        jsonObject.put("devId", devId);
                        jsonObject.put("source", userId);
                    }
                    String result = "@@1" + jsonObject.toString() + "##";
                    mSimple.send(result);
                    LogUtil.d("send:" + result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 得到gpio
     */
    private String toGpio(String bits) {
        // Turns list-order statuses into the device's bit string, with the first switch rightmost.
        // If an exception is caught, for example on empty input in the last branch, it returns
        // null.
        String gpio = null;
        try {
            // One switch fills all three positions: "1" gives "111" and "0" gives "000".
            if (bits.length() == 1) {
                if (bits.equals("0")) {
                    gpio = "000";
                } else {
                    gpio = "111";
                }
            } else if (bits.length() == 2) {
                String end;
                if (String.valueOf(bits.charAt(0)).equals("0")) {
                    end = "00";
                } else {
                    end = "11";
                }
                String head;
                if (String.valueOf(bits.charAt(1)).equals("0")) {
                    head = "0";
                } else {
                    head = "1";
                }

                // Two switches: the second switch takes the top position and the first fills the
                // lower two. Example: "10" gives head "0" and end "11", so "011".
                gpio = head + end;

            } else {
                // Three switches: the first three characters are reversed, so "110" gives "011".
                gpio = String.valueOf(bits.charAt(2)) + String.valueOf(bits.charAt(1)) + String.valueOf(bits.charAt(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gpio;
    }

    /**
     * 外网获取gpio,定时获取
     */
    private void getGpio() {
        // Cancels any earlier timer so only one poll is running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // Polls the device state over HTTP every 5 s, starting after 500 ms; requests are tagged
        // with this activity so onDestroy can cancel them.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                OkGo.get(ParamConfig.getGpio(devId, tokenId))
                        .tag(SwitchMainActivity.this)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(String s, Call call, Response response) {
                                try {
                                    LogUtil.d("外网心跳....");
                                    JSONObject object = new JSONObject(s);
                                    // Only a response whose flag is "1" updates the list.
                                    if (object.getString("flag").equals("1")) {
                                        String gpio = object.getString("result");
                                        // Left-pads the result to three characters, so "1" becomes
                                        // "001" and "10" becomes "010"; longer results pass
                                        // through unchanged.
                                        if (gpio.length() == 2) {
                                            gpio = "0" + gpio;
                                        } else if (gpio.length() == 1) {
                                            gpio = "00" + gpio;
                                        }
                                        Message msg = new Message();
                                        msg.what = HANDLE_GPIO;
                                        msg.obj = gpio;
                                        handler.sendMessage(msg);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }, 500, 5 * 1000);
    }

    /**
     * 重新重定向
     *
     */
    private void reConnect(String ip, int port) {
        // Closes and reconnects the same client object, so its callbacks stay in place and
        // connectCount keeps the setup in connectSuccess from running again.
        if (mSimple != null) {
            mSimple.close();
        }
        if (mSimple != null) {
            mSimple.connect(ip, port);
        }
    }

    @OnClick({R.id.iv_Back, R.id.iv_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_Back:
                // Stops the heartbeat and closes the socket as the screen finishes; onDestroy
                // repeats these steps.
                finish();
                isCheck = false;
                mSimple.close();
                break;
            case R.id.iv_setting:
                startActivity(new Intent(this, SwitchWifiSettingActivity.class));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting connectCount and isCheck stops the heartbeat loop and clears the one-time
        // gate.
        connectCount = 0;
        isCheck = false;
        if (mSimple != null)
            mSimple.close();
        if (timer != null) {
            timer.cancel();
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
        // Drops any HTTP poll requests still pending for this activity.
        OkGo.getInstance().cancelTag(this);
        // Clears the bound view fields through the generated ViewBinder.
        ButterKnife.unbind(this);
    }
}
