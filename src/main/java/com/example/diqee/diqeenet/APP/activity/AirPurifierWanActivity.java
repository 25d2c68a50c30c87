/*
 * Drives a control screen for an air purifier over a TCP link, either straight to a device address
 * on port 6666 or through a relay server at Config.entry that answers with a redirect. Button
 * clicks build hex command frames through PackageData and send them on background threads. Replies
 * arrive in processData, are unwrapped and matched in CommandReply, and are posted as numbered
 * messages to a main-looper Handler that updates the views. A Timer sends a hello every five
 * seconds once access succeeds. Clicks read the mode flags, FanStaus, mHumState and the static
 * AirPurifierCommand fields to pick the next frame, and the Handler writes them.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Bean.AirPurInfo;
import com.example.diqee.diqeenet.APP.Interface.SweeperCallBack;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Utils.Utils;
import com.example.diqee.diqeenet.APP.Views.VerticalTextview;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.APP.data.AirPurifierCommand;
import com.example.diqee.diqeenet.APP.data.PackageData;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.utils.SimpleTCPClient;
import com.example.diqee.diqeenet.sweeper_moudle.utils.Hex2Binary;
import com.example.diqee.diqeenet.sweeper_moudle.view.MyControlLayout;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Implements SweeperCallBack so the direction pad in contralView reports a press through
 * onItemClick and a release through actionUp. Every network send runs off the main thread, and
 * every view change runs inside the Handler or a click, so UI work stays on the main looper.
 */
public class AirPurifierWanActivity extends BaseActivity implements SweeperCallBack {
    
    @Bind(R.id.tv_temperatureHumidity)
    TextView mTvTemperatureHumidity;
    @Bind(R.id.tv_temperature)
    TextView mTvTemperature;
    @Bind(R.id.tv_humidity)
    TextView mTvHumidity;
    @Bind(R.id.tv_pmNum)
    TextView mTvPmNum;
    @Bind(R.id.tv_level)
    TextView mTvLevel;
    @Bind(R.id.tv_FilterCapacity)
    TextView mTvFilterCapacity;
    @Bind(R.id.tv_FilterTips)
    TextView mTvFilterTips;
    @Bind(R.id.tbtn_power)
    ImageView mTbtnPower;
    @Bind(R.id.tbtn_clear)
    ImageView mTbtnClear;
    @Bind(R.id.tbtn_auto)
    Button mTbtnAuto;
    @Bind(R.id.tbtn_night)
    Button mTbtnNight;
    @Bind(R.id.tbtn_cycle)
    Button mTbtnCycle;
    @Bind(R.id.tbtn_dehumidification)
    Button mTbtnDehumidification;
    @Bind(R.id.tbtn_yezi)
    Button mTbtnYezi;
    @Bind(R.id.tv_mode)
    TextView mTvMode;
    @Bind(R.id.iv_FilterStaus)
    ImageView mIvFilterStaus;
    @Bind(R.id.iv_InnerRing)
    ImageView mIvInnerRing;
    @Bind(R.id.btn_charging)
    Button mBtnCharging;
    @Bind(R.id.filter_element_id)
    TextView filter_element_id;
    /**
     * Scrolling ticker that cycles through the strings in titleList. Its contents are rebuilt by
     * RefreshState after every full status frame, and scrolling is started and stopped by onResume
     * and onPause.
     */
    @Bind(R.id.tv_airStausInfo)
    VerticalTextview mTvAirStausInfo;
    @Bind(R.id.show_contral)
    ImageView showContral;
    @Bind(R.id.hide_contral)
    ImageView hideContral;
    /**
     * Direction pad overlay, shown and hidden by the show_contral and hide_contral clicks with
     * slide animations. It can only be opened when isMove is true, because only then is
     * showContral made visible.
     */
    @Bind(R.id.contral_view)
    MyControlLayout contralView;
    @Bind(R.id.lighting)
    ImageView lighting;
    /**
     * FS and JSQ hold the display text for fan speed and humidifier level that is appended to the
     * ticker labels. Both start as the "close" string in onCreate and are replaced while a full
     * status frame is decoded.
     */
    private String FLZ;
    private String FS;
    private String JSQ;
    /**
     * User id read from ACache under "UseCountLogin". It is sent as "usrid" in the redirect and
     * AppAccess requests and passed to every remote frame built by sendAirClean.
     */
    private String UseCount;
    private Locale locale;
    /**
     * Single client instance used for the whole screen. reConnect closes it and connects the same
     * object to a new address, so the processData, connectSuccess and connectFailure callbacks
     * defined in init stay in force after a redirect.
     */
    private SimpleTCPClient mSimpleTCPClient;
    /**
     * Created by checkeAirPurStaus for the periodic hello and cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * Backing list for the ticker. It is cleared and refilled on each refresh rather than
     * replaced, so the list object handed to setTextList in initTextInfo is the same one refilled
     * later.
     */
    private ArrayList<String> titleList = new ArrayList<>();


    /**
     * Holds the fields cut out of the most recent 38- or 40-character status frame in Handler
     * message 11. Every field is overwritten on each such frame, so nothing carries over from an
     * earlier frame.
     */
    private AirPurInfo mAirPurInfo = new AirPurInfo();
    /**
     * While either the filter-cover alarm or the power-off state holds, every function button
     * except power shows the standby toast and sends nothing. The flag is set by messages 15 and
     * 16 and by water-level codes "02" and "03", and cleared by message 18 and codes "00" and
     * "01".
     */
    private boolean FilterCoverAlarm = false;       //滤网报警
    /**
     * Blocks raising the humidifier from off or level one. It is set by message 14, message 16 and
     * water-level codes "01" and "03".
     */
    private boolean WaterShortageAlarm = false;         //水箱报警
    /**
     * Mode flags that clicks read to choose between the "turn on" and "turn off" frame, and that
     * RefreshState reads to pick button icons. They are written only by the Handler, as command
     * replies and status frames arrive.
     */
    public boolean IsAirauto = false;
    public boolean IsAircycle = false;
    public boolean IsAirnight = false;
    public boolean IsAirDehumidification = false;
    public boolean IsAiryezi = false;
    public boolean IsCheck = false;
    public boolean IsShow = true;
    public boolean IsCharging = false;
    private int heartPage = 2;
    /**
     * Passed as the third argument to PackageData.sendCommanPage for every local command; actionUp
     * passes the literal 3 in the same position.
     */
    private int CommandPage = 3;
    private int SearchPage = 4;
    /**
     * Passed as the sequence value of the first local status query and incremented on each full
     * status frame in message 11.
     */
    private int time = 1;
    private int loginTime = 1;
    /**
     * Per-command counters passed as the second argument of sendCommanPage in local mode. Each one
     * is incremented in the Handler when the matching reply arrives, so a value advances only
     * after the device has answered that command.
     */
    private int AirOpen = 1;
    private int AirStandby = 1;
    private int Standby = 1;
    private int Airclear = 1;
    private int Airauto = 1;
    private int Aircycle = 1;
    private int Airnight = 1;
    private int AirDehumidification_clsoe = 1;
    private int AirDehumidification_open = 1;
    private int Airyezi = 1;
    private int AiryeziClose = 1;
    private int charging = 1;
    private int chargingClose = 1;
    /**
     * Two-digit fan code that the fan button reads to choose the next speed frame. Status decoding
     * stores "01" for both off and code "05", and the reply handlers store "02", "03", "04" or
     * "01".
     */
    private String FanStaus = "01";//关闭风速
    /**
     * Humidifier level as the humidifier button sees it: "00" off, "01" level one, "02" level two.
     * Status decoding shifts the device codes "01", "02" and "03" down by one into these values.
     */
    private String mHumState = "00";//关闭加湿
    /**
     * Token returned by a successful AppAccess reply and embedded in every remote frame. It stays
     * null until that reply arrives.
     */
    private String userToken;
    /**
     * Set on the first remote connectSuccess, so the redirect request goes out only once. The
     * later connect that reConnect makes to the redirected server therefore does not trigger a
     * second redirect.
     */
    private boolean isSuccess = false;
    /**
     * Keeps the repeating direction loop in onItemClick running. actionUp clears it to end the
     * loop.
     */
    private boolean isRun;
    private String LocalIp;
    /**
     * Set when a remote power frame is sent. The next timer tick then sleeps three seconds instead
     * of sending a hello, and clears the flag.
     */
    private boolean isDelay;

    /**
     * Intent extra that enables the direction pad, the charging button, the battery readout and
     * the lighting indicator.
     */
    private boolean isMove;
    /**
     * Lets the offline dialog of message 21 appear at most once for this activity, however many
     * failures or negative forward results arrive.
     */
    private boolean isShowDialog = true;

    /**
     * Remaining filter percentage shown in the filter-reset dialog. It is -1 until the first
     * status or filter frame arrives, so a reset opened that early shows "-1%".
     */
    private int filter = -1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mian_airpurifier);
        // Views must be bound before initData, which sets showContral's visibility.
        ButterKnife.bind(this);

        // FS and JSQ must be set before initTextInfo builds the first ticker lines, otherwise
        // those lines would end in "null".
        FS = getResources().getString(R.string.close);
        JSQ = getResources().getString(R.string.close);
        // initData must run before init, because init reads AirPurifierCommand.IsLocal and LocalIp
        // to decide where to connect.
        initData();
        init();

        initTextInfo();
    }

    private void initData() {
        ACache mCache = ACache.get(this);
        locale = getResources().getConfiguration().locale;

        UseCount = mCache.getAsString("UseCountLogin");

        Intent intent = getIntent();
        // The static IsLocal flag is shared with PackageData calls and the rest of this class. The
        // extra key "IsLoal" must match what the launching screen puts in the intent.
        AirPurifierCommand.IsLocal = intent.getBooleanExtra("IsLoal", false);
        isMove = intent.getBooleanExtra("isMove", false);
        // The button that opens the direction pad is shown only for devices started with isMove
        // set.
        if (isMove) {
            showContral.setVisibility(View.VISIBLE);
        } else {
            showContral.setVisibility(View.GONE);
        }
        // In local mode only the device IP is read and DevUUID is not assigned here, so it keeps
        // whatever value the static field already holds. Remote mode reads the device UUID that
        // forward replies are matched against.
        if (AirPurifierCommand.IsLocal) {
            LocalIp = intent.getStringExtra("devIp");
        } else {
            AirPurifierCommand.DevUUID = intent.getStringExtra("UUID");
        }

    }

    private void init() {


        // The anonymous client subclass carries all three network callbacks. processData unwraps
        // server JSON in remote mode or splits raw frames in local mode, and then routes the
        // result to CommandReply, either directly or through mStrParse.
        mSimpleTCPClient = new SimpleTCPClient() {

            @Override
            public void processData(String mData) {
                LogUtil.d("response data :" + mData);
                // Empty payloads are dropped before any parsing.
                if (!TextUtils.isEmpty(mData)) {
                    if (!AirPurifierCommand.IsLocal) {
                        try {
                            // Outgoing frames are built as "@@" + "1" + JSON + "##", so dropping
                            // three leading and two trailing characters leaves the JSON. For
                            // example "@@1{"action":"redirect"}##" becomes {"action":"redirect"}.
                            // A shorter or malformed payload throws and lands in the catch below.
                            String jsonStr = mData.substring(3, mData.length() - 2);
                            JSONObject reply = new JSONObject(jsonStr);
                            String action = reply.optString("action");
                            if (!TextUtils.isEmpty(action)) {
                                // A missing "action" yields an empty string from optString, and
                                // the message is then ignored.
                                switch (action) {
                                    case "redirect"://重定向
                                        String ip = reply.optString("svrip");
                                        int port = reply.optInt("svrport");
                                        // The relay server names the real server; reConnect
                                        // switches to it and sends AppAccess there.
                                        reConnect(ip, port);
                                        break;
                                    case "AppAccess":
                                        //接入结果
                                        int result = reply.optInt("result");
                                        // Only result 0 stores the token and starts polling. Any
                                        // other code is just logged, and no status query or hello
                                        // timer is started.
                                        if (result == 0) {
                                            userToken = reply.optString("usrToken");
                                            LogUtil.d("======设备状态检查");
                                            IsCheck = true;
                                            // This is the only place in remote mode where the
                                            // first status query and the five-second hello timer
                                            // start.
                                            checkeAirPurStaus();
                                        } else {
                                            LogUtil.d("接入失败，错误码：" + result);
                                        }
                                        break;
                                    case "forward":
                                        String mResult = reply.optString("result");
                                        String source = reply.optString("source");

                                        // A numeric "result" below zero opens the offline dialog
                                        // through message 21. An empty "result" is treated the
                                        // same as a non-negative one. A non-numeric value makes
                                        // parseInt throw into the catch.
                                        if (!TextUtils.isEmpty(mResult)) {
                                            if (Integer.parseInt(mResult) < 0) {
                                                handler.sendEmptyMessage(21); // 弹出提示,设备不在线
                                            } else {
                                                String data = reply.optString("data");
                                                // Forwarded data is used only when its "source"
                                                // equals the current device UUID, so traffic for
                                                // other devices on the same link is ignored.
                                                if (source.equals(AirPurifierCommand.DevUUID)) {
                                                    CommandReply(data);
                                                }
                                            }
                                        } else {
                                            String data = reply.optString("data");
                                            if (source.equals(AirPurifierCommand.DevUUID)) {
                                                CommandReply(data);
                                            }
                                        }

                                        break;
                                    default:
                                        break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Several frames can arrive in one read. Inserting a comma before each
                        // "AFBE" and splitting gives one piece per frame; a payload starting with
                        // "AFBE" yields a leading empty piece, which the isEmpty check skips.
                        if (mData.contains("CDDCAFBE")) {
                            mData = mData.replace("AFBE", ",AFBE");
                            String[] mDataArr = mData.split(",");
                            for (String aMDataArr : mDataArr) {
                                if (!TextUtils.isEmpty(aMDataArr)) {
                                    // PackageData extracts the payload for this device, and
                                    // mStrParse dispatches it by its three-digit prefix.
                                    String formServer = PackageData.getValueFromJSon(AirPurifierCommand.DevUUID, aMDataArr);
                                    mStrParse(formServer);
                                }
                            }
                        } else {
                            String formServer = PackageData.getValueFromJSon(AirPurifierCommand.DevUUID, mData);
                            mStrParse(formServer);
                        }
                    }
                }
            }

            @Override
            public void connectSuccess() {
                // For the first remote connection, the redirect request is sent on a background
                // thread, because the connection callback's thread is not known to allow blocking
                // I/O.
                if (!isSuccess && !AirPurifierCommand.IsLocal) {
                    isSuccess = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                StringBuilder sb = new StringBuilder();
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("action", "redirect");
                                jsonObject.put("usrid", UseCount);
                                jsonObject.put("devtype", PublicParams.AIRPURPID);
                                // Frame format is "@@", the digit 1, the JSON text, then "##".
                                // This is the wrapper processData strips with substring(3, length
                                // - 2).
                                sb.append("@@").append(1).append(jsonObject.toString()).append("##");
                                mSimpleTCPClient.send(sb.toString());
                                LogUtil.d("发送重定向....");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                // In local mode isSuccess is never set, so every local connectSuccess starts
                // another status query and hello timer.
                if (!isSuccess && AirPurifierCommand.IsLocal) {
                    checkeAirPurStaus();
                }
            }

            @Override
            public void connectFailure() {
                // A failed connect goes through the same offline dialog as a negative forward
                // result.
                handler.sendEmptyMessage(21); // 弹出提示
            }
        };
        LogUtil.i("isLocal:" + AirPurifierCommand.IsLocal);
        // Local devices listen on fixed port 6666; remote mode first contacts the entry server
        // from Config and is redirected from there.
        if (AirPurifierCommand.IsLocal) {
            mSimpleTCPClient.connect(LocalIp, 6666);
            LogUtil.d("ip:" + LocalIp + " --port:" + 6666);
        } else {
            mSimpleTCPClient.connect(Config.entry, Config.port);
        }
    }


    /**
     * Each branch either returns early, after a double-click or a gating toast, or leaves a frame
     * in command for the shared sendWithHello call at the end. Branches that leave command null,
     * such as show/hide, an unknown fan code or an already-active night mode, reach that call with
     * null, and it sends nothing.
     */
    @OnClick({R.id.tbtn_power, R.id.tbtn_cycle, R.id.tbtn_clear, R.id.tbtn_auto, R.id.tbtn_night, R.id.tbtn_dehumidification, R.id.tbtn_yezi, R.id.btn_charging, R.id.show_contral, R.id.hide_contral})
    public void onClick(View view) {
        String command = null;
        switch (view.getId()) {
            // 开/关
            case R.id.tbtn_power:
                // Each branch first drops rapid repeat taps using Utils.isFastDoubleClick.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The power button toggles by the static open flag. That flag changes only when
                // the device replies with message 0 or 2, or when a status frame reports the
                // device status, not when the frame is sent.
                if (!AirPurifierCommand.AirPurIsOpen) {
                    if (AirPurifierCommand.IsLocal) {
                        command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal,
                                AirOpen, CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003002000000000000CDDC");
                    } else {
                        // Marks that the next hello tick should wait three seconds; see the timer
                        // in checkeAirPurStaus.
                        isDelay = true;
                        command = PackageData.sendAirClean(userToken, UseCount,
                                AirPurifierCommand.DevUUID, "AFBE0F01003002000000000000CDDC");
                    }

                } else {
                    if (AirPurifierCommand.IsLocal) {
                        command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, AirStandby,
                                CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003001000000000000CDDC");
                    } else {
                        isDelay = true;
                        command = PackageData.sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID,
                                "AFBE0F01003001000000000000CDDC");
                    }

                }
                break;
            //滤芯清零
            case R.id.tbtn_clear:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // This same gate appears on every function button: nothing is sent while the
                // device is off or the filter cover alarm is raised.
                if (!AirPurifierCommand.AirPurIsOpen || FilterCoverAlarm) {
                    ToastUtils.showShort(AirPurifierWanActivity.this,
                            getString(R.string.standby_machine_or_out_off_work));
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(AirPurifierWanActivity.this);
                builder.setTitle(getResources().getString(R.string.filter_zero));
                // The dialog shows the current filter value, which is -1 if no status has arrived
                // yet.
                builder.setMessage(getResources().getString(R.string.filter_zero_msg1) + filter + "%" + getResources().getString(R.string.filter_zero_msg2));
                builder.setNegativeButton(getResources().getString(R.string.cancel), null);
                builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String command = null;
                        if (AirPurifierCommand.IsLocal) {
                            command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, Airclear,
                                    CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003000000000000002CDDC");
                        } else {
                            command = PackageData.sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID,
                                    "AFBE0F01003000000000000002CDDC");
                        }

                        // The reset frame is sent only from the dialog's confirm button. The
                        // enclosing branch leaves its own command null, so the shared
                        // sendWithHello after the switch does nothing for this button.
                        sendWithHello(command);
                        LogUtil.d("滤芯清零：" + command);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                break;
            //智能
            case R.id.tbtn_auto:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (!AirPurifierCommand.AirPurIsOpen || FilterCoverAlarm) {
                    ToastUtils.showShort(AirPurifierWanActivity.this,
                            getString(R.string.standby_machine_or_out_off_work));
                    return;
                }
                // If auto mode is off, the auto frame is sent. If it is already on, the frame sent
                // is the same one the fan button uses from fan codes "00" and "01", whose reply
                // (message 12) clears auto mode.
                if (!IsAirauto) {
                    if (AirPurifierCommand.IsLocal) {
                        command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, Airauto,
                                CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003000010000000000CDDC");
                    } else {
                        command = PackageData.sendAirClean(userToken, UseCount,
                                AirPurifierCommand.DevUUID, "AFBE0F01003000010000000000CDDC");
                    }
                } else {
                    if (AirPurifierCommand.IsLocal) {
                        command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, Aircycle,
                                CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003000000002000000CDDC");
                    } else {
                        command = PackageData.sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID,
                                "AFBE0F01003000000002000000CDDC");
                    }
                }

                break;
            //风速
            case R.id.tbtn_cycle:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (!AirPurifierCommand.AirPurIsOpen || FilterCoverAlarm) {
                    ToastUtils.showShort(AirPurifierWanActivity.this,
                            getString(R.string.standby_machine_or_out_off_work));
                    return;
                }
                if (!TextUtils.isEmpty(FanStaus)) {
                    Log.d("tag", "====风机状态" + FanStaus);
                    int status = -1;
                    // Maps the two-digit fan code to an int for the switch below. Any other code
                    // leaves status at -1, no case matches, and command stays null.
                    switch (FanStaus) {
                        case "00":
                            status = 0;
                            break;
                        case "01":
                            status = 1;
                            break;
                        case "02":
                            status = 2;
                            break;
                        case "03":
                            status = 3;
                            break;
                        case "04":
                            status = 4;
                            break;
                    }
                    // Each fan code sends the frame whose reply sets the next code. "00" and "01"
                    // lead to message 12, which sets "02"; "02" leads to 13, which sets "03"; "03"
                    // leads to 6, which sets "04"; "04" leads to 8, which sets "01". Repeated taps
                    // therefore step 01 → 02 → 03 → 04 → 01.
                    switch (status) {
                        //正在关闭风速
                        case 0:
                            if (AirPurifierCommand.IsLocal) {
                                command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, Airclear,
                                        CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003000000002000000CDDC");
                            } else {
                                command = PackageData.sendAirClean(userToken, UseCount,
                                        AirPurifierCommand.DevUUID, "AFBE0F01003000000002000000CDDC");
                            }
                            break;
                        case 1:
                            if (AirPurifierCommand.IsLocal) {
                                command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, Aircycle,
                                        CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003000000002000000CDDC");
                            } else {
                                command = PackageData.sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID,
                                        "AFBE0F01003000000002000000CDDC");
                            }
                            break;
                        case 2:
                            if (AirPurifierCommand.IsLocal) {
                                command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, Airclear,
                                        CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003000000003000000CDDC");
                            } else {
                                command = PackageData.sendAirClean(userToken, UseCount,
                                        AirPurifierCommand.DevUUID, "AFBE0F01003000000003000000CDDC");
                            }
                            break;
                        case 3:
                            if (AirPurifierCommand.IsLocal) {
                                command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, Aircycle,
                                        CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003000000004000000CDDC");
                            } else {
                                command = PackageData.sendAirClean(userToken, UseCount,
                                        AirPurifierCommand.DevUUID, "AFBE0F01003000000004000000CDDC");
                            }
                            break;
                        case 4:
                            if (AirPurifierCommand.IsLocal) {
                                command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal,
                                        Aircycle, CommandPage,
                                        AirPurifierCommand.DevUUID, "AFBE0F01003000000001000000CDDC");
                            } else {
                                command = PackageData.sendAirClean(userToken, UseCount,
                                        AirPurifierCommand.DevUUID, "AFBE0F01003000000001000000CDDC");
                            }
                            break;
                    }

                }
                break;
            //夜间
            case R.id.tbtn_night:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (!AirPurifierCommand.AirPurIsOpen || FilterCoverAlarm) {
                    ToastUtils.showShort(AirPurifierWanActivity.this,
                            getString(R.string.standby_machine_or_out_off_work));
                    return;
                }
                // Night mode can only be switched on from this button. When it is already on,
                // command stays null and nothing is sent.
                if (!IsAirnight) {
                    if (AirPurifierCommand.IsLocal) {
                        command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, Airnight,
                                CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003000020000000000CDDC");
                    } else {
                        command = PackageData.sendAirClean(userToken, UseCount,
                                AirPurifierCommand.DevUUID, "AFBE0F01003000020000000000CDDC");
                    }
                }
                break;
            //加湿器
            case R.id.tbtn_dehumidification:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (!AirPurifierCommand.AirPurIsOpen || FilterCoverAlarm) {
                    ToastUtils.showShort(AirPurifierWanActivity.this,
                            getString(R.string.standby_machine_or_out_off_work));
                    return;
                }
                // Converts mHumState to an int; an unrecognised value gives -1, matches no case,
                // and sends nothing.
                int humState = -1;
                switch (mHumState) {
                    case "00": //正在关闭加湿
                        humState = 0;
                        break;
                    case "01": //正在1档加湿
                        humState = 1;
                        break;
                    case "02": //正在2加湿
                        humState = 2;
                        break;
                }
                // Off and level one each send a frame that raises the level, and both refuse with
                // a toast while WaterShortageAlarm is set.
                switch (humState) {
                    case 0:         //正在关闭加湿
                        if (WaterShortageAlarm) {
                            ToastUtils.showShort(AirPurifierWanActivity.this,
                                    getResources().getString(R.string.standby_machine_or_lack_of_water));
                            return;
                        }
                        if (AirPurifierCommand.IsLocal) {
                            command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, AirDehumidification_open,
                                    CommandPage, AirPurifierCommand.DevUUID,
                                    "AFBE0F01003000000200000000CDDC");
                        } else {
                            command = PackageData.sendAirClean(userToken, UseCount,
                                    AirPurifierCommand.DevUUID, "AFBE0F01003000000200000000CDDC");
                        }
                        break;
                    case 1:         //正在1档加湿
                        if (WaterShortageAlarm) {
                            ToastUtils.showShort(AirPurifierWanActivity.this,
                                    getResources().getString(R.string.standby_machine_or_lack_of_water));
                            return;
                        }
                        if (AirPurifierCommand.IsLocal) {
                            command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, AirDehumidification_open,
                                    CommandPage, AirPurifierCommand.DevUUID,
                                    "AFBE0F01003000000300000000CDDC");
                        } else {
                            command = PackageData.sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID,
                                    "AFBE0F01003000000300000000CDDC");
                        }
                        break;
                    // From level two the water check is skipped, so the device can still be
                    // stepped down when its tank is short.
                    case 2:         //正在2加湿
                        if (AirPurifierCommand.IsLocal) {
                            command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, AirDehumidification_clsoe,
                                    CommandPage, AirPurifierCommand.DevUUID,
                                    "AFBE0F01003000000100000000CDDC");
                        } else {
                            command = PackageData.sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID,
                                    "AFBE0F01003000000100000000CDDC");
                        }
                        break;
                }
                break;
            //负离子
            case R.id.tbtn_yezi:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (!AirPurifierCommand.AirPurIsOpen || FilterCoverAlarm) {
                    ToastUtils.showShort(AirPurifierWanActivity.this,
                            getString(R.string.standby_machine_or_out_off_work));
                    return;
                }
                // Negative-ion button toggles by IsAiryezi, which is updated from the reply
                // messages 3 and 4 and from status frames.
                if (!IsAiryezi) {
                    if (AirPurifierCommand.IsLocal) {
                        command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, Airyezi,
                                CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003000000000000200CDDC");
                    } else {
                        command = PackageData.sendAirClean(userToken, UseCount,
                                AirPurifierCommand.DevUUID, "AFBE0F01003000000000000200CDDC");
                    }
                } else {
                    if (AirPurifierCommand.IsLocal) {
                        command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, AiryeziClose,
                                CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003000000000000100CDDC");
                    } else {
                        command = PackageData.sendAirClean(userToken, UseCount,
                                AirPurifierCommand.DevUUID, "AFBE0F01003000000000000100CDDC");
                    }
                }
                break;
            case R.id.btn_charging:
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                if (!AirPurifierCommand.AirPurIsOpen || FilterCoverAlarm) {
                    ToastUtils.showShort(AirPurifierWanActivity.this,
                            getString(R.string.standby_machine_or_out_off_work));
                    return;
                }
                // Charging is offered only on devices opened with isMove. Otherwise a "not
                // supported" toast is shown and command stays null.
                if (isMove) {
                    if (!IsCharging) {
                        if (AirPurifierCommand.IsLocal) {
                            command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, charging,
                                    CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003000030000000000CDDC");
                        } else {
                            command = PackageData.sendAirClean(userToken, UseCount,
                                    AirPurifierCommand.DevUUID, "AFBE0F01003000030000000000CDDC");
                        }
                    } else {
                        if (AirPurifierCommand.IsLocal) {
                            command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, AiryeziClose,
                                    CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003000000002000000CDDC");
                        } else {
                            command = PackageData.sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID,
                                    "AFBE0F01003000000002000000CDDC");
                        }
                    }
                } else {
                    ToastUtils.showShort(this, getResources().getString(R.string.this_feature_is_not_supported));
                }
                break;

            // The control pad is set to GONE right after its exit animation starts. The show
            // button reappears immediately, while the hide button stays gone until the pad is
            // opened again.
            case R.id.hide_contral:
                hideContral.setVisibility(View.GONE);
                Animation animation_out = AnimationUtils.loadAnimation(this, R.anim.anim_contral_out);
                contralView.startAnimation(animation_out);
                contralView.setVisibility(View.GONE);
                hideContral.startAnimation(animation_out);
                showContral.setVisibility(View.VISIBLE);
                break;
            case R.id.show_contral:
                showContral.setVisibility(View.GONE);
                contralView.setVisibility(View.VISIBLE);
                Animation animation_in = AnimationUtils.loadAnimation(this, R.anim.anim_contral_in);
                contralView.startAnimation(animation_in);
                showContral.startAnimation(animation_in);
                // The hide button is revealed one second after the pad opens. This delay runs on a
                // plain Handler and is not cancelled if the activity closes first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideContral.setVisibility(View.VISIBLE);
                    }
                }, 1000);
                break;

        }
        // Single send point for all click branches. A null command is tolerated, because
        // sendWithHello checks for empty input before sending.
        sendWithHello(command);
    }

    /**
     * 发送指令；远程时500ms后再发hello，在后台线程等待，不阻塞主线程
     */
    private void sendWithHello(final String command) {
        // Sending runs on a new thread so that the socket write and, in remote mode, the 500 ms
        // pause before the follow-up hello never block the UI thread. An interrupt during the
        // pause skips the hello and the log line.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (!TextUtils.isEmpty(command)) {
                        mSimpleTCPClient.send(command);
                        if (!AirPurifierCommand.IsLocal)
                        {
                            Thread.sleep(500);
                            mSimpleTCPClient.send(PackageData.sendAirClean(userToken, UseCount,
                                    AirPurifierCommand.DevUUID, "hello"));
                        }
                        LogUtil.d("send message：" + command);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Greys out every mode button icon. It does not change the power icon, the charging button or
     * the enabled state, so callers set the power icon themselves.
     */
    private void StandbyOperation() {
        mTbtnClear.setBackgroundResource(R.mipmap.cleaned);
        mTbtnAuto.setBackgroundResource(R.mipmap.autoed);
        mTbtnCycle.setBackgroundResource(R.mipmap.recyled);
        mTbtnNight.setBackgroundResource(R.mipmap.nighted);
        mTbtnDehumidification.setBackgroundResource(R.mipmap.humidificationed);
        mTbtnYezi.setBackgroundResource(R.mipmap.anioned);
    }

    /**
     * Re-enables the mode buttons. No shown code disables them, so this only matters if the layout
     * starts them disabled.
     */
    private void PowerOnOperation() {
        IsCheck = true;
        mTbtnClear.setEnabled(true);
        mTbtnAuto.setEnabled(true);
        mTbtnCycle.setEnabled(true);
        mTbtnNight.setEnabled(true);
        mTbtnDehumidification.setEnabled(true);
        mTbtnYezi.setEnabled(true);
    }

    /**
     * Redraws the button icons from the current flags after a full status frame. When the device
     * is off, all mode icons are greyed instead.
     */
    private void RefreshState() {
        if (AirPurifierCommand.AirPurIsOpen) {
            mTbtnPower.setImageResource(R.mipmap.close);
            if (IsAirauto) {
                mTbtnAuto.setBackgroundResource(R.mipmap.auto);
            } else {
                mTbtnAuto.setBackgroundResource(R.mipmap.autoed);
            }
            if (IsAircycle) {
                // Fan codes "01" and "02" both show the low icon. Status code "05" stores FanStaus
                // "01" with IsAircycle true, so it also shows low; any other code leaves the
                // previous icon.
                switch (FanStaus) {
                    case "01":
                    case "02":
                        mTbtnCycle.setBackgroundResource(R.mipmap.wind_speed_low);
                        break;
                    case "03":
                        mTbtnCycle.setBackgroundResource(R.mipmap.wind_speed_middle);
                        break;
                    case "04":
                        mTbtnCycle.setBackgroundResource(R.mipmap.wind_speed_hight);
                        break;
                }
            } else {
                mTbtnCycle.setBackgroundResource(R.mipmap.recyled);
            }
            if (IsAirnight) {
                mTbtnNight.setBackgroundResource(R.mipmap.night);
            } else {
                mTbtnNight.setBackgroundResource(R.mipmap.nighted);
            }

            // Humidifier level one ("01") shows the middle icon; any other active level shows the
            // full icon.
            if (IsAirDehumidification) {
                mTbtnDehumidification.setBackgroundResource(mHumState.equals("01")
                        ? R.mipmap.humidification_middle : R.mipmap.humidification);
            } else {
                mTbtnDehumidification.setBackgroundResource(R.mipmap.humidificationed);
            }

            if (IsAiryezi) {
                mTbtnYezi.setBackgroundResource(R.mipmap.anion);
            } else {
                mTbtnYezi.setBackgroundResource(R.mipmap.anioned);
            }
            if (IsCharging) {
                mBtnCharging.setBackgroundResource(R.mipmap.move);
            } else {
                mBtnCharging.setBackgroundResource(R.mipmap.moved);
            }
        } else {
            StandbyOperation();
        }

        // Rebuilds the ticker with the humidifier line first and the wind-speed line second, the
        // reverse of the initial order set in initTextInfo.
        titleList.clear();
        titleList.add(getResources().getString(R.string.humidifier) + JSQ);
        titleList.add(getResources().getString(R.string.the_wind_speed) + FS);
        mTvAirStausInfo.setTextList(titleList);
        LogUtil.i("title:" + titleList.toString());
    }

    /**
     * Turns one device frame into a Handler message. Exact known replies map to fixed message
     * codes, and the two pattern checks below catch filter frames and full status frames.
     */
    private void CommandReply(String formServer) {
        // Empty frames and frames longer than 40 characters are only logged and never reach the
        // Handler.
        if (TextUtils.isEmpty(formServer) || formServer.length() > 40) {
            LogUtil.d("数据异常...");
        } else {
            Message msg = new Message();
            // Frames that match none of these cases fall through to the pattern checks below
            // without any message being sent.
            switch (formServer) {
                case "AFBE0921003001CDDC":
                    msg.what = 14;
                    handler.sendMessage(msg);
                    break;
                case "AFBE0921003002CDDC":
                    msg.what = 15;
                    handler.sendMessage(msg);
                    break;
                //盖打开并且也未安装(语音：消毒、加湿水箱未安装)
                case "AFBE0921003003CDDC":
                    msg.what = 16;
                    handler.sendMessage(msg);
                    break;
                //恢复
                case "AFBE0921003000CDDC":
                    msg.what = 18;
                    handler.sendMessage(msg);
                    break;
                //开启
                case "AFBE0F02003002000000000000CDDC":
                    msg.what = 0;
                    handler.sendMessage(msg);
                    break;
                //滤芯清零
                case "AFBE0F02003000000000000002CDDC":
                    msg.what = 1;
                    handler.sendMessage(msg);
                    break;
                //关闭
                case "AFBE0F02003001000000000000CDDC":
                    msg.what = 2;
                    handler.sendMessage(msg);
                    break;
                //负离子开
                case "AFBE0F02003000000000000200CDDC":
                    msg.what = 3;
                    handler.sendMessage(msg);
                    break;
                //负离子关
                case "AFBE0F02003000000000000100CDDC":
                    msg.what = 4;
                    handler.sendMessage(msg);
                    break;
                case "AFBE0F02003000000200000000CDDC":
                    msg.what = 5;
                    handler.sendMessage(msg);
                    break;
                case "AFBE0F02003000000004000000CDDC":
                    msg.what = 6;
                    handler.sendMessage(msg);
                    break;
                case "AFBE0F02003000010000000000CDDC":
                    msg.what = 7;
                    handler.sendMessage(msg);
                    break;
                case "AFBE0F02003000000001000000CDDC":
                    msg.what = 8;
                    handler.sendMessage(msg);
                    break;
                case "AFBE0F02003000000100000000CDDC":
                    msg.what = 9;
                    handler.sendMessage(msg);
                    break;
                case "AFBE0F02003000020000000000CDDC":
                    msg.what = 10;
                    handler.sendMessage(msg);
                    break;
                case "AFBE0F02003000000002000000CDDC":
                    msg.what = 12;
                    handler.sendMessage(msg);
                    break;
                case "AFBE0F02003000000003000000CDDC":
                    msg.what = 13;
                    handler.sendMessage(msg);
                    break;
                //充电
                case "AFBE0F02003000030000000000CDDC":
                    msg.what = 20;
                    handler.sendMessage(msg);
                    break;
                // These two replies are only logged; no UI state changes for them.
                case "AFBE0F02003000000000010000CDDC":
                    Log.i("停止回复", "####");
                    break;
                case "AFBE0F02003000000000040000CDDC":
                    Log.i("直走回复", "111111");
                    break;
            }
            // An 18-character frame with this 12-character prefix and "CDDC" at the end carries a
            // filter value in characters 12–13, read as hex. For example "19" gives arg1 25, and
            // message 17 then shows 75%.
            if (formServer.length() == 18 && formServer.substring(0, 12).equals("AFBE09190030")
                    && formServer.substring(14, 18).equals("CDDC")) {
                Message filterMsg = new Message();
                filterMsg.what = 17;
                filterMsg.arg1 = Integer.parseInt(formServer.substring(12, 14), 16);
                handler.sendMessage(filterMsg);
            }
            // By Java precedence this reads as length 38, or length 40 with an "AFBE" prefix. A
            // 38-character frame is therefore forwarded as a status frame whatever its prefix.
            if (formServer.length() == 38 || formServer.length() == 40 && formServer.substring(0, 4).equals("AFBE")) {
                Message statusMsg = new Message();
                statusMsg.what = 11;
                statusMsg.obj = formServer;
                handler.sendMessage(statusMsg);
            }
        }
    }


    /**
     * The Handler is bound to the main looper so that network threads can post messages and all
     * view changes still happen on the UI thread. Message codes come from CommandReply, mStrParse
     * and processData.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //开机按键
                case 0:
                    PowerOnOperation();
                    mTbtnPower.setImageResource(R.mipmap.close);
                    AirPurifierCommand.AirPurIsOpen = true;
                    // Each reply bumps the counter of the command it acknowledges, so the next
                    // local frame of that kind carries a new sequence value.
                    AirOpen++;
                    break;
                //滤芯清零
                case 1:
                    mTbtnClear.setBackgroundResource(R.mipmap.cleaned);
                    Airclear++;
                    break;
                //关机按键
                case 2:
                    mTbtnPower.setImageResource(R.mipmap.closed);
                    AirPurifierCommand.AirPurIsOpen = false;
                    AirStandby++;
                    StandbyOperation();
                    break;
                // 负离子开
                case 3:
                    mTbtnYezi.setBackgroundResource(R.mipmap.anion);
                    IsAiryezi = true;
                    Airyezi++;
                    break;
                //负离子 关
                case 4:
                    mTbtnYezi.setBackgroundResource(R.mipmap.anioned);
                    IsAiryezi = false;
                    AiryeziClose++;
                    break;
                //加湿按钮开
                case 5:
                    mTbtnDehumidification.setBackgroundResource(R.mipmap.humidification_middle);
                    IsAirDehumidification = true;
                    IsAircycle = true;
                    AirDehumidification_open++;
                    break;
                // Reply to the step into high fan speed: auto and night are turned off. The
                // negative-ion icon is set to "on" while IsAiryezi is set to false, and the next
                // status frame reconciles them.
                case 6:
                    mTbtnCycle.setBackgroundResource(R.mipmap.wind_speed_hight);
                    mTbtnAuto.setBackgroundResource(R.mipmap.autoed);
                    mTbtnNight.setBackgroundResource(R.mipmap.nighted);
                    mTbtnYezi.setBackgroundResource(R.mipmap.anion);
                    FanStaus = "04";
                    IsAircycle = true;
                    IsAirauto = false;
                    IsAirnight = false;
                    IsAiryezi = false;
                    Aircycle++;
                    break;
                //智能按键
                case 7:
                    switch (FanStaus) {
                        case "02":
                            mTbtnCycle.setBackgroundResource(R.mipmap.wind_speed_low);
                            break;
                        case "03":
                            mTbtnCycle.setBackgroundResource(R.mipmap.wind_speed_middle);
                            break;
                        case "04":
                            mTbtnCycle.setBackgroundResource(R.mipmap.wind_speed_hight);
                            break;
                    }
                    mTbtnAuto.setBackgroundResource(R.mipmap.auto);
                    mTbtnYezi.setBackgroundResource(R.mipmap.anion);
                    mTbtnNight.setBackgroundResource(R.mipmap.nighted);
                    IsAirauto = true;
                    IsAircycle = false;
                    IsAiryezi = true;
                    IsAirnight = false;
                    Airauto++;
                    break;
                // When the fan is switched off while the humidifier runs, an extra humidifier
                // frame is sent first. That send happens on the main thread, directly from this
                // Handler.
                case 8:
                    if (IsAirDehumidification) {
                        String command;
                        command = AirPurifierCommand.IsLocal ? PackageData.sendCommanPage(AirPurifierCommand.IsLocal, Aircycle,
                                CommandPage, AirPurifierCommand.DevUUID, "AFBE0F01003000000100000000CDDC")
                                : PackageData.sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID,
                                "AFBE0F01003000000100000000CDDC");
                        mSimpleTCPClient.send(command);
                    }
                    FanStaus = "01";
                    IsAirDehumidification = false;
                    IsAircycle = false;
                    mTbtnCycle.setBackgroundResource(R.mipmap.recyled);
                    mTbtnDehumidification.setBackgroundResource(R.mipmap.humidificationed);
                    Aircycle++;
                    break;
                case 9:
                    mTbtnDehumidification.setBackgroundResource(R.mipmap.humidificationed);
                    IsAirDehumidification = false;
                    AirDehumidification_clsoe++;
                    break;
                // Night mode clears auto, cycling and negative ions and shows the low fan icon.
                case 10:
                    mTbtnAuto.setBackgroundResource(R.mipmap.autoed);
                    mTbtnYezi.setBackgroundResource(R.mipmap.anioned);
                    mTbtnCycle.setBackgroundResource(R.mipmap.wind_speed_low);
                    mTbtnNight.setBackgroundResource(R.mipmap.night);
                    IsAirauto = false;
                    IsAircycle = false;
                    IsAiryezi = false;
                    IsAirnight = true;
                    Airnight++;
                    break;

                // A full status frame is decoded by fixed character positions, each pair read as
                // hex where numeric. For example, characters 10–11 "1E" give filter element 30, so
                // filter shows 70%; characters 26–27 "19" give 25 ℃; characters 30–33 "0023" give
                // PM 35. Every other view update in this case reads from mAirPurInfo.
                case 11:
                    time++;
                    String formServer = msg.obj.toString();
                    mAirPurInfo.setFilterElement(Integer.parseInt(formServer.substring(10, 12), 16));
                    mAirPurInfo.setDeviceStatus(formServer.substring(12, 14));
                    mAirPurInfo.setDevicesMode(formServer.substring(14, 16));
                    mAirPurInfo.setHumidifierStatus(formServer.substring(16, 18));
                    mAirPurInfo.setFanStatus(formServer.substring(18, 20));
                    mAirPurInfo.setNegativeIonState(formServer.substring(20, 22));
                    mAirPurInfo.setWaterLevelStatus(formServer.substring(22, 24));
                    mAirPurInfo.setElectricityStatus(formServer.substring(24, 26));
                    mAirPurInfo.setTemperature(String.valueOf(Integer.parseInt(formServer.substring(26, 28), 16)));
                    mAirPurInfo.setHumidity(String.valueOf(Integer.parseInt(formServer.substring(28, 30), 16)));
                    mAirPurInfo.setPMValue(String.valueOf(Integer.parseInt(formServer.substring(30, 34), 16)));
                    try {
                        // The status byte in characters 8–9 is expanded to a bit string. The
                        // checks run from index 7 down to 0, and each match overwrites errorMsg,
                        // so when several bits are set the lowest index (gyroscope) is the message
                        // shown.
                        String statue = Hex2Binary.hexString2binaryString(formServer.substring(8, 10));
                        String errorMsg = null;
                        if (statue.charAt(7) == '1') {
                            errorMsg = getResources().getString(R.string.walk_round_exception);//绕圈
                        }
                        if (statue.charAt(6) == '1') {
                            errorMsg = getResources().getString(R.string.ultrasonic_exception);//超声波
                        }
                        if (statue.charAt(5) == '1') {
                            errorMsg = getResources().getString(R.string.machine_off_the_ground);//离地
                        }
                        if (statue.charAt(4) == '1') {
                            errorMsg = getResources().getString(R.string.battery_exception);//电池
                        }
                        if (statue.charAt(3) == '1') {
                            errorMsg = getResources().getString(R.string.agent_to_exception);//接近
                        }
                        if (statue.charAt(2) == '1') {
                            errorMsg = getResources().getString(R.string.charging_exception);//充电
                        }
                        if (statue.charAt(1) == '1') {
                            errorMsg = getResources().getString(R.string.the_machine_was_trapped);//困机
                        }
                        if (statue.charAt(0) == '1') {
                            errorMsg = getResources().getString(R.string.gyroscope_exception);//陀螺仪
                        }
                        // With no bit set the tip view is hidden, but the water-level switch below
                        // can show it again with its own text.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            mTvFilterTips.setVisibility(View.VISIBLE);
                            mTvFilterTips.setText(errorMsg);
                        } else {
                            mTvFilterTips.setVisibility(View.GONE);
                        }
                        // Water-level codes set both alarm flags; "02" and "03" also grey out the
                        // mode buttons. Any other code leaves the flags and the tip view as they
                        // were.
                        String waterLever = mAirPurInfo.getWaterLevelStatus();
                        switch (waterLever) {
                            //正常
                            case "00":
                                WaterShortageAlarm = false;//表示"00"水箱未欠水
                                FilterCoverAlarm = false;//正常
                                break;
                            //缺水
                            case "01":
                                WaterShortageAlarm = true;
                                FilterCoverAlarm = false;
                                errorMsg = getResources().getString(R.string.ararm_queshui);
                                mTvFilterTips.setVisibility(View.VISIBLE);
                                mTvFilterTips.setText(errorMsg);
                                break;
                            //滤网报警盖打开
                            case "02":
                                WaterShortageAlarm = false;
                                FilterCoverAlarm = true;
                                StandbyOperation();
                                errorMsg = getResources().getString(R.string.ararm_lvwangopen);
                                mTvFilterTips.setVisibility(View.VISIBLE);
                                mTvFilterTips.setText(errorMsg);
                                break;
                            //缺水并且滤网盖打开
                            case "03":
                                FilterCoverAlarm = true;
                                WaterShortageAlarm = true;
                                StandbyOperation();
                                errorMsg = getResources().getString(R.string.ararm_all);
                                mTvFilterTips.setVisibility(View.VISIBLE);
                                mTvFilterTips.setText(errorMsg);
                                break;
                        }
                        // The frame length picks the PM bands. For 40 characters: 1–40 is level 4,
                        // 41–100 level 5, 101–190 level 6. For 38 characters: 1–50, 51–100 and
                        // 101–150. A value of 0, or anything above the top band up to 65000,
                        // reaches the last branch and shows level 7; above 65000 nothing changes.
                        int len = msg.obj.toString().length();
                        int pmValue = Integer.parseInt(mAirPurInfo.getPMValue());
                        // 40 位报文与其他报文使用不同的 PM 等级阈值
                        if (len == 40) {
                            if (pmValue <= 40 && pmValue > 0) {
                                showStaus(4);
                            } else if (pmValue <= 100 && pmValue > 40) {
                                showStaus(5);
                            } else if (pmValue <= 190 && pmValue > 100) {
                                showStaus(6);
                            } else if (pmValue <= 65000) {
                                showStaus(7);
                            }
                        } else {
                            if (pmValue <= 50 && pmValue > 0) {
                                showStaus(4);
                            } else if (pmValue <= 100 && pmValue > 50) {
                                showStaus(5);
                            } else if (pmValue <= 150 && pmValue > 100) {
                                showStaus(6);
                            } else if (pmValue <= 65000) {
                                showStaus(7);
                            }
                        }

                        // Device status "00" or "01" is treated as off; any other code as on,
                        // which also updates the static open flag that gates every button.
                        if (mAirPurInfo.getDeviceStatus().equals("00") || mAirPurInfo.getDeviceStatus().equals("01")) {
                            StandbyOperation();
                            mTbtnPower.setImageResource(R.mipmap.closed);
                            AirPurifierCommand.AirPurIsOpen = false;
                        } else {
                            PowerOnOperation();
                            mTbtnPower.setImageResource(R.mipmap.close);
                            AirPurifierCommand.AirPurIsOpen = true;
                        }

                        // The first character of the negative-ion field drives the lighting icon
                        // on movable devices; the second sets IsAiryezi, with '1' meaning off and
                        // '2' meaning on.
                        String mAirPurNum = mAirPurInfo.getNegativeIonState();  //负离子(1字节)
                        if (isMove) {
                            switch (mAirPurNum.charAt(0)) {
                                case '0':
                                    lighting.setVisibility(View.GONE);
                                    break;
                                case '1':
                                case '2':
                                    lighting.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    lighting.setVisibility(View.GONE);
                                    break;
                            }
                            // Battery is a hex byte: below 20 shows red, 20–80 blue, 81–100 green,
                            // each with a percentage. For example "32" gives 50 and a blue "…50%".
                            // Values above 100 show the power-detection text instead and keep the
                            // previous colour.
                            String electricStatue = String.valueOf(Integer.parseInt(mAirPurInfo.getElectricityStatus(), 16));  //电量状态(1byte)
                            if (Integer.parseInt(electricStatue) <= 100) {
                                if (Integer.parseInt(electricStatue) < 20) {
                                    showStaus(0);
                                } else if (Integer.parseInt(electricStatue) >= 20 && Integer.parseInt(electricStatue) <= 80) {
                                    showStaus(2);
                                } else {
                                    showStaus(1);
                                }
                                electricStatue += "%";
                                electricStatue = getResources().getString(R.string.electric_quantity) + electricStatue;
                            } else {
                                electricStatue = getResources().getString(R.string.power_detection);
                            }
                            mTvFilterCapacity.setVisibility(View.VISIBLE);
                            mTvFilterCapacity.setText(electricStatue);
                        }

                        switch (mAirPurNum.charAt(1)) {
                            case '1':
                                IsAiryezi = false;
                                break;
                            case '2':
                                IsAiryezi = true;
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Mode code sets the mode label and the three exclusive mode flags; only "03"
                    // sets IsCharging. Unknown codes change nothing.
                    switch (mAirPurInfo.getDevicesMode()) {
                        case "00":
                            mTvMode.setText(getResources().getString(R.string.ManualMode));
                            IsAirnight = false;
                            IsAirauto = false;
                            IsCharging = false;
                            break;
                        case "01":
                            mTvMode.setText(getResources().getString(R.string.autoMode));
                            IsAirauto = true;
                            IsAirnight = false;
                            IsCharging = false;
                            break;
                        case "02":
                            mTvMode.setText(getResources().getString(R.string.nightMode));
                            IsAirnight = true;
                            IsAirauto = false;
                            IsCharging = false;
                            break;
                        case "03":
                            mTvMode.setText(getResources().getString(R.string.rechargeMode));
                            IsAirnight = false;
                            IsAirauto = false;
                            IsCharging = true;
                            break;
                        case "04":
                            mTvMode.setText(getResources().getString(R.string.awaitMode));
                            IsAirnight = false;
                            IsAirauto = false;
                            IsCharging = false;
                            break;
                    }

                    // Device humidifier codes are shifted down by one into mHumState, for example
                    // "02" becomes "01" (level one). Code "00" leaves the previous state
                    // untouched.
                    String humidifierStatus = mAirPurInfo.getHumidifierStatus();       //加湿器状态
                    switch (humidifierStatus) {
                        case "00":
                            break;
                        case "01":
                            mHumState = "00";
                            IsAirDehumidification = false;
                            JSQ = getResources().getString(R.string.close);
                            break;
                        case "02":
                            mHumState = "01";
                            IsAirDehumidification = true;
                            JSQ = getResources().getString(R.string.one_gear);
                            break;
                        case "03":
                            mHumState = "02";
                            IsAirDehumidification = true;
                            JSQ = getResources().getString(R.string.tow_gear);
                            break;
                    }
                    LogUtil.e("加湿器状态：" + mHumState);
                    // Code "05" shows the sleep label but stores FanStaus "01" with IsAircycle
                    // true, so the next fan tap sends the same frame it would send from off.
                    String fanStaus = mAirPurInfo.getFanStatus();     //风机状态
                    switch (fanStaus) {
                        case "01":
                            FS = getResources().getString(R.string.close);
                            FanStaus = "01";
                            IsAircycle = false;
                            break;
                        case "02":
                            FS = getResources().getString(R.string.low_wind_speed);
                            FanStaus = "02";
                            IsAircycle = true;
                            IsCharging = false;
                            break;
                        case "03":
                            FS = getResources().getString(R.string.middle_wind_speed);
                            FanStaus = "03";
                            IsAircycle = true;
                            IsCharging = false;
                            break;
                        case "04":
                            FS = getResources().getString(R.string.height_wind_speed);
                            FanStaus = "04";
                            IsAircycle = true;
                            IsCharging = false;
                            break;
                        case "05":
                            FS = getResources().getString(R.string.sleep);
                            FanStaus = "01";
                            IsAircycle = true;
                            IsCharging = false;
                            break;
                        default:
                            FS = getResources().getString(R.string.close);
                            FanStaus = "01";
                            IsAircycle = false;
                            break;
                    }
                    // PM text is zero-padded to three digits, so "7" shows "007" and "35" shows
                    // "035". Four- or five-digit values are shown as they are unless above 65000,
                    // which shows "000". A value of "0" leaves the previous text.
                    String pmValue = mAirPurInfo.getPMValue();
                    LogUtil.d("pmValue：" + pmValue);
                    if (!TextUtils.isEmpty(pmValue)) {
                        if (!pmValue.equals("0") && !pmValue.equals("00")) {
                            switch (pmValue.length()) {
                                case 1:
                                    pmValue = "00" + pmValue;
                                    mTvPmNum.setText(pmValue);
                                    break;
                                case 2:
                                    pmValue = "0" + pmValue;
                                    mTvPmNum.setText(pmValue);
                                    break;
                                case 3:
                                    mTvPmNum.setText(pmValue);
                                    break;
                                default:
                                    if (Integer.parseInt(pmValue) > 65000) {
                                        mTvPmNum.setText("000");
                                    } else {
                                        mTvPmNum.setText(pmValue);
                                    }
                                    break;
                            }
                        } else {
                            LogUtil.d("实际pM====: 0");
                        }
                    }

                    // Temperature and humidity above 100 are shown as 0. The parsed values come
                    // from single hex bytes, so the upper bound is 255.
                    if (mAirPurInfo.getTemperature() != null) {
                        if ((Integer.parseInt(mAirPurInfo.getTemperature())) <= 100 && !mAirPurInfo.getTemperature().equals("00")) {
                            mTvTemperature.setText(mAirPurInfo.getTemperature() + "℃");
                        } else {
                            mTvTemperature.setText("0℃");
                        }
                    }

                    if (mAirPurInfo.getHumidity() != null) {
                        if ((Integer.parseInt(mAirPurInfo.getHumidity())) <= 100 && !mAirPurInfo.getHumidity().equals("00")) {
                            mTvHumidity.setText(mAirPurInfo.getHumidity() + "%");
                        } else {
                            mTvHumidity.setText("0%");
                        }
                    }
                    // The frame reports used filter life, so the remaining share is 100 minus it.
                    // Negative results are displayed as 0%, although filter itself keeps the
                    // negative value for the reset dialog.
                    filter = 100 - mAirPurInfo.getFilterElement();
                    mTbtnClear.setImageResource(R.mipmap.clean);
                    filter_element_id.setText(getResources().getString(R.string.filter_element) + (filter > 0 ? filter : 0) + "%");
                    // Icons are redrawn only after all flags above are updated, so RefreshState
                    // sees one consistent snapshot.
                    RefreshState();
                    LogUtil.i("airInfo:" + mAirPurInfo.toString());
                    break;
                // Reply to the step into low fan speed. Negative ions are turned off only when
                // auto mode was active, and auto, night and charging are all cleared.
                case 12:
                    if (IsAirauto) {
                        mTbtnYezi.setBackgroundResource(R.mipmap.anioned);
                        IsAiryezi = false;
                    }
                    mTbtnAuto.setBackgroundResource(R.mipmap.autoed);
                    mTbtnCycle.setBackgroundResource(R.mipmap.wind_speed_low);
                    mTbtnNight.setBackgroundResource(R.mipmap.nighted);
                    FanStaus = "02";
                    IsAirauto = false;
                    IsAircycle = true;
                    IsAirnight = false;
                    IsCharging = false;
                    Aircycle++;
                    break;
                case 13:
                    mTbtnAuto.setBackgroundResource(R.mipmap.autoed);
                    mTbtnCycle.setBackgroundResource(R.mipmap.wind_speed_middle);
                    mTbtnNight.setBackgroundResource(R.mipmap.nighted);
                    FanStaus = "03";
                    IsAirauto = false;
                    IsAircycle = true;
                    IsAirnight = false;
                    Aircycle++;
                    break;
                // Message 14 raises only the water alarm, so mode buttons stay usable apart from
                // raising the humidifier.
                case 14:
                    WaterShortageAlarm = true;
                    mTvFilterTips.setText(getResources().getString(R.string.ararm_queshui));
                    mTvFilterTips.setVisibility(View.VISIBLE);
                    break;
                case 15:
                    FilterCoverAlarm = true;
                    StandbyOperation();
                    mTvFilterTips.setText(getResources().getString(R.string.ararm_lvwangopen));
                    if (mTvFilterTips.getText().length() == 0) {
                        mTvFilterTips.setVisibility(View.GONE);
                    } else {
                        mTvFilterTips.setVisibility(View.VISIBLE);
                    }
                    break;
                case 16:
                    FilterCoverAlarm = true;
                    WaterShortageAlarm = true;
                    StandbyOperation();
                    mTvFilterTips.setText(getResources().getString(R.string.ararm_all));
                    mTvFilterTips.setVisibility(View.VISIBLE);
                    break;
                // arg1 is the used percentage from the filter frame, so values = 100 − arg1. The
                // icon changes only at exactly 0, 50, 75 or 100, while the text always updates.
                case 17:
                    int values = 100 - msg.arg1;
                    switch (values) {
                        case 0:
                            mTbtnClear.setBackgroundResource(R.mipmap.clean);
                            break;
                        case 50:
                            mTbtnClear.setBackgroundResource(R.mipmap.cleaned);
                            break;
                        case 75:
                            mTbtnClear.setBackgroundResource(R.mipmap.cleaned);
                            break;
                        case 100:
                            mTbtnClear.setBackgroundResource(R.mipmap.cleaned);
                            break;
                    }
                    filter = values;
                    filter_element_id.setText(getResources().getString(R.string.filter_element) + filter + "%");
                    break;
                // Message 18 clears both alarms, unlocking the function buttons, and hides the tip
                // text.
                case 18:
                    FilterCoverAlarm = false;
                    WaterShortageAlarm = false;
                    mTvFilterTips.setVisibility(View.GONE);
                    break;
                // Sent by mStrParse when local login answers "-2"; the screen closes.
                case 19:
                    finish();
                    break;
                case 20:
                    IsCharging = true;
                    mBtnCharging.setBackgroundResource(R.mipmap.move);
                    break;
                // Offline dialog: it cannot be dismissed by touching outside, and confirming
                // returns RESULT_OK and closes the screen. It is skipped if the activity is
                // already finishing.
                case 21:

                    if (isShowDialog) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AirPurifierWanActivity.this);
                        builder.setMessage(getResources().getString(R.string.airpur_out_of_work));
                        builder.setPositiveButton(getResources().getString(R.string.i_know), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                AirPurifierWanActivity.this.finish();
                            }
                        });
                        AlertDialog dialog = builder.create();
                        dialog.setCanceledOnTouchOutside(false);
                        // The flag is cleared before show, so later failure messages do nothing
                        // even if this dialog was never displayed.
                        isShowDialog = false;
                        if (!isFinishing()) {
                            dialog.show();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Sends one status query on a background thread, then starts the hello timer. Each call
     * creates a new Timer and assigns it to the field, so only the newest one is cancelled in
     * onDestroy.
     */
    private void checkeAirPurStaus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String command = null;
                if (AirPurifierCommand.IsLocal) {
                    command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal, time, CommandPage,
                            AirPurifierCommand.DevUUID, "AFBE0F01003000000000000000CDDC");
                } else {
                    command = PackageData.sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID,
                            "AFBE0F01003000000000000000CDDC");
                }
                LogUtil.d("send command：" + command);
                mSimpleTCPClient.send(command);
            }
        }).start();
        // The first tick runs at once and the rest every 5 s with fixed delay, so the three-second
        // sleep below pushes the following tick back as well.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    String command = null;
                    if (AirPurifierCommand.IsLocal) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("action", "hello");
                        command = "@@1" + jsonObject.toString() + "##";
                    } else {
                        // After a remote power frame, one tick sleeps three seconds and sends
                        // nothing, then clears the flag; the following ticks send hellos again.
                        if (isDelay) {
                            Thread.sleep(3000);
                            isDelay = false;
                        } else {
                            command = PackageData.sendAirClean(userToken, UseCount,
                                    AirPurifierCommand.DevUUID, "hello");
                        }
                    }
                    if (!TextUtils.isEmpty(command)) {
                        LogUtil.d("send hello：" + command);
                        mSimpleTCPClient.send(command);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 5000);
    }


    /**
     * The three-digit prefix selects the handling: 101 is a login result, while 102 and 103 carry
     * device frames that go to CommandReply with the prefix removed. Other prefixes are ignored.
     */
    private void mStrParse(String formServer) {
        if (!TextUtils.isEmpty(formServer)) {
            LogUtil.i("formServer:" + formServer);
            // A non-numeric prefix makes parseInt throw, and this method does not catch it.
            int key = Integer.parseInt(formServer.substring(0, 3));
            switch (key) {
                case 101:
                    Log.d("tag", "====服务端=====101");
                    // Login answer "0" only sets IsCheck, and "-2" closes the screen through
                    // message 19. Other answers are ignored.
                    if (formServer.substring(3, formServer.length()).equals("0")) {
                        Log.d("tag", "====登录成功=====");
                        IsCheck = true;
                    }
                    if (formServer.substring(3, formServer.length()).equals("-2")) {
                        Log.d("tag", "====登录失败=====");
                        Message msg = new Message();
                        msg.what = 19;
                        handler.sendMessage(msg);
                    }
                    break;
                case 102:
                    Log.d("tag", "====102=====" + formServer.substring(3, formServer.length()));
                    CommandReply(formServer.substring(3, formServer.length()));
                    break;
                case 103:
                    Log.d("tag", "====103=====" + formServer.substring(3, formServer.length()));
                    CommandReply(formServer.substring(3, formServer.length()));
                    break;

            }
        }
    }

    /**
     * Codes 0–3 recolour the capacity text and filter icon and are used for battery level. Codes
     * 4–7 set the PM level label, its colour and the inner ring. Any other code does nothing.
     */
    private void showStaus(int staus) {   //0：红色 1：绿色 2：蓝色 3黄色
        switch (staus) {
            case 0:
                mTvFilterCapacity.setTextColor(ContextCompat.getColor(AirPurifierWanActivity.this, R.color.red));
                mIvFilterStaus.setImageResource(R.mipmap.lvxin_red);
                break;
            case 1:
                mTvFilterCapacity.setTextColor(ContextCompat.getColor(AirPurifierWanActivity.this, R.color.greed));
                mIvFilterStaus.setImageResource(R.mipmap.lvxin_greed);
                break;
            case 2:
                mTvFilterCapacity.setTextColor(ContextCompat.getColor(AirPurifierWanActivity.this, R.color.blue));
                mIvFilterStaus.setImageResource(R.mipmap.lvxin_blue);
                break;
            case 3:
                mTvFilterCapacity.setTextColor(ContextCompat.getColor(AirPurifierWanActivity.this, R.color.yellow1));
                mIvFilterStaus.setImageResource(R.mipmap.lvxin_yellow);
                break;
            case 4:
                mTvLevel.setTextColor(ContextCompat.getColor(AirPurifierWanActivity.this, R.color.excellentStaus));
                mTvPmNum.setTextColor(ContextCompat.getColor(AirPurifierWanActivity.this, R.color.excellentStaus));
                mIvInnerRing.setImageResource(R.mipmap.niequan_you);
                mTvLevel.setText(getResources().getString(R.string.you));
                break;
            case 5:
                mTvLevel.setTextColor(ContextCompat.getColor(AirPurifierWanActivity.this, R.color.good));
                mTvPmNum.setTextColor(ContextCompat.getColor(AirPurifierWanActivity.this, R.color.good));
                mIvInnerRing.setImageResource(R.mipmap.niequan_liang);
                mTvLevel.setText(getResources().getString(R.string.liang));
                break;
            case 6:
                mTvLevel.setTextColor(ContextCompat.getColor(AirPurifierWanActivity.this, R.color.medium));
                mTvPmNum.setTextColor(ContextCompat.getColor(AirPurifierWanActivity.this, R.color.medium));
                mIvInnerRing.setImageResource(R.mipmap.niequan_zhong);
                mTvLevel.setText(getResources().getString(R.string.zhong));
                break;
            case 7:
                mTvLevel.setTextColor(ContextCompat.getColor(AirPurifierWanActivity.this, R.color.poor));
                mTvPmNum.setTextColor(ContextCompat.getColor(AirPurifierWanActivity.this, R.color.poor));
                mIvInnerRing.setImageResource(R.mipmap.niequan_cha);
                mTvLevel.setText(getResources().getString(R.string.cha));
                break;
        }
    }

    /**
     * Switches the same client to the redirected server and asks for access with the user id. The
     * AppAccess reply then arrives in processData.
     */
    private void reConnect(String ip, int port) {
        if (mSimpleTCPClient != null) {
            mSimpleTCPClient.close();
        }
        if (mSimpleTCPClient != null) {
            mSimpleTCPClient.connect(ip, port);
            try {
                // A 50 ms pause gives the new connection time to open before the first send; if
                // connect takes longer, the AppAccess frame may be lost.
                Thread.sleep(50);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", "AppAccess");
                jsonObject.put("usrid", UseCount);
                // Built in the same "@@1" + JSON + "##" wrapper that processData strips.
                String command = "@@1" + jsonObject.toString() + "##";
                mSimpleTCPClient.send(command);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 显示轮询公告的view
     */
    private void initTextInfo() {
        // The control pad and its two toggle buttons are drawn semi-transparent over the main
        // view.
        contralView.setAlpha(0.8f);
        showContral.setAlpha(0.8f);
        hideContral.setAlpha(0.8f);

        // Initial ticker order is wind speed then humidifier. RefreshState later rebuilds it in
        // the opposite order.
        titleList.add(getResources().getString(R.string.the_wind_speed) + FS);
        titleList.add(getResources().getString(R.string.humidifier) + JSQ);
        mTvAirStausInfo.setTextList(titleList);
        mTvAirStausInfo.setText(16, 5, Color.BLACK);//设置属性
        mTvAirStausInfo.setTextStillTime(1600);//设置停留时长间隔
        mTvAirStausInfo.setAnimTime(300);//设置进入和退出的时间间隔
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ticker scrolling runs only while the screen is in the foreground.
        mTvAirStausInfo.startAutoScroll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTvAirStausInfo.stopAutoScroll();
    }


    /**
     * Each press starts a new sender thread. Position 2 sends a single order; every other position
     * repeats its order every 80 ms until actionUp clears isRun.
     */
    @Override
    public void onItemClick(int position) {
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (position == 2) {
                    String command = PackageData.getOrder(AirPurifierWanActivity.this, position,
                            userToken, UseCount);
                    if (!TextUtils.isEmpty(command)) {
                        mSimpleTCPClient.send(command);
                        LogUtil.e("停止方向盘--->" + command);
                    }
                } else {
                    // A second press before release starts another loop. Both loops share isRun,
                    // so one actionUp ends both.
                    isRun = true;
                    while (isRun) {
                        try {
                            Thread.sleep(80);
                            String command = PackageData.getOrder(AirPurifierWanActivity.this, position,
                                    userToken, UseCount);
                            if (!TextUtils.isEmpty(command)) {
                                mSimpleTCPClient.send(command);
                                LogUtil.e("控制方向盘--->" + command);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        mThread.start();
    }


    /**
     * Release ends any repeating direction loop and, when the device is on and the view id is not
     * 100002, sends the stop frame after a 100 ms pause on its own thread.
     */
    @Override
    public void actionUp(View view) {
        isRun = false;
        if (AirPurifierCommand.AirPurIsOpen && view.getId() != Integer.parseInt("100002")) {
            Thread mThread = new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // The pause gives the repeating loop in onItemClick time to see isRun
                        // cleared before the stop frame is sent.
                        Thread.sleep(100);
                        String command;
                        if (AirPurifierCommand.IsLocal) {
                            command = PackageData.sendCommanPage(AirPurifierCommand.IsLocal,
                                    1, 3, AirPurifierCommand.DevUUID, AirPurifierCommand.Stop);
                        } else {
                            command = PackageData.sendAirClean(userToken, UseCount, AirPurifierCommand.DevUUID,
                                    AirPurifierCommand.Stop);
                        }
                        LogUtil.e("取消方向盘--->" + command);
                        mSimpleTCPClient.send(command);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            mThread.start();
        }
    }

    /**
     * Closes the socket and stops the hello timer so that neither keeps sending after the screen
     * is gone, then releases the view bindings.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSimpleTCPClient != null) {
            mSimpleTCPClient.close();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        ButterKnife.unbind(this);
    }
}
