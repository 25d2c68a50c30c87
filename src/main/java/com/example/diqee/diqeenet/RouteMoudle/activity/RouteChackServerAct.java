/*
 * Checks whether the current Wi-Fi device is already bound to the user's account on the server
 * and, if not, adds it. A tap on the add button disables it and calls Chack, which fetches the
 * user's device list either through PublicParams over HTTP or over a socket on a background
 * thread, as Config.isUserHttp decides. Each path posts a code to the main-looper handler. Code 1
 * makes the handler call AddDev, which again picks HTTP or socket and answers with code 3 or 4.
 * Failures on any path post code 2, which re-enables the button.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Interface.CallBackAirData;
import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.bean.RouteBean;
import com.example.diqee.diqeenet.RouteMoudle.bean.newRouteBean;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.Socket;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ActivityManger in onCreate and removed in onDestroy. A successful add calls
 * ActivityManger.finshAll after starting OnlineRouterAct.
 */
public class RouteChackServerAct extends BaseActivity {

    @Bind(R.id.ivBack)
    ImageView mIvBack;

    @Bind(R.id.add_button)
    Button AddButton;//添加
    @Bind(R.id.progressbar)
    ProgressBar prBar;//progress加载
    private List<newRouteBean.ResultBean> mList;
    /**
     * Page index sent with every device-list query. Both query paths pair it with a page size
     * argument of 10.
     */
    private static final int PAGE = 1;
    /**
     * Written by the AddDev worker thread with the socket reply's data text. Chack's runnable uses
     * its own local field of the same name instead.
     */
    private String data = null;

    private Button btn;
    private View view;
    private TextView tv_title, tv_msg;
    private Dialog progressDialog;
    private ProgressBar dial_progress;
    private WindowManager.LayoutParams windowParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView (R.layout.router_chack_server);
        ButterKnife.bind(this);
        // Kept so the handler can set the window alpha back to fully opaque when an attempt ends
        // without success.
        windowParams = getWindow().getAttributes();
        // Paired with remove in onDestroy.
        ActivityManger.add(this);

    }
    /**
     * HTTP path of the check. It asks PublicParams for the user's equipment
     * (RouterNumber.UseCount, page PAGE, size 10) and then installs the reply and error callbacks
     * on the shared instance. newPAddDev later calls setCallBackAirData on the same instance.
     */
    public void newPLoadData() {
        PublicParams pb = PublicParams.getInstance();
        pb.queryUserEquipment(RouteChackServerAct.this, RouterNumber.UseCount, PAGE, 10, "1");
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject recdata) {
                // optInt reads a missing flag as 0, so only an explicit flag of 1 is treated as a
                // successful query. Anything else posts code 2.
                int flag = recdata.optInt("flag");
                String result = recdata.optString("result");
                Log.d("Tag", "获取设备信息"+result);
                if (flag == 1) {
                    JSONArray jsonArr1 = null;
                    try {
                        // result is itself a JSON string whose data1 array lists the account's
                        // devices. A parse failure or a missing data1 throws JSONException, which
                        // posts code 2.
                        jsonArr1 = new JSONObject(result).getJSONArray("data1");

                        if (jsonArr1.length() != 0) {

                            for (int i = 0; i < jsonArr1.length(); i++) {
                                JSONObject devJson = jsonArr1.getJSONObject(i);
                                newRouteBean.ResultBean userRouter = new newRouteBean.ResultBean();
                                // The first devid equal to the Wi-Fi UUID posts code 0 and
                                // returns, so code 1 is never sent as well. An entry without devid
                                // makes getString throw, which also ends as code 2.
                                if (devJson.getString("devid").equals(RouterNumber.WifiUUID)) {
                                    Message msg = new Message();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                    return;
                                }
                            }
                            // Reached only when no entry matched, so the device is free to be
                            // added. An empty list below leads to the same code.
                            Message msg=new Message();
                            msg.what=1;
                            handler.sendMessage(msg);
                        } else {
                            Message msg=new Message();
                            msg.what=1;
                            handler.sendMessage(msg);
                        }
                    } catch (JSONException e) {
                        handler.sendEmptyMessage(2);
                        e.printStackTrace();
                    }
                } else {
                    Message msg = new Message();
                    msg.what = 2;
                    Log.i("0000msg.what==0", "服务器出错失败,或网络出错");
                    handler.sendMessage(msg);
                }
            }
        });
        // A loading error from PublicParams is shown as a network or server error.
        pb.setLoadingErr(new PublicParams.loadingErr() {
            @Override
            public void isLoadingErr() {
                handler.sendEmptyMessage(2);
            }
        });

    }

    /**
     * Runs on the main looper, so the background threads and callbacks can report results here and
     * the views are changed on the UI thread. Codes: 0 already bound, 1 not bound so add, 2
     * network or server error, 3 added, 4 add refused. A reply that comes after onDestroy unbound
     * the views is dropped.
     */
    private Handler handler = new Handler (Looper.getMainLooper ()) {
        public void handleMessage(Message msg) {
            super.handleMessage (msg);
            if (AddButton == null) return;
            switch (msg.what) {
                // Cases 0, 2 and 4 end the attempt. They hide the progress bar, re-enable the add
                // button that onClick disabled, and make the window opaque before showing a
                // message.
                case 0:
                    prBar.setVisibility (View.GONE);
                    AddButton.setEnabled (true);
                    windowParams.alpha = 1.0f;
                    getWindow ().setAttributes (windowParams);
                    ToastUtils.showShort (RouteChackServerAct.this, getResources().getString(R.string.device_has_been_bound_to_add_failure));
                    break;
                case 1:
                    // Code 1 chains straight into the add step. The button stays disabled until
                    // the add reports back.
                    AddDev ();
                    break;
                case 2:
                    prBar.setVisibility (View.GONE);
                    AddButton.setEnabled (true);
                    windowParams.alpha = 1.0f;
                    getWindow ().setAttributes (windowParams);
                    ToastUtils.showShort (RouteChackServerAct.this, getResources().getString(R.string.net_error));
                    break;
                case 3:
                    ToastUtils.showShort (RouteChackServerAct.this, getResources().getString(R.string.add_equipment_succeed));
                    // Success opens OnlineRouterAct with a slide animation, then calls
                    // ActivityManger.finshAll. This activity was added there in onCreate.
                    startActivity (new Intent (RouteChackServerAct.this, OnlineRouterAct.class));
                    overridePendingTransition ( R.anim.left_in, R.anim.right_out);
                    ActivityManger.finshAll ();
                    break;
                case 4:
                    prBar.setVisibility (View.GONE);
                    AddButton.setEnabled (true);
                    windowParams.alpha = 1.0f;
                    getWindow ().setAttributes (windowParams);
                    // arg1 carries the server's err_code from newPAddDev, and the socket path
                    // leaves it 0. When ErrorCode returns empty text, no toast is shown.
                    String errMsg = ErrorCode.getResult(RouteChackServerAct.this, msg.arg1);
                    if (!TextUtils.isEmpty(errMsg)){
                        ToastUtils.showShort(RouteChackServerAct.this,errMsg);
                    }
                    break;
            }
        }
    };

    /**
     * 查询服务器上是否已绑定该设备
     */
    private void Chack() {
        // Config.isUserHttp picks the path. Both paths end in a handler message of 0, 1 or 2.
        if (Config.isUserHttp) {
            newPLoadData ();
        } else {
            new Thread (new Runnable () {
                JSONObject jsonObject = null;
                String data = null;
                // One Message is shared by every branch of run. Each branch sets what before the
                // message is sent.
                Message msg = new Message ();

                @Override
                public void run() {
                    // Request text is built before connecting and written with the platform
                    // default charset.
                    String result = RouterPageData.getRouterList (RouterNumber.UseCount, PAGE, 10);
                    try {
                        Socket socket = new Socket ("appdata.vendor.example", 9006);
                        if (socket.isConnected ()) {

                            OutputStream os = socket.getOutputStream ();
                            os.write (result.getBytes ());
                            BufferedReader br = new BufferedReader (new InputStreamReader (socket.getInputStream ()));
                            // Reads a single line as the whole reply. A closed stream yields null
                            // and bad text fails to parse, and both are caught below as code 2.
                            jsonObject = new JSONObject (br.readLine ());
                            data = jsonObject.optString ("data");
                            Type listType = new TypeToken<List<RouteBean.DataBean>> () {
                            }.getType ();
                            Gson gson = new Gson ();
                            List<RouteBean.DataBean> routeBeanList = gson.fromJson (data, listType);
                            if (routeBeanList.size () != 0) {
                                // Example: for devices [A, B] with WifiUUID equal to B, A sets 1,
                                // then B sets 0 and breaks. A match anywhere wins because the loop
                                // stops there, and no match leaves 1.
                                for (RouteBean.DataBean routeBean : routeBeanList) {
                                    Log.i ("服务端设备不为0", routeBean.getDevice_code ());
                                    if (routeBean.getDevice_code ().equals (RouterNumber.WifiUUID)) {
                                        msg.what = 0;
                                        break;
                                    } else {
                                        msg.what = 1;

                                    }
                                }
                            } else {
                                msg.what = 1;
                            }
                            br.close ();
                            os.close ();

                        } else {
                            Log.i ("连接不上服务器", "添加设备");
                            msg.what = 2;
                        }
                        // The two-second pause runs on this worker thread, so it delays the reply
                        // without blocking the UI thread.
                        Thread.sleep (2000);
                        handler.sendMessage (msg);
                        socket.close ();

                    } catch (IOException e) {
                        msg.what = 2;
                        handler.sendMessage (msg);
                        e.printStackTrace ();
                    } catch (JSONException | RuntimeException e) {
                        // An unreadable reply, or one without the "data" list, is a server error.
                        msg.what = 2;
                        handler.sendMessage (msg);
                        e.printStackTrace ();
                    } catch (InterruptedException e) {
                        msg.what = 2;
                        handler.sendMessage (msg);
                        e.printStackTrace ();
                    }

                }
            }).start ();
        }
    }

    /**
     * 添加设备   使用新的协议
     */
    private void newPAddDev() {
        // HTTP path of the add. WifiUUID is passed for both identifier arguments.
        PublicParams pb = PublicParams.getInstance();
        pb.addDevice(this, RouterNumber.WifiUUID, RouterNumber.WifiUUID, "1", 0, "");
        pb.setCallBackAirData(new CallBackAirData() {
            @Override
            public void getAirData(JSONObject recdata) {
                Log.i("新协议添加设备返回信息flagAAAAAA",recdata.toString());
                try {
                    // getInt throws when flag is absent, which posts code 2. Flag 1 posts code 3.
                    // Any other flag posts code 4 with err_code in arg1, which optInt reads as 0
                    // when missing.
                    int flag = recdata.getInt("flag");
                    Message msg = new Message();
                    if (flag == 1) {
                        msg.what = 3;
                    } else {
                        msg.what = 4;

                        msg.arg1 =recdata.optInt("err_code");
                    }
                    handler.sendMessage(msg);

                } catch (JSONException e) {

                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                    e.printStackTrace();

                }
            }
        });
    }

    /***
     * 添加设备
     */

    private void AddDev() {
        if (Config.isUserHttp) {
            newPAddDev ();
        } else {
            // Socket path of the add. It waits two seconds, sends one request built by
            // setRouterList and reads one reply line. Any exception on the way posts code 2.
            new Thread (new Runnable () {
                @Override
                public void run() {
                    Message msg = new Message ();
                    try {
                        Thread.sleep (2000);
                        Log.i ("发送请求访问服务器", "请求添加设备");
                        Socket socket = new Socket ("appdata.vendor.example", 9006);
                        String result = RouterPageData.setRouterList (RouterNumber.WifiUUID, RouterNumber.UseCount, 10, RouterNumber.WifiUUID);

                        Log.i ("发送请求访问服务器", "发送数据" + result);
                        OutputStream os = socket.getOutputStream ();
                        os.write (result.getBytes ());
                        BufferedReader br = new BufferedReader (new InputStreamReader (socket.getInputStream ()));
                        JSONObject jsonObject = new JSONObject (br.readLine ());
                        br.close ();
                        os.close ();
                        socket.close ();
                        data = jsonObject.optString ("data");
                        Log.i ("发送请求请求添加设备", "收回信息" + data);

                        // Only the exact data text "add device success" counts as added. Any other
                        // text, including the empty string optString returns for a missing field,
                        // posts code 4.
                        if (data.equals ("add device success")) {
                            Log.i ("发送请求访问服务器", "添加成功");
                            msg.what = 3;

                        } else {
                            msg.what = 4;
                        }
                        handler.sendMessage (msg);
                    } catch (Exception e) {
                        msg.what = 2;
                        handler.sendMessage (msg);
                        e.printStackTrace ();
                    }
                }
            }).start ();

        }

    }


    @OnClick({R.id.ivBack, R.id.add_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.add_button:
                // Replies always reach the handler through its queue, after this method has
                // returned. So disabling the button after calling Chack still happens before any
                // result can re-enable it.
                Chack();
                AddButton.setEnabled(false);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the screen keeps ActivityManger from holding this finished activity.
        ActivityManger.remove(this);
        ButterKnife.unbind(this);
    }
}
