/*
 * Controls a sweeper over TCP, either directly at a device address or through a remote entry
 * server, and mirrors the device's reported state in its views. In remote mode, connectSuccess
 * sends a redirect request, the redirect reply moves the connection to the given server and logs
 * in, and the login reply starts status polling. Incoming status frames pass through a main-thread
 * handler to mParseCommand, which sets the state flags and button images. onClick and the
 * direction callbacks read those flags to pick the command to send. onDestroy closes the
 * connection and stops polling.
 */
package com.example.diqee.diqeenet.sweeper_moudle.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Interface.SweeperCallBack;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.utils.SimpleTCPClient;
import com.example.diqee.diqeenet.sweeper_moudle.utils.Hex2Binary;
import com.example.diqee.diqeenet.sweeper_moudle.utils.PacketCommed;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class SweeperControlActivity extends BaseActivity implements SweeperCallBack{
    //关闭
    @Bind(R.id.sweeper_close)
    ImageView sweeper_close;

    //自动
    @Bind(R.id.sweeper_auto)
    ImageView sweeper_auto;

    //延边
    @Bind(R.id.sweeper_run)
    ImageView sweeper_run;

    //定点
    @Bind(R.id.sweeper_fixed)
    ImageView sweeper_fixed;

    //回充
    @Bind(R.id.sweeper_move)
    ImageView sweeper_move;

    //预约
    @Bind(R.id.sweeper_time)
    ImageView sweeper_time;

    //吸力
    @Bind(R.id.sweeper_fun)
    ImageView sweeper_fun;

    //异常提示
    @Bind(R.id.sweeper_tip)
    TextView sweeper_tip;

    /**
     * User ID read from the cache in onCreate; it is sent as usrid in the redirect and login
     * requests and is passed to every remote command wrapper.
     */
    private String UseCount;
    private String devid;
    private String ip;
    /**
     * Stays null until a login reply with result 0 arrives; remote commands built before then
     * carry a null token.
     */
    private String userToken;
    private boolean isLocal;
    /**
     * Makes connectSuccess start the handshake only once. The redirect case closes and reopens the
     * connection, and without this flag the new connection's success callback would send another
     * redirect.
     */
    private boolean isSuccess = false;

    private SimpleTCPClient mSimpleTCPClient;

    /**
     * These flags mirror the last status frame and are written only by mParseCommand. onClick and
     * onItemClick read them to decide whether and which command to send, so a tap before the first
     * status arrives sees them all false.
     */
    private boolean isOpen;
    private boolean autoModle;
    private boolean fixedMoudle;
    private boolean runModel;
    private boolean rechargeModel;

    private boolean funState;
    private boolean setTime;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sweeper_control);
        ButterKnife.bind(this);

        UseCount = ACache.get(this).getAsString("UseCountLogin");
        // The flag decides whether the intent supplies a device ip for a direct connection or a
        // devid to address through the remote server.
        isLocal = this.getIntent().getBooleanExtra("isLocal",false);

        if(isLocal){
            ip = this.getIntent().getStringExtra("ip");
        }else {
            devid = this.getIntent().getStringExtra("devid");
        }


        initData();
    }

    private void initData() {
        //定义TCP长连接
        mSimpleTCPClient = new SimpleTCPClient() {
            @Override
            public void processData(String mData) {
                if(!TextUtils.isEmpty(mData)){
                    try {
                        LogUtil.d("reponse data: "+mData);
                        // Outgoing messages are framed as "@@1" + JSON + "##", so cutting three
                        // leading and two trailing characters leaves the JSON. For example,
                        // "@@1{\"action\":\"AppAccess\"}##" becomes {"action":"AppAccess"}. A
                        // shorter or malformed reply throws, and the catch below discards it.
                        JSONObject object = new JSONObject(mData.substring(3,mData.length()-2));

                        String action = object.optString("action");
                        if(!TextUtils.isEmpty(action)){
                            switch (action){
                                case "redirect":
                                    String ip = object.optString("svrip");
                                    int port = object.optInt("svrport");

                                    // The redirect reply names the server to talk to next, so the
                                    // entry connection is closed and the same client reconnects
                                    // there; isSuccess is already true, so that reconnect does not
                                    // trigger another redirect request.
                                    if(mSimpleTCPClient != null){
                                        mSimpleTCPClient.close();
                                        mSimpleTCPClient.connect(ip,port);
                                    }

                                    Thread.sleep(50);
                                    JSONObject obj = new JSONObject();
                                    obj.put("action", "AppAccess");//重定向成功后，登陆
                                    obj.put("usrid",  UseCount);
                                    // The login request uses the same "@@1" ... "##" framing that
                                    // processData strips from replies.
                                    String sb = "@@" + "1" + obj.toString() + "##";
                                    mSimpleTCPClient.send(sb);

                                    break;
                                case "AppAccess":
                                    int result = object.optInt("result");
                                    // Only result 0 stores the token and starts the status check;
                                    // any other result is logged, and no polling or token follows.
                                    if(result == 0){
                                        userToken = object.optString("usrToken");
                                        LogUtil.d("======设备状态检查");
                                        checkStaus();
                                    }else {
                                        LogUtil.d("接入失败，错误码："+result);
                                    }

                                    break;
                                case "forward":
                                    String mResult = object.optString("data");
                                    // Reply data that arrives as a string is handed to the main
                                    // thread as message 2 to be parsed as a device status frame.
                                    if(!TextUtils.isEmpty(mResult)){
                                        Message msg = new Message();
                                        if(mResult.contains("AAAFC")){
                                            // When the data holds several frames run together, a
                                            // comma is inserted before each "AAFC", the string is
                                            // split there, and empty pieces are dropped. Each
                                            // piece is posted separately, because mParseCommand
                                            // accepts only a single 28-character frame.
                                            String[] mDataArr = mResult.replace("AAFC",",AAFC").split(",");
                                            for (String aMDataArr : mDataArr) {
                                                if(!TextUtils.isEmpty(aMDataArr)){
                                                    handler.obtainMessage(2, aMDataArr).sendToTarget();

                                                    LogUtil.d("repeat data:" + aMDataArr);
                                                }
                                            }
                                        }else {
                                            msg.what = 2;
                                            msg.obj = mResult;
                                            handler.sendMessage(msg);
                                        }

                                    }
                                    break;
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }



            }

            @Override
            public void connectSuccess() {
                // Remote mode: the first successful connection sends the redirect request on a new
                // thread rather than on the callback's own thread.
                if(!isSuccess && !isLocal){//远程连接
                    isSuccess = true;
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            try {
                                StringBuilder sb = new StringBuilder();
                                JSONObject object = new JSONObject();

                                object.put("action", "redirect");
                                object.put("usrid", UseCount);
                                object.put("devtype", "6");
                                sb.append("@@").append(1).append(object.toString()).append("##");
                                mSimpleTCPClient.send(sb.toString());
                                LogUtil.d("发送重定向....");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }

                // Local mode needs no login, so the first successful connection goes straight to
                // the status check.
                if(!isSuccess && isLocal){//本地
                    isSuccess = true;
                    checkStaus();
                }

            }

            @Override
            public void connectFailure() {
                // Any connection failure posts message 0 to show the out-of-work dialog on the
                // main thread, and that dialog ends the activity.
                handler.sendEmptyMessage(0);
            }
        };

        // Local mode connects to the device address on port 11000 and does nothing if no ip was
        // given. Remote mode always starts at the entry host on port 16080 and relies on the
        // redirect reply for the real server.
        if(isLocal){
            if(!TextUtils.isEmpty(ip)){
                mSimpleTCPClient.connect(ip, 11000);
            }
        }else {
            mSimpleTCPClient.connect("entry.cleaner.example", 16080);
        }

    }

    /**
     * 设备检查
     */
    private Timer timer;
    /**
     * Requests the device status. Local mode sends one request; remote mode wraps the same request
     * with token, user and device ID and repeats it every 5000 ms, starting at once, until
     * onDestroy cancels the timer.
     */
    private void checkStaus() {
        if(isLocal){
            String comm = PacketCommed.mControlState("AAFEDFDE0000000000000000BBFA");
            mSimpleTCPClient.send(comm);
        }else {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    String comm = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFEDFDE0000000000000000BBFA");
                    mSimpleTCPClient.send(comm);
                }
            }, 0, 5000);
        }

    }



    /**
     * Runs on the main looper so that the view updates in mParseCommand and the dialog happen on
     * the UI thread, whichever thread the TCP callbacks use. Message 0 means the connection
     * failed; message 2 carries one status frame in obj.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    AlertDialog.Builder builder = new AlertDialog.Builder(SweeperControlActivity.this);
                    builder.setMessage(getResources().getString(R.string.airpur_out_of_work));
                    builder.setPositiveButton(getResources().getString(R.string.i_know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            // The positive button returns RESULT_OK and closes the screen, and the
                            // dialog cannot be dismissed by tapping outside it, so the user has to
                            // leave.
                            setResult(RESULT_OK,intent);
                            finish();
                        }
                    });
                    AlertDialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    // Skips showing the dialog when the activity is already finishing, for example
                    // after a failure reported during teardown.
                    if (!isFinishing()) {
                        dialog.show();
                    }
                    break;
                case 2:
                    mParseCommand(String.valueOf(msg.obj));
                    break;
            }
        }
    };


    /**
     * 解析MCU数据
     * @param data
     */
    private void mParseCommand(String data) {
        // Accepts only frames of exactly 28 characters. It reads the hex pairs at characters 4–5,
        // 6–7 and 8–9 as the first, second and third data bytes and turns each into a binary digit
        // string. The substrings below assume eight digits per byte, and a shorter result throws
        // into the catch.
        if(!TextUtils.isEmpty(data) && data.length() == 28){
            try {
                String mFirstOrder = data.substring(4,6);
                String mSecondOrder = data.substring(6,8);
                String mThirdOrder = data.substring(8,10);

                /**
                 * 16进制转 2进制
                 */

                String mFirstData = Hex2Binary.hexString2binaryString(mFirstOrder);
                String mSecondData = Hex2Binary.hexString2binaryString(mSecondOrder);
                String mThirdData = Hex2Binary.hexString2binaryString(mThirdOrder);

                //第一个字节数据(其中第一个表示电源)
                int mPowerState = Integer.parseInt(mFirstData.substring(7,8));
                int mSuctionState = Integer.parseInt(mFirstData.substring(6,7));
                int mTimingState = Integer.parseInt(mFirstData.substring(5,6));
                int mPurificationState = Integer.parseInt(mFirstData.substring(4,5));
                String mWorkMode = mFirstData.substring(0,4);

                String log ;
                // Each bit sets its flag and swaps the button between its two images, so the
                // buttons always show the last reported state rather than the last tap.
                if(mPowerState == 0){
                    isOpen = false;
                    sweeper_close.setImageResource(R.mipmap.closed);
                    log = "电源关";
                }else {
                    isOpen = true;
                    sweeper_close.setImageResource(R.mipmap.close);
                    log = "电源开";
                }

                if(mSuctionState == 0){
                    funState = false;
                    sweeper_fun.setImageResource(R.mipmap.funed);
                    log = log + "-->吸力关";
                }else {
                    funState = true;
                    sweeper_fun.setImageResource(R.mipmap.fun);
                    log = log + "-->吸力开";
                }

                if(mTimingState == 0){
                    setTime = false;
                    sweeper_time.setImageResource(R.mipmap.timed);
                    log = log + "-->预约关";
                }else {
                    setTime = true;
                    sweeper_time.setImageResource(R.mipmap.time);
                    log = log + "-->预约开";
                }
                if(mPurificationState == 0){
                    log = log + "-->净化关";
                }else {
                    log = log + "-->净化开";
                }

                // The upper four bits select the work mode. Each case sets exactly one of the four
                // mode flags, or none for "0101", and gives only that button its active image. A
                // code not listed leaves the flags and images as they were.
                switch (mWorkMode){
                    case "0000": //自动(大房间)
                        autoModle = true;
                        fixedMoudle = false;
                        runModel = false;
                        rechargeModel = false;

                        sweeper_auto.setImageResource(R.mipmap.auto);
                        sweeper_fixed.setImageResource(R.mipmap.fixeded);
                        sweeper_run.setImageResource(R.mipmap.runed);
                        sweeper_move.setImageResource(R.mipmap.moved);

                        log = log + "-->自动模式(大房间)";
                        break;
                    case "0001"://定点
                        autoModle = false;
                        fixedMoudle = true;
                        runModel = false;
                        rechargeModel = false;

                        sweeper_fixed.setImageResource(R.mipmap.fixed);
                        sweeper_auto.setImageResource(R.mipmap.autoed);
                        sweeper_run.setImageResource(R.mipmap.runed);
                        sweeper_move.setImageResource(R.mipmap.moved);

                        log = log + "-->定点模式";
                        break;
                    case "0010"://延边
                        autoModle = false;
                        fixedMoudle = false;
                        runModel = true;
                        rechargeModel = false;

                        sweeper_run.setImageResource(R.mipmap.run);
                        sweeper_auto.setImageResource(R.mipmap.autoed);
                        sweeper_fixed.setImageResource(R.mipmap.fixeded);
                        sweeper_move.setImageResource(R.mipmap.moved);

                        log = log + "-->延边模式";
                        break;
                    case "0011"://回充
                        autoModle = false;
                        fixedMoudle = false;
                        runModel = false;
                        rechargeModel = true;

                        sweeper_move.setImageResource(R.mipmap.move);
                        sweeper_auto.setImageResource(R.mipmap.autoed);
                        sweeper_fixed.setImageResource(R.mipmap.fixeded);
                        sweeper_run.setImageResource(R.mipmap.runed);

                        log = log + "-->回充模式";
                        break;
                    // Sets the same flags and images as "0000", but adds nothing to the log.
                    case "0100"://自动
                        autoModle = true;
                        fixedMoudle = false;
                        runModel = false;
                        rechargeModel = false;
                        sweeper_auto.setImageResource(R.mipmap.auto);
                        sweeper_fixed.setImageResource(R.mipmap.fixeded);
                        sweeper_run.setImageResource(R.mipmap.runed);
                        sweeper_move.setImageResource(R.mipmap.moved);

                        break;
                    case "0101"://工作模式清除
                        autoModle = false;
                        fixedMoudle = false;
                        runModel = false;
                        rechargeModel = false;

                        sweeper_auto.setImageResource(R.mipmap.autoed);
                        sweeper_fixed.setImageResource(R.mipmap.fixeded);
                        sweeper_run.setImageResource(R.mipmap.runed);
                        sweeper_move.setImageResource(R.mipmap.moved);

                        log = log + "-->工作模式清除";
                        break;
                }
                LogUtil.d(log);


                // The fault code is the low four bits of the second byte. "0000" yields an empty
                // string, and an unlisted code leaves exception null.
                String mExceptionState = mSecondData.substring(4,8);
                String exception = null;
                switch (mExceptionState){
                    case "0000":
                        exception = "";
                        break;
                    case "0001":
                        exception = getResources().getString(R.string.charging_exception);//充电异常
                        break;
                    case "0010":
                        exception = getResources().getString(R.string.side_scan_anomaly);//边刷异常
                        break;
                    case "0011":
                        exception = getResources().getString(R.string.left_wheel_anomaly);//左轮异常
                        break;
                    case "0100":
                        exception = getResources().getString(R.string.right_wheel_anomaly);//右轮异常
                        break;
                    case "0101":
                        exception = getResources().getString(R.string.universal_wheel_anomaly);//万向轮异常
                        break;
                    case "0110":
                        exception = getResources().getString(R.string.the_machine_was_trapped);//机器被困
                        break;
                    case "0111":
                        exception = getResources().getString(R.string.fuselage_suspension);//机身悬空
                        break;
                    case "1000":
                        exception = getResources().getString(R.string.battery_exception);//电池电量异常
                        break;
                    case "1001":
                        exception = getResources().getString(R.string.dust_box_exception);//尘盒异常
                        break;
                    case "1010":
                        exception = getResources().getString(R.string.low_power);//低电量
                        break;
                    case "1011":
                        exception = getResources().getString(R.string.fan_anomaly);//风机异常
                        break;
                }

                // TextUtils.isEmpty treats both null and "" as empty, so the fault tip is hidden
                // for "0000" and for any unlisted code alike.
                if(!TextUtils.isEmpty(exception)){
                    sweeper_tip.setVisibility(View.VISIBLE);
                    LogUtil.d("机器异常：" + exception);
                    sweeper_tip.setText(exception);
                }else {
                    sweeper_tip.setVisibility(View.GONE);
                }

                // The low four bits of the third byte give the charging state, which is only
                // logged and changes no view or flag.
                String chargingState = mThirdData.substring(4,8);
                switch (chargingState){
                    case "0000":
                        LogUtil.d("不在充电中");
                        break;
                    case "0001":
                        LogUtil.d("手动充电中");
                        break;
                    case "0010":
                        LogUtil.d("手动充电完成");
                        break;
                    case "0011":
                        LogUtil.d("自动充电中");
                        break;
                    case "0100":
                        LogUtil.d("自动充电完成");
                        break;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }else {
            LogUtil.d("MCU 数据异常...");
        }
    }

    @OnClick({R.id.sweeper_close,R.id.sweeper_auto,R.id.sweeper_run,R.id.sweeper_fixed,R.id.sweeper_move,R.id.sweeper_time,R.id.sweeper_fun})
    public void onClick(View v){
        // Mode buttons leave the command null when the device is off or that mode is already
        // active; when the device is off they show a toast instead.
        String command = null;
        switch (v.getId()){
            case R.id.sweeper_close: //电源开关(AAFDDFDE0100000000000000BBFA)
                // Power chooses between two commands based on the last reported isOpen. Local mode
                // sends the bare command through mControlState; remote mode wraps it with token,
                // user and device ID through mLongrangeControl.
                if(isOpen){//关闭
                    if(isLocal){
                        command = PacketCommed.mControlState("AAFDDFDE0200000000000000BCFA");
                    }else {
                        command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0200000000000000BCFA");
                    }
                }else {//打开
                    if (isLocal){
                        command = PacketCommed.mControlState("AAFDDFDE0100000000000000BBFA");
                    }else {
                        command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0100000000000000BBFA");
                    }
                }
                break;
            case R.id.sweeper_auto:
                if(isOpen){
                    // A mode button sends its command only when the device is on and that mode is
                    // not already flagged active, so tapping the active mode does nothing. The
                    // flag changes only when a later status frame arrives.
                    if(!autoModle){
                        if(isLocal){
                            command = PacketCommed.mControlState("AAFDDFDE0800000000000000C2FA");
                        }else {
                            command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0800000000000000C2FA");
                        }

                    }
                }else {
                    ToastUtils.showShort(this,getResources().getString(R.string.standby_machine_or_out_off_work));
                }
                break;
            case R.id.sweeper_run:
                if(isOpen){
                    if(!runModel){
                        if(isLocal){
                            command = PacketCommed.mControlState("AAFDDFDE0A00000000000000C4FA");
                        }else {
                            command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0A00000000000000C4FA");
                        }
                    }
                }else {
                    ToastUtils.showShort(this,getResources().getString(R.string.standby_machine_or_out_off_work));
                }

                break;
            case R.id.sweeper_fixed:
                if(isOpen){
                    if(!fixedMoudle){
                        if(isLocal){
                            command = PacketCommed.mControlState("AAFDDFDE0900000000000000C3FA");
                        }else {
                            command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0900000000000000C3FA");
                        }
                    }
                }else {
                    ToastUtils.showShort(this,getResources().getString(R.string.standby_machine_or_out_off_work));
                }

                break;
            case R.id.sweeper_move:
                if(isOpen){
                    if(!rechargeModel){
                        if(isLocal){
                            command = PacketCommed.mControlState("AAFDDFDE0B00000000000000C5FA");
                        }else {
                            command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0B00000000000000C5FA");
                        }
                    }
                }else {
                    ToastUtils.showShort(this,getResources().getString(R.string.standby_machine_or_out_off_work));
                }


                break;
            case R.id.sweeper_time:
                if(isOpen){
                    // Timing and suction are toggles: the current flag picks which of two commands
                    // is sent, and the next status frame updates the button image.
                    if(setTime){
                        if(isLocal){
                            command = PacketCommed.mControlState("AAFDDFDE1000000000000000CAFA");
                        }else {
                            command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE1000000000000000CAFA");
                        }
                    }else {
                        if(isLocal){
                            command = PacketCommed.mControlState("AAFDDFDE0F00000000000000C9FA");
                        }else {
                            command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0F00000000000000C9FA");
                        }
                    }
                }else {
                    ToastUtils.showShort(this,getResources().getString(R.string.standby_machine_or_out_off_work));
                }

                break;
            case R.id.sweeper_fun:
                if(isOpen){
                    if(funState){
                        if(isLocal){
                            command = PacketCommed.mControlState("AAFDDFDE0D00000000000000C7FA");
                        }else {
                            command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0D00000000000000C7FA");
                        }
                    }else {
                        if(isLocal){
                            command = PacketCommed.mControlState("AAFDDFDE0E00000000000000C8FA");
                        }else {
                            command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0E00000000000000C8FA");
                        }
                    }
                }else {
                    ToastUtils.showShort(this,getResources().getString(R.string.standby_machine_or_out_off_work));
                }

                break;
        }
        // command stays null when nothing is to be sent, such as a mode that is already active.
        if(!TextUtils.isEmpty(command)){
            mSimpleTCPClient.send(command);
        }
    }

    @Override
    public void onItemClick(final int position) {
        if(isOpen){
            // isRun is set before the thread starts, so the repeat loop cannot see a stale false
            // from a previous release and exit at once.
            isRun = true;
            Thread mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    String command = null;
                    if(position == 2){
                        if(isLocal){
                            command = PacketCommed.mControlState("AAFDDFDE0700000000000000C1FA");
                        }else {
                            command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0700000000000000C1FA");
                        }
                        LogUtil.e("停止方向盘--->"+ command);
                        mSimpleTCPClient.send(command);
                    }else {
                        // Set before the thread starts, so the loop lasts until actionUp sets it
                        // false.
                        while (isRun){
                            try{
                                Thread.sleep(80);
                                switch (position){
                                    case 1: //上
                                        if(isLocal){
                                            command = PacketCommed.mControlState("AAFDDFDE0300000000000000BDFA");
                                        }else {
                                            command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0300000000000000BDFA");
                                        }

                                        break;
                                    case 3://下
                                        if(isLocal){
                                            command = PacketCommed.mControlState("AAFDDFDE0400000000000000BEFA");
                                        }else {
                                            command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0400000000000000BEFA");
                                        }

                                        break;
                                    case 4: //左
                                        if(isLocal){
                                            command = PacketCommed.mControlState("AAFDDFDE0500000000000000BFFA");
                                        }else {
                                            command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0500000000000000BFFA");
                                        }

                                        break;
                                    case 5: //右
                                        if(isLocal){
                                            command = PacketCommed.mControlState("AAFDDFDE0600000000000000C0FA");
                                        }else {
                                            command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0600000000000000C0FA");
                                        }

                                        break;
                                }

                                if(!TextUtils.isEmpty(command)){
                                    mSimpleTCPClient.send(command);
                                    LogUtil.e("控制方向盘--->"+ command);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }

                }
            });
            mThread.start();
        }

    }

    private boolean isRun;
    @Override
    public void actionUp(final View view) {
        isRun = false;
        if(isOpen){
            Thread mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int id = view.getId();
                    int midId =Integer.parseInt("100002");
                    try {
                        if(id != midId){
                            // The repeat loop checks isRun only before its 80 ms sleep and sends
                            // after waking, so it can send one more direction command after the
                            // release. Waiting 100 ms makes this final command go out after that
                            // last one.
                            Thread.sleep(100);
                            String command ;
                            if(isLocal){
                                command = PacketCommed.mControlState("AAFDDFDE0700000000000000C1FA");
                            }else {
                                command = PacketCommed.mLongrangeControl(userToken, UseCount, devid, "AAFDDFDE0700000000000000C1FA");
                            }

                            if(!TextUtils.isEmpty(command)){
                                LogUtil.e("取消方向盘--->"+ command);
                                mSimpleTCPClient.send(command);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            mThread.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if(mSimpleTCPClient != null){
            mSimpleTCPClient.close();
        }

        if(timer != null){
            timer.cancel();
        }
    }
}
