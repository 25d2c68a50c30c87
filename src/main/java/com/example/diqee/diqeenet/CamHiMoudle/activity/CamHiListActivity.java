/*
 * Shows the signed-in account's cameras in a paged, pull-to-refresh list, and keeps each camera's
 * connection, clock, alarm push setup and snapshot in step. onLoadData and onLoadMoreRequested
 * call initCamera, which fetches a page over HTTP (loadCameraData) or a raw socket (load), builds
 * and connects a MyCamera per row, and posts a result code to the handler. Code 0 broadcasts
 * camera_init_end, whose receiver registers this activity as every camera's IO session listener;
 * camera callbacks then return through the same handler. Row clicks index HiDataValue.CameraList
 * and the adapter's data by the same position, so the two lists must stay in the same order.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.diqee.diqeenet.APP.Adapter.CameraListAdapter;
import com.example.diqee.diqeenet.APP.Bean.AirPurBean;
import com.example.diqee.diqeenet.APP.Bean.CarmeBeanList;
import com.example.diqee.diqeenet.APP.Bean.MassageBean;
import com.example.diqee.diqeenet.APP.Interface.CallBackAirData;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.NetUtils;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Views.WrapContentLinearLayoutManager;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.APP.data.PackageData;
import com.example.diqee.diqeenet.CamHiMoudle.base.MdataBase;
import com.example.diqee.diqeenet.CamHiMoudle.main.LiveMainActivity;
import com.example.diqee.diqeenet.CamHiMoudle.utils.CamHiDefines;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.example.diqee.diqeenet.CamHiMoudle.utils.MyCamera;
import com.example.diqee.diqeenet.R;
import com.google.gson.Gson;
import com.hichip.base.HiLog;
import com.hichip.callback.ICameraIOSessionCallback;
import com.hichip.content.HiChipDefines;
import com.hichip.control.HiCamera;
import com.lzy.okgo.OkGo;
import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the IO session callback for the listed cameras, the swipe refresh listener and the
 * adapter's load-more listener, so all three flows share the same paging fields and handler.
 */
public class CamHiListActivity extends BaseActivity implements ICameraIOSessionCallback, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @Bind(R.id.btn_edit_camera_fragment)
    Button btn_edit_camera_fragment;
    @Bind(R.id.add_camera_ll)
    ImageView add_camera_ll;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.mrecyleview)
    RecyclerView mRecyleView;
    @Bind(R.id.title_middle_camera_fragment)
    TextView title_middle;
    /**
     * 用于跟踪每个接口分配的请求代码，以便可以将结果返回到适当的
     * onActivityResult（int，int，Intent）方法。
     */
    private static final int REQUEST_CODE_CAMERA_ADD = 0;
    private static final int REQUEST_CODE_CAMERA_EDIT = 1;
    private static final int REQUEST_CODE_CAMERA_LIVE_VIEW = 2;
    /**
     * A RESULT_OK from this screen carries a position extra, and onActivityResult removes the
     * camera and the row at that position.
     */
    private static final int REQUEST_CODE_SETTNG = 3;
    /**
     * Edit mode flag, flipped by the edit button. While it is true, tapping a row or its settings
     * button opens EditCameraActivity instead of live view or the settings screen; onResume clears
     * it through delToNor.
     */
    private boolean delModel = false;
    private CameraListAdapter adapter;
    private CameraBroadcastReceiver receiver;
    /**
     * Holds only the latest page parsed by loadCameraData. A refresh clears it, refills it and
     * hands it to the adapter with setNewData. A load-more replaces it with a fresh list that the
     * adapter appends with addData. checkNet reads it to decide whether any device was loaded.
     */
    private ArrayList<CarmeBeanList> mCarmeBeanList;
    /**
     * Account id read from ACache in onCreate. It goes into every list query and snapshot lookup,
     * and it is compared with a row's user id before the default-password prompt. load() does
     * nothing while it is null.
     */
    private String UseCount;
    @Bind(R.id.camhi_swipe_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Set true in onCreate, onStart and onResume, and false in onPause and onDestroy. Alarm
     * notifications are posted only while it is false.
     */
    private boolean isCamHiListActivity;//是否在CamHiListActivity中
    /**
     * Notification id, set in onCreate to a value from 0 to 9999. ShowNotify increments it before
     * each notify, so each alarm is posted under a new id.
     */
    private int ranNum;
    /**
     * Read from the intent extra, default true. It picks device type "2" over "11" in the query,
     * turns on parsing of vid, devmac, pushenable, product type and devcomm, and lets rows with
     * vid "0001" use their p2pid as the camera uid.
     */
    private boolean isSocket;
    /**
     * Gate for load-more: while it is true, each request loads the next page. A network error
     * during load-more sets it false, so the next request reports loadMoreFail and sets it back to
     * true instead of loading.
     */
    private boolean isLoading = true;//是否正在加载数据中
    /**
     * Set only on refresh, as datanum plus the length of data2; for example, datanum 12 with 3
     * data2 rows gives 15.
     */
    private int totalSize;//服务器返回总共申请的数据
    /**
     * Reset to the row count on refresh and increased by each later page's size. With totalSize
     * 15, a first page of 10 and then a page of 5 reach 15, and the next request calls
     * loadMoreEnd.
     */
    private int mCurrentCounter = 0;//当前加载的数
    private int pageSize = 10;//每次加载数据的数目
    private int pageIndex = 1;//页数

    //构造一个以主线程为宿主的handler
    private Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case -1879048191:

                    switch (msg.arg1) {
                        // Session state 4 is the one in which rows open live view. On it the
                        // camera gets the current time, a one-time snapshot request and the push
                        // server setup. Last comes command 28951 with an empty payload, whose
                        // reply is read as a time zone below.
                        case 4:
                            MyCamera camera1 = (MyCamera) msg.obj;
                            setTime(camera1);
                            cameraLogin(camera1);
                            setServer(camera1);
                            LogUtil.d("摄像机uid:"+camera1.getUid());
                            camera1.sendIOCtrl(28951, new byte[0]);
                            break;
                    }
                    // Every session change redraws the rows, so each row shows the camera's
                    // current state.
                    adapter.notifyDataSetChanged();
                    break;

                case -1879048189:
                    // Only replies with result 0 are decoded; any other result just falls through
                    // to the adapter refresh.
                    if (msg.arg2 == 0) {
                        Log.d("tag", "======msg:" + msg.arg1);
                        MyCamera msgCamera = (MyCamera) msg.obj;

                        switch (msg.arg1) {

                            case 28951:
                                byte[] buffer = msg.getData().getByteArray("data");
                                if (buffer != null) {
                                    HiChipDefines.HI_P2P_S_TIME_ZONE st = new HiChipDefines.HI_P2P_S_TIME_ZONE(buffer);
                                    // u32DstMode 1 turns the camera's summer time flag on; any
                                    // other value turns it off.
                                    if (st.u32DstMode == 1) {
                                        msgCamera.setSummerTimer(true);
                                    } else {
                                        msgCamera.setSummerTimer(false);
                                    }
                                }
                                break;
                            case 61444:
                                // A push state of 0 means push is off for this camera. The alarm
                                // is dropped, and the return also skips the refresh at the end of
                                // this case.
                                if (msgCamera.getPushState() != 0) {
                                    msgCamera.setLastAlarmTime(System.currentTimeMillis());
                                    byte[] alertBuffer = msg.getData().getByteArray("data");

                                    if (alertBuffer != null) {
                                        HiChipDefines.HI_P2P_EVENT event = new HiChipDefines.HI_P2P_EVENT(alertBuffer);
                                        // showP2PPushMessage posts a local push message only while
                                        // no live view is open.
                                        showP2PPushMessage(msgCamera.getUid(), event.u32Event);
                                        //判断是否正处于视频播放界面
                                        if (!isCamHiListActivity) {
                                            ShowNotify(msgCamera);//弹出状态栏弹窗
                                        }
                                        // The alarm mark stays on the row until the user opens
                                        // live view for that camera, which sets it back to 0.
                                        msgCamera.setAlarmState(1);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else
                                    return;

                                break;
                            case 37125:
                                // receiveIOCtrlData lets this reply through only after
                                // reciveBmpBuffer returned true. The snapshot is stored per
                                // account and uid, so the next list load can restore it from
                                // MdataBase.
                                if (msgCamera.snapshot != null) {
                                    MdataBase mdataBase = new MdataBase(CamHiListActivity.this);
                                    mdataBase.updateDeviceSnapshotByUID(UseCount, msgCamera.getUid(), msgCamera.snapshot);
                                } else {
                                    HiLog.e("camera.snapshot ==null");
                                }
                                break;
                        }
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    break;
                //camera_init_end
                case 0:
                    // Page loaded: stop the spinner, show the list and broadcast camera_init_end,
                    // so that CameraBroadcastReceiver registers this activity as IO listener on
                    // every camera. checkNet then checks the network type.
                    tvTip.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    mRecyleView.setVisibility(View.VISIBLE);
                    Intent intent = new Intent();
                    intent.setAction("camera_init_end");
                    sendBroadcast(intent);
                    checkNet();
                    break;
                case 3:
                    // Refresh failed (posted by isLoadingErr): the list is hidden and the tip
                    // shows the reflush_data text in its place.
                    swipeRefreshLayout.setRefreshing(false);
                    mRecyleView.setVisibility(View.GONE);
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(getResources().getString(R.string.reflush_data));
                    break;

                //该用户没有绑定设备
                case 5:

                    // No devices: unlike code 3, the list's visibility is left as it is.
                    swipeRefreshLayout.setRefreshing(false);
                    tvTip.setVisibility(View.VISIBLE);
                    tvTip.setText(getResources().getString(R.string.not_exist_list));
                    break;
                case 500:
                    // arg1 is the server's err_code. ErrorCode turns it into text, and an empty
                    // result shows no toast.
                    String errMsg = ErrorCode.getResult(CamHiListActivity.this, msg.arg1);
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(CamHiListActivity.this, errMsg);
                    }
                    break;
            }
        }
    };
    /**
     * Callbacks for MyCamera.bindPushState. setServer starts with bindPushState(false, ...), and
     * onUnBindSuccess answers by calling bindPushState(true, ...). onBindSuccess then records the
     * server address and sends it along with the token. Both failure callbacks do nothing.
     */
    MyCamera.OnBindPushResult bindPushResult = new MyCamera.OnBindPushResult() {

        @Override
        public void onBindSuccess(MyCamera camera) {
            // The address stored here uses the same handSubXYZ test that sendServer uses to pick
            // what it sends, so the stored and sent addresses match.
            if (camera.handSubXYZ() == false) {
                camera.setServerData("203.0.113.10");
            } else {
                camera.setServerData("203.0.113.11");
            }

            sendServer(camera);
            sendRegisterToken(camera);

        }

        @Override
        public void onBindFail(MyCamera camera) {

        }

        @Override
        public void onUnBindSuccess(MyCamera camera) {
            camera.bindPushState(true, bindPushResult);

        }

        @Override
        public void onUnBindFail(MyCamera camera) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camhi_list);
        ButterKnife.bind(this);
        UseCount = ACache.get(this).getAsString("UseCountLogin");
        isSocket = getIntent().getBooleanExtra("isSocket", true);
        onLoadData();
        initView();
        /**生成随机数，出决状态栏重复通知消息 */
        ranNum = (int) (Math.random() * 10000);
        isCamHiListActivity = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        isCamHiListActivity = true;
        // The receiver is created and registered once and never reset to null. Later onStart calls
        // therefore keep the single registration until onDestroy unregisters it.
        if (receiver == null) {
            receiver = new CameraBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("camera_init_end");
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isCamHiListActivity = true;
        // Returning to this screen always leaves edit mode and restores the button label.
        delToNor();
    }

    /**
     * Requests one page of the account's devices, pageSize rows at a time, through the shared
     * PublicParams instance. The answer is handled in callbacks that are set after the request is
     * issued and that replace any set by an earlier call. On success, data1 rows are read for
     * every page and data2 rows only on refresh; each row becomes a connected MyCamera, then
     * message 0 is posted. A flag other than 1 posts 500 with err_code.
     */
    private void loadCameraData(final MdataBase mdataBase, final boolean isRefresh, int pageIndex) {
        PublicParams pb = PublicParams.getInstance();
        if (isSocket) {
            pb.queryUserEquipment(this, UseCount, pageIndex, pageSize, "2");
        } else {
            pb.queryUserEquipment(this, UseCount, pageIndex, pageSize, "11");
        }
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject data) {
                try {
                    int flag = data.optInt("flag");
                    if (flag == 1) {
                        String result = data.getString("result");
                        JSONObject jsonObj1 = new JSONObject(result);
                        JSONArray jsonArr2 = jsonObj1.getJSONArray("data2");
                        if (isRefresh) {
                            totalSize = jsonObj1.optInt("datanum") + jsonArr2.length();
                            LogUtil.d("设备数量：" + totalSize);
                        }
                        JSONArray jsonArr1 = jsonObj1.getJSONArray("data1");
                        Message msg = new Message();
                        // Both arrays empty posts 5 and leaves the list and the adapter untouched.
                        if (jsonArr1.length() == 0 && jsonArr2.length() == 0) {
                            msg.what = 5;
                        } else {
                            if (mCarmeBeanList != null && isRefresh) {
                                mCarmeBeanList.clear();
                            } else {
                                mCarmeBeanList = new ArrayList<>();
                            }
                            for (int i = 0; i < jsonArr1.length(); i++) {
                                JSONObject mJsonObj1 = jsonArr1.getJSONObject(i);
                                CarmeBeanList mBeanList = new CarmeBeanList();
                                mBeanList.setDevid(mJsonObj1.getString("devid"));
                                mBeanList.setDevname(mJsonObj1.getString("devname"));
                                mBeanList.setDevip(mJsonObj1.getString("devip"));
                                mBeanList.setP2pid(mJsonObj1.getString("p2pid"));
                                mBeanList.setServerpassword(mJsonObj1.getString("serverpassword"));

                                // Socket lists carry five extra fields. getString and getInt throw
                                // when a key is missing; the catch at the end then stops parsing
                                // the whole answer without posting any message.
                                if (isSocket) {
                                    mBeanList.setVid(mJsonObj1.getString("vid"));
                                    mBeanList.setDevmac(mJsonObj1.getString("devmac"));
                                    mBeanList.setPushenable(mJsonObj1.getInt("pushenable"));
                                    mBeanList.setDevproducttype(mJsonObj1.getString("devproducttype"));
                                    mBeanList.setDevcomm(mJsonObj1.optInt("devcomm"));
                                }
                                mBeanList.setId(mJsonObj1.getInt("id"));
                                mBeanList.setUserId(mJsonObj1.getString("userid"));

                                mCarmeBeanList.add(mBeanList);
                            }
                            // data2 rows are added only on refresh, after the data1 rows of page
                            // 1.
                            if (isRefresh) {
                                for (int j = 0; j < jsonArr2.length(); j++) {
                                    JSONObject mJsonObj2 = jsonArr2.getJSONObject(j);
                                    CarmeBeanList mBeanList = new CarmeBeanList();

                                    mBeanList.setDevid(mJsonObj2.getString("devid"));
                                    mBeanList.setDevname(mJsonObj2.getString("devname"));
                                    mBeanList.setDevip(mJsonObj2.getString("devip"));
                                    mBeanList.setP2pid(mJsonObj2.getString("p2pid"));
                                    mBeanList.setServerpassword(mJsonObj2.getString("serverpassword"));
                                    if (isSocket) {
                                        mBeanList.setVid(mJsonObj2.getString("vid"));
                                        mBeanList.setDevmac(mJsonObj2.getString("devmac"));
                                        mBeanList.setPushenable(mJsonObj2.getInt("pushenable"));
                                        mBeanList.setDevproducttype(mJsonObj2.getString("devproducttype"));
                                        mBeanList.setDevcomm(mJsonObj2.optInt("devcomm"));
                                    }
                                    mBeanList.setId(mJsonObj2.getInt("id"));
                                    // data2 rows read the owner from key userID, while data1 rows
                                    // use userid.
                                    mBeanList.setUserId(mJsonObj2.getString("userID"));
                                    mCarmeBeanList.add(mBeanList);
                                }
                                // On refresh the counter becomes the full row count and load-more
                                // is switched back on. On load-more the new page's size is added
                                // and the adapter's load-more spinner is finished.
                                mCurrentCounter = mCarmeBeanList.size();
                                adapter.setNewData(mCarmeBeanList);
                                adapter.setEnableLoadMore(true);
                            } else {
                                mCurrentCounter = mCurrentCounter + mCarmeBeanList.size();
                                adapter.addData(mCarmeBeanList);
                                adapter.loadMoreComplete();
                            }
                            String uid;
                            // Only this page's rows are turned into cameras here.
                            for (int i = 0; i < mCarmeBeanList.size(); i++) {
                                CarmeBeanList carmeBean = mCarmeBeanList.get(i);
                                // uid choice: a socket row with vid "0001" uses its p2pid, and
                                // every other row uses its devid.
                                if (isSocket) {
                                    if ("0001".equals(carmeBean.getVid())) {
                                        uid = carmeBean.getP2pid();
                                    } else {
                                        uid = carmeBean.getDevid();
                                    }
                                } else {
                                    uid = carmeBean.getDevid();
                                }
                                MyCamera camera = null;
                                // A server password that is empty or a single space falls back to
                                // admin; either way the user name is admin. A camera whose
                                // password is admin later gets the change-password prompt when its
                                // owner taps the snapshot button.
                                if (!" ".equals(carmeBean.getServerpassword()) && !TextUtils.isEmpty(carmeBean.getServerpassword())) {
                                    camera = new MyCamera(carmeBean.getDevname(), uid, "admin", carmeBean.getServerpassword());

                                } else {
                                    camera = new MyCamera(carmeBean.getDevname(), uid, "admin", "admin");
                                }
                                camera.saveInCameraList();
                                // The cached snapshot, keyed by uid and account, is restored
                                // before connect.
                                camera.snapshot = mdataBase.getDeviceSnapshotByUID(uid, UseCount);
                                camera.connect();
                                setPushState(camera);
                            }
                            msg.what = 0;
                        }
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 500;
                        msg.arg1 = data.optInt("err_code");
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    new RuntimeException();
                }
            }
        });
        pb.setLoadingErr(new PublicParams.loadingErr() {
            @Override
            public void isLoadingErr() {
                if (isRefresh) {
                    handler.sendEmptyMessage(3);
                } else {
                    isLoading = false;
                    adapter.setEnableLoadMore(true);
                }
            }
        });

    }


    /**
     * Socket source, used when Config.isUserHttp is false. On a new thread it sends the
     * PackageData request for the current pageIndex, reads one line of JSON and maps it with Gson
     * to AirPurBean. It then creates one admin/admin MyCamera per device, posting 5 for an empty
     * list and 0 otherwise. totalSize and mCurrentCounter are not touched here.
     */
    private void load(final MdataBase mdataBase) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (UseCount == null) {
                    return;
                }
                Socket socket;
                String request;
                request = PackageData.getAirPurList(UseCount, pageIndex, 11);
                String status = null;
                String reply = null;
                try {
                    socket = new Socket("server.example", 9006);
                    OutputStream os = socket.getOutputStream();
                    os.write(request.getBytes());
                    BufferedReader br = new BufferedReader(new InputStreamReader(socket.getInputStream()));

                    // readLine stops at the first line break, so the reply must be a single line.
                    // A socket or JSON exception leaves status and reply null.
                    JSONObject replyJson = new JSONObject(br.readLine());
                    status = replyJson.optString("status");
                    reply = replyJson.toString();
                    br.close();
                    os.close();
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Log.d("dd", "====ddd====str" + status + "str1:" + reply);
                // reply stays null when the socket exchange throws. In that case message 1 is
                // posted.
                if (reply != null) {
                    Gson gson = new Gson();
                    AirPurBean airPurBean = gson.fromJson(reply, AirPurBean.class);
                    if (airPurBean != null) {
                        Log.d("dd", "===============dd============" + airPurBean.getData().size());


                        if (airPurBean.getData().size() == 0) {
                            Message msg = new Message();
                            msg.what = 5;
                            handler.sendMessage(msg);
                        } else {

                            for (int i = 0; i < airPurBean.getData().size(); i++) {
                                Log.d("tag", "设备：" + airPurBean.getData().get(i).getDevice_code());
                                MyCamera camera = new MyCamera(airPurBean.getData().get(i).getDevice_name(), airPurBean.getData().get(i).getDevice_code(), "admin", "admin");
                                camera.saveInCameraList();
                                camera.snapshot = mdataBase.getDeviceSnapshotByUID(airPurBean.getData().get(i).getDevice_code(), UseCount);
                                setPushState(camera);
                                camera.connect();
                            }
                            Message msg = new Message();
                            msg.what = 0;
                            handler.sendMessage(msg);
                        }

                    }
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                }

            }
        }).start();
    }

    /**
     * On refresh, a non-empty HiDataValue.CameraList is swapped for a new empty list before
     * loading; load-more keeps the list as it is. Config.isUserHttp picks the HTTP source over the
     * socket one.
     */
    private void initCamera(boolean isRefresh, int pageIndex) {
        if (isRefresh)
            if (HiDataValue.CameraList.size() > 0) {
                HiDataValue.CameraList = new ArrayList<>();
            }
        MdataBase mdataBase = new MdataBase(this);
        if (Config.isUserHttp) {
            loadCameraData(mdataBase, isRefresh, pageIndex);

        } else {
            load(mdataBase);
        }


    }


    @SuppressLint("SetTextI18n")
    private void initView() {
        final String title = getIntent().getStringExtra("title");
        // A missing title extra makes the heading start with the text null, because string
        // concatenation prints a null reference that way.
        title_middle.setText(title + getString(R.string.device_list));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        add_camera_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CamHiListActivity.this, AddCameraActivity.class);
                intent.putExtra("isSocket", isSocket);
                intent.putExtra("Act", title);
                // A RESULT_OK from AddCameraActivity disconnects every camera and reloads from
                // page 1.
                startActivityForResult(intent, REQUEST_CODE_CAMERA_ADD);
            }
        });
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        swipeRefreshLayout.setOnRefreshListener(this);
        adapter = new CameraListAdapter(this);
        // Load-more calls onLoadMoreRequested on this activity when the list scrolls to its end.
        adapter.setOnLoadMoreListener(this, mRecyleView);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.disableLoadMoreIfNotFullPage();
        mRecyleView.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setOnButtonClickListener(new CameraListAdapter.OnButtonClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes HiDataValue.CameraList here and adapter.getData() below, so
                // both lists must keep the same order and length.
                final MyCamera selectedCamera = HiDataValue.CameraList.get(position);
                if (delModel) {
                    Intent intent = new Intent();
                    intent.putExtra("uid", selectedCamera.getUid());
                    intent.putExtra("isSocket", isSocket);
                    intent.putExtra("id", adapter.getData().get(position).getId()).putExtra("mCarmeBean", adapter.getData().get(position));
                    intent.setClass(CamHiListActivity.this, EditCameraActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_CAMERA_EDIT);
                } else {
                    // Only state 4 opens live view; any other state just calls connect again.
                    // isOnLiveView, set here, makes showP2PPushMessage skip local pushes until
                    // onActivityResult clears it. The row's alarm mark is cleared too.
                    if (selectedCamera.getConnectState() == 4) {
                        Bundle bundleCamera = new Bundle();
                        bundleCamera.putString("uid", selectedCamera.getUid());
                        bundleCamera.putBoolean("isSocket", isSocket);
                        CarmeBeanList mBeanList = adapter.getData().get(position);
                        // The row bean goes to live view only for HTTP socket lists.
                        if (Config.isUserHttp && isSocket) {
                            if (mBeanList != null) {
                                //把属性传递过去
                                bundleCamera.putParcelable("mBeanList", mBeanList);
                            }
                        }
                        Intent intent = new Intent();
                        intent.putExtras(bundleCamera);
                        intent.setClass(CamHiListActivity.this, LiveMainActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA_LIVE_VIEW);
                        HiDataValue.isOnLiveView = true;
                        adapter.notifyDataSetChanged();
                        selectedCamera.setAlarmState(0);
                    } else {
                        selectedCamera.connect();

                    }
                }
            }

            @Override
            public void onButtonClick(final int position, int btnId, final MyCamera camera) {
                switch (btnId) {
                    // For a state-4 camera owned by this account whose password is still admin, a
                    // dialog asks first. The negative button opens live view anyway; the positive
                    // one opens PasswordSettingActivity without waiting for a result. Cameras of
                    // other accounts, or with another password, go straight to live view. Any
                    // other state calls connect.
                    case R.id.snapshot_camera_item:
                        //快照
                        Log.d("tag", "=====摄像机状态" + camera.getConnectState());
                        if (camera.getConnectState() == 4) {
                            final CarmeBeanList mCameraList = adapter.getData().get(position);
                            if (UseCount.equals(mCameraList.getUserId())) {
                                if ("admin".equals(camera.getPassword())) {
                                    new AlertDialog.Builder(CamHiListActivity.this)
                                            .setTitle(getResources().getString(R.string.warning))//设置对话框标题
                                            .setMessage(getResources().getString(R.string.update_oldPwd))//设置显示的内容
                                            .setNegativeButton(getResources().getString(R.string.nexttime), new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    startUpdatePwd(camera, position);
                                                }
                                            }).setPositiveButton(getResources().getString(R.string.modify_right_now), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(CamHiListActivity.this, PasswordSettingActivity.class);
                                            intent.putExtra("devid", camera.getUid());
                                            intent.putExtra("initPwd", true);
                                            intent.putExtra("position", position);
                                            startActivity(new Intent(intent));
                                        }
                                    }).show();
                                } else {
                                    startUpdatePwd(camera, position);
                                }

                            } else {
                                startUpdatePwd(camera, position);
                            }
                        } else {
                            camera.connect();

                        }
                        // These toasts read the state after the connect call above, so they show
                        // the state at that moment; state 2 shows nothing.
                        if (camera.getConnectState() == 0) {
                            ToastUtils.showShort(CamHiListActivity.this, getResources().getString(R.string.unconnecting));
                        }
                        if (camera.getConnectState() == 1) {
                            ToastUtils.showShort(CamHiListActivity.this, getResources().getString(R.string.connecting));
                        }
                        if (camera.getConnectState() == 2) {
                        }
                        break;
                    // In edit mode this opens EditCameraActivity. Otherwise AliveSettingActivity
                    // gets the row's id, bean and position, plus devid and pushenable for socket
                    // lists, and its RESULT_OK removes that row. Exceptions are printed and the
                    // tap does nothing more.
                    case R.id.setting_camera_item:
                        try {
                            Intent intent = new Intent();
                            intent.putExtra("isSocket", isSocket);
                            intent.putExtra("uid", camera.getUid());
                            if (delModel) {
                                intent.putExtra("id", adapter.getData().get(position).getId()).putExtra("mCarmeBean", adapter.getData().get(position));
                                intent.setClass(CamHiListActivity.this, EditCameraActivity.class);
                                startActivityForResult(intent, REQUEST_CODE_CAMERA_EDIT);
                            } else {
                                final CarmeBeanList mCameraList = adapter.getData().get(position);
                                if (mCameraList != null) {
                                    intent.putExtra("id", mCameraList.getId());
                                    intent.putExtra("mCarmeBean", mCameraList);
                                    intent.putExtra("position", position);
                                    if (isSocket) {
                                        intent.putExtra("devid", mCameraList.getDevid());
                                        intent.putExtra("pushenable", mCameraList.getPushenable());

                                    }
                                    intent.setClass(CamHiListActivity.this, AliveSettingActivity.class);
                                    startActivityForResult(intent, REQUEST_CODE_SETTNG);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
        // The label reads finish while edit mode is on, and the edit text otherwise. The flag
        // flips after the label is set, and the rows are redrawn to match the mode.
        btn_edit_camera_fragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (delModel) {
                    btn_edit_camera_fragment.setText(getString(R.string.btn_edit_camera_fragment));
                } else {
                    btn_edit_camera_fragment.setText(getString(R.string.finish));
                }
                delModel = !delModel;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });


    }

    /**
     * Leaves edit mode and resets the label without redrawing the rows.
     */
    public void delToNor() {
        delModel = false;
        btn_edit_camera_fragment.setText(getString(R.string.btn_edit_camera_fragment));
    }

    /**
     * Hands the session state to the handler, which moves the login, time and push work and the
     * row redraw onto the handler's thread.
     */
    @Override
    public void receiveSessionState(HiCamera hiCamera, int resultCode) {
        Message msg = handler.obtainMessage();
        msg.what = -1879048191;
        msg.arg1 = resultCode;
        msg.obj = hiCamera;
        handler.sendMessage(msg);
    }

    @Override
    public void receiveIOCtrlData(HiCamera hiCamera, int type, byte[] arg2, int resultCode) {
        Log.d("tag", "======msg:" + type);
        if (type == 37125 && resultCode == 0) {
            MyCamera msgCamera = (MyCamera) hiCamera;
            if (msgCamera.reciveBmpBuffer(arg2) == false) {
                return;
            }
        }

        Bundle bd = new Bundle();
        bd.putByteArray("data", arg2);

        Message msg = handler.obtainMessage();
        msg.what = -1879048189;
        msg.obj = hiCamera;
        msg.arg1 = type;
        msg.arg2 = resultCode;
        msg.setData(bd);
        handler.sendMessage(msg);
    }


    /**
     * Posts a status bar alarm with vibration and lights whose tap opens this activity. It then
     * stores a MassageBean of type 1 that holds the camera's nickname as devid and the local time
     * as message.
     */
    private void ShowNotify(MyCamera camera) {
        NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Intent it = new Intent(getApplicationContext(), CamHiListActivity.class);                             // 设置意图
        PendingIntent pit = PendingIntent.getActivity(this, 0, it, 0);

        Notification.Builder mBuilder = new Notification.Builder(this);               //实例化
        //接下来设置
        mBuilder.setContentTitle(getResources().getString(R.string.alarm_message))                     //设置标题
                .setContentText(camera.getNikeName() + getResources().getString(R.string.detect_movement_abnormality))   //设置文本内容
                .setTicker(getResources().getString(R.string.receive_alarm_message))      //在状态栏中弹出的提示信息
                .setWhen(System.currentTimeMillis())                         //设置消息当前时间的毫秒数
                .setSmallIcon(R.mipmap.ic_launcher)       //设置通知的图标，在文本中的图标由它的alpha图层确定
                .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS)   //设置通知使用默认振动和灯光
                .setAutoCancel(true);   //点击后自动取消
        mBuilder.setContentIntent(pit);
        Notification notify1 = mBuilder.build();
        ranNum++;
        mManager.notify(ranNum, notify1);//开始通知 ,其中：ranNum是一个整形的数

        // The pattern puts two spaces between the date and the time.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        String time = sDateFormat.format(curDate);
        MassageBean massageBean = new MassageBean();
        massageBean.setType(1);//信息类型1.通知
        massageBean.setDevid(camera.getNikeName());
        massageBean.setMessage(time);
        massageBean.save();
    }

    /**
     * Sends the phone's current local time to the camera with command 28936. Calendar months count
     * from 0, so the +1 turns January's 0 into 1.
     */
    private void setTime(MyCamera camera) {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTimeInMillis(System.currentTimeMillis());
        byte[] time = HiChipDefines.HI_P2P_S_TIME_PARAM.parseContent(cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.HOUR_OF_DAY),
                cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
        camera.sendIOCtrl(28936, time);
    }

    /**
     * Acts only on the first login of each camera object, and clears the flag before anything
     * else. A snapshot is requested only when the chip version is 0.
     */
    private void cameraLogin(MyCamera camera) {
        HiLog.v("mainactivity cameraLogin:" + camera.getUid());
        if (camera.isFirstLogin()) {
            camera.setFirstLogin(false);
            if (camera.getChipVersion() == 0)
                camera.sendIOCtrl(37125, HiChipDefines.HI_P2P_S_SNAP_REQ.parseContent(0, 0));
        }
    }

    /**
     * Does nothing while live view is open. For the camera with the matching uid, a push state of
     * 0 or less stops here; otherwise its row gets the alarm mark. A uid with no match still
     * produces the message. The message content comes from the alarm array only when alertType is
     * a valid index: type 2 with five entries uses the third, while type 7 leaves the content
     * unset.
     */
    private void showP2PPushMessage(String uid, int alertType) {
        if (HiDataValue.isOnLiveView == false) {
            if (HiDataValue.CameraList.size() > 0) {
                for (MyCamera camera : HiDataValue.CameraList) {
                    if (camera.getUid().equals(uid)) {
                        int pushState = camera.getPushState();
                        if (pushState <= 0) {
                            return;
                        }
                        camera.setAlarmState(1);
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
            //报警前缀
            String[] strAlarmType = getResources().getStringArray(R.array.tips_alarm_list_array);

            //信鸽推送的消息处理
            XGLocalMessage local_msg = new XGLocalMessage();
            local_msg.setType(1);
            local_msg.setTitle(uid);

            if (alertType < strAlarmType.length && alertType >= 0) {
                local_msg.setContent(strAlarmType[alertType]);
            }
            XGPushManager.addLocalNotification(this, local_msg);
            return;

        }
    }

    /**
     * Only fills a state of 0. AlarmSettingActivity's on/off flag ("PushState<nickname>" key
     * "PushState") defaults to 1, which means push is on unless another value was saved. While it is
     * on, the state is the subscription id saved when push was switched on ("Subid_<uid>" key
     * "pushon"), or 1 when none was saved; only an id above 1 gets the token at login.
     */
    public void setPushState(final MyCamera camera) {
        if (camera.getPushState() == 0) {
            String pDID = camera.getUid();
            final SharedPreferences preferences = getSharedPreferences("PushState" + camera.getNikeName(), Context.MODE_PRIVATE);
            final int subID = getSharedPreferences("Subid_" + pDID, Context.MODE_PRIVATE).getInt("pushon", 1);
            if (preferences.getInt("PushState", 1) == 1) {
                camera.setPushState(subID);
            } else {
                camera.setPushState(0);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isCamHiListActivity = false;
    }

    /**
     * Shared by onCreate, pull-to-refresh and the add-camera result. It shows the spinner, goes
     * back to page 1 and reloads everything.
     */
    private void onLoadData() {
        swipeRefreshLayout.setRefreshing(true);
        pageIndex = 1;
        initCamera(true, pageIndex);
    }

    /**
     * Pull-to-refresh reloads the list from page 1.
     */
    @Override
    public void onRefresh() {
        onLoadData();
    }

    //RecyclerView加载更多
    @Override
    public void onLoadMoreRequested() {
        swipeRefreshLayout.setEnabled(false);
        if (mCurrentCounter == totalSize || totalSize < pageSize) {
            adapter.loadMoreEnd();
        } else {
            if (isLoading) {
                pageIndex++;
                initCamera(false, pageIndex);
            } else {
                isLoading = true;
                adapter.loadMoreFail();
            }
        }
        swipeRefreshLayout.setEnabled(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A camera was added: every current camera is disconnected on a worker thread while
            // the list reloads from page 1. After this, the tip is hidden whenever the list still
            // holds a camera, whatever the result.
            case REQUEST_CODE_CAMERA_ADD:
                if (resultCode == RESULT_OK) {
                    tvTip.setVisibility(View.GONE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                for (MyCamera camera : HiDataValue.CameraList) {
                                    camera.disconnect();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                    onLoadData();
                }
                if (HiDataValue.CameraList.size() > 0) {
                    tvTip.setVisibility(View.GONE);
                }
                break;
            //相机界面
            case REQUEST_CODE_CAMERA_LIVE_VIEW:
                // Leaving live view lets showP2PPushMessage post local pushes again.
                HiDataValue.isOnLiveView = false;
                adapter.notifyDataSetChanged();
                break;
            case REQUEST_CODE_SETTNG:
                // The settings screen returns the row's position. The camera there is removed from
                // HiDataValue.CameraList and disconnected, and the adapter row is removed with the
                // rows after it renumbered. With an empty list, only the tip is shown.
                if (resultCode == RESULT_OK) {
                    if (HiDataValue.CameraList.size() > 0) {
                        int position = data.getIntExtra("position", -1);
                        HiDataValue.CameraList.remove(position).disconnect();
                        adapter.notifyItemRemoved(position);
                        adapter.notifyItemRangeChanged(position, HiDataValue.CameraList.size());
                        adapter.getData().remove(position);
                    } else {
                        tvTip.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // The return from the Wi-Fi settings opened by checkNet redraws the rows.
            case 8080:
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Each camera_init_end, sent after every loaded page, redraws the rows. It also registers this
     * activity as IO session listener on every camera in HiDataValue.CameraList, including cameras
     * from earlier pages.
     */
    public class CameraBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("camera_init_end")) {

                if (adapter != null)
                    adapter.notifyDataSetChanged();

                for (MyCamera camera : HiDataValue.CameraList) {
                    camera.registerIOSessionListener(CamHiListActivity.this);
                }
            }
        }

    }

    /**
     * 开启实时画面页面
     */
    private void startUpdatePwd(MyCamera camera, final int position) {
        // Builds the same bundle as a row tap: uid and isSocket, plus the row bean for HTTP socket
        // lists only. It also sets isOnLiveView and clears the camera's alarm mark.
        Bundle bundleCamera = new Bundle();
        bundleCamera.putString("uid", camera.getUid());
        bundleCamera.putBoolean("isSocket", isSocket);
        CarmeBeanList mBeanList = adapter.getData().get(position);
        if (Config.isUserHttp && isSocket) {
            if (mBeanList != null) {
                //把属性传递过去
                bundleCamera.putParcelable("mBeanList", mBeanList);

            }
        }
        Intent intent = new Intent();
        intent.putExtras(bundleCamera);
        intent.setClass(CamHiListActivity.this, LiveMainActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CAMERA_LIVE_VIEW);
        HiDataValue.isOnLiveView = true;
        camera.setAlarmState(0);
        adapter.notifyDataSetChanged();
    }

    /**
     * When NetUtils reports network type 4 and at least one device row was loaded, a dialog offers
     * either to open the Wi-Fi settings, whose return arrives as request 8080, or to dismiss.
     */
    private void checkNet() {
        if (NetUtils.getNetworkType(this) == 4) {
            if (mCarmeBeanList != null && mCarmeBeanList.size() > 0) {
                new AlertDialog.Builder(this)
                        .setTitle(getResources().getString(R.string.warning))//设置对话框标题
                        .setMessage(getResources().getString(R.string.nowifi))//设置显示的内容
                        .setNegativeButton(getResources().getString(R.string.open_wifi), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                startActivityForResult(new Intent("android.settings.WIFI_SETTINGS"), 8080);
                            }
                        }).setPositiveButton(getResources().getString(R.string.nocare), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        }
    }

    /**
     * 发送service给摄像机
     */
    protected void setServer(MyCamera mCamera) {
        // Cameras without command 16735 are skipped. A camera that already stores an address other
        // than the first one and has a push state above 1 is rebound through bindPushResult, which
        // sends the address and token once the bind succeeds. All other cameras get the address
        // and token right away.
        if (!mCamera.getCommandFunction(16735)) {
            HiLog.v("uid " + mCamera.getUid() + " sam Device not support,return ");
            HiLog.e("CamraFragment  camera.getCommandFunction(CamHiDefines.HI_P2P_ALARM_ADDRESS_SET) is " + mCamera.getCommandFunction(16735));
            return;
        }
        HiLog.e("CamraFragment  camera.getCommandFunction(CamHiDefines.HI_P2P_ALARM_ADDRESS_SET) is " + mCamera.getCommandFunction(16735));
        HiLog.v("uid " + mCamera.getUid() + "sam getPushState  " + mCamera.getPushState());


        if (mCamera.getServerData() != null && (!mCamera.getServerData().equals("203.0.113.10")) && mCamera.getPushState() > 1) {
            HiLog.v("sam change old addr " + mCamera.getServerData() + "new addr 203.0.113.10");

            // The push token is fetched once and cached in HiDataValue for later cameras.
            if (HiDataValue.XGToken == null)
                HiDataValue.XGToken = XGPushConfig.getToken(this);

            mCamera.bindPushState(false, bindPushResult);
            return;
        }
        //发送service给摄像机
        sendServer(mCamera);
        sendRegisterToken(mCamera);
    }

    /**
     * 更新service给摄像机
     */
    protected void sendServer(MyCamera mCamera) {
        // A null address is filled with the first address before the support check, so even
        // cameras without command 16735 end up with one stored. The address sent depends on
        // handSubXYZ, the same test that onBindSuccess uses.
        if (mCamera.getServerData() == null) {
            HiLog.v("sam save sever ");
            mCamera.setServerData("203.0.113.10");
        }

        if (!mCamera.getCommandFunction(16735)) {
            HiLog.v("SERVER ADDRESS SET: false ");
            return;
        }
        if (mCamera.handSubXYZ() == false) {
            byte[] info = CamHiDefines.HI_P2P_ALARM_ADDRESS.parseContent("203.0.113.10");
            mCamera.sendIOCtrl(16735, info);
        } else {
            byte[] info = CamHiDefines.HI_P2P_ALARM_ADDRESS.parseContent("203.0.113.11");
            mCamera.sendIOCtrl(16735, info);
        }


    }

    /**
     * 发送Token给摄像机
     */
    protected void sendRegisterToken(MyCamera mCamera) {
        // Push states 0 and 1 send nothing. When command 16690 is supported, the token info
        // carries the push state and the current time in whole hours since the epoch: 36,000,000
        // ms is 36,000 s, which divides to 10.
        if (mCamera.getPushState() == 1 || mCamera.getPushState() == 0)
            return;
        //绑定账号
        HiLog.v("sam sendRegisterToken");
        if (mCamera.getCommandFunction(16690)) {
            byte[] info = CamHiDefines.HI_P2P_ALARM_TOKEN_INFO.parseContent(0,
                    mCamera.getPushState(), (int) ((System.currentTimeMillis() / 1000) / 3600), 1);
            mCamera.sendIOCtrl(16690, info);
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver, disconnects every camera on a worker thread and cancels OkGo
        // requests tagged with this activity. The bound views are cleared last.
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        isCamHiListActivity = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (MyCamera camera : HiDataValue.CameraList) {
                        camera.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }
}
