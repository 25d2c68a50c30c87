/*
 * Lets the user enter a name and UID for a device, fill both from a LAN search, and register the
 * device through PublicParams.addDevice. The isAddSwitch extra decides which found devices are
 * kept (capability other than "dq_robot", or exactly "dq_robot") and which device type is sent on
 * registration. Search hits arrive in the XlwDevice listener and are appended to the shared list.
 * They are posted to a main-looper handler, which opens a selectable result dialog; tapping an
 * entry fills the fields and records the ip. Registration replies also go through the handler, and
 * a help screen is offered on first use until the user opts out.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Interface.CallBackAirData;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Utils.Utils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.HelpActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.Adapter.ScanResultAdapter;
import com.example.diqee.diqeenet.RmSwitchMouble.bean.RmSwitchBean;
import com.example.diqee.diqeenet.RmSwitchMouble.utils.Prompt;
import com.example.diqee.diqeenet.RmSwitchMouble.utils.WifiUtil;
import com.xlwtech.util.XlwDevice;
import com.zhl.cbdialog.CBDialogBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 添加开关设备界面
 */

public class AddSwitchActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate assigns these and unbind in onDestroy clears them; they must
     * stay non-private for the binder to reach them.
     */
    @Bind(R.id.add_switch_name_et)  EditText etName;
    @Bind(R.id.add_switch_uid_edt)  EditText etUid;
    @Bind(R.id.tv_title)  TextView tv_title;

    private CBDialogBuilder loadingDialog;
    /**
     * Results of the current search: cleared before each new search, appended once per kept hit in
     * onSearchFound, and indexed by clicked position in showResultDialog.
     */
    private List<RmSwitchBean> list = new ArrayList<>();
    /**
     * Current result dialog; the handler dismisses it before showing a new one, so repeated hits
     * replace the dialog instead of stacking copies.
     */
    private AlertDialog alertDialog;
    private XlwDevice xlwDevice;
    /**
     * Also selects the device type code sent to addDevice.
     */
    private boolean  isAddSwitch;         //是否是添加开关
    /**
     * Address of the device picked from the results; it stays null until a pick and is passed to
     * addDevice as it is.
     */
    private String ip;

    /**
     * What codes for the handler; RESULT_WIFI_SETTING is instead the request code used to start
     * the wifi setting screen.
     */
    private final static int RESULT_SEARCH = 1;
    private final static int RESULT_WIFI_SETTING = 111;
    private static final int BIND_SUCCESS=2;
    private static final int BIND_FAIL=3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_switch);
        // Binding must come before anything touches etName or tv_title below.
        ButterKnife.bind(this);
        initDialog();
        // The search listener is registered before any search can start from a click.
        initXlwDevice();
        isAddSwitch = getIntent().getBooleanExtra("isAddSwitch", false);
        // A non-empty "Act" extra prefills the name with the cursor at its end and is appended to
        // the title.
        String DevName = getIntent().getStringExtra("Act");
        if (!TextUtils.isEmpty(DevName)){
            etName.setText(DevName);
            etName.setSelection(DevName.length());
            tv_title.setText(getResources().getString(R.string.add_camera)+DevName);
        }
        showTipDialog();

    }

    /**
     * 显示帮助提示
     */
    protected void showTipDialog() {
        // Runs after 100 ms on this thread's looper. Help opens unless the "addSwitch" preference
        // reads true, and request code 100 brings its result to onActivityResult.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isFlag = PreferencesUtils.getBoolean(AddSwitchActivity.this, "addSwitch");
                if (!isFlag) {
                    Intent intent = new Intent(AddSwitchActivity.this, HelpActivity.class);
                    intent.putExtra("style", 3);
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.anim_help_enter, R.anim.anim_help_close);
                }
            }
        }, 100);
    }

    private void initDialog() {
        // One progress dialog is reused for every search; touching outside does not close it.
        loadingDialog = new CBDialogBuilder(this, CBDialogBuilder.DIALOG_STYLE_PROGRESS);
        loadingDialog.setTouchOutSideCancelable(false);
        loadingDialog.showCancelButton(true);
        loadingDialog.setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_BOTTOM);

    }

    private void initXlwDevice() {
        xlwDevice = XlwDevice.getInstance();
        // The shared XlwDevice instance gets this listener; onRestart registers it again.
        xlwDevice.SetXlwDeviceListener(new XlwDevice.XlwDeviceListener() {
            public boolean onSmartFound(String mac, String ip, String version,
                                        String capability, String ext) {
                // Smart-config results are ignored; only search results are used.
                return true;
            }
            @Override
            public boolean onSearchFound(String mac, String ip, String version,
                                         String capability, String ext) {
                // Any exception, such as from a null ext, is logged and that hit is dropped, but
                // true is still returned.
                try {
                    Message msg = new Message();
                    String devId;
                    // The UID is the text after the first '='. For example, "id=AB12" gives "AB12"
                    // and "a=b=c" gives "b"; without '=' the whole ext is used.
                    if (ext.contains("=")) {
                        devId = ext.split("=")[1];
                     } else {
                        devId = ext;
                    }
                    // Adding a switch keeps every capability except "dq_robot"; otherwise only
                    // "dq_robot" devices are kept.
                    if(isAddSwitch){
                        if (!"dq_robot".equals(capability)){
                            list.add(new RmSwitchBean(mac, ip, devId, capability));
                            LogUtil.d("设备ip:" + ip + "--->" + "设备UID:" + devId);
                        }
                    }else {
                        if ("dq_robot".equals(capability)){
                            list.add(new RmSwitchBean(mac, ip, devId, capability));
                            LogUtil.d("设备ip:" + ip + "--->" + "设备UID:" + devId);
                        }
                    }
                    // Sent for every hit, even a filtered one, so the handler reopens the dialog
                    // per hit whenever the list is non-empty.
                    msg.what = RESULT_SEARCH;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }
            @Override
            public void onStatusChange(String mac, int status) {

            }
            @Override
            public void onReceive(String mac, byte[] data, int length) {
                // Decodes only the first length bytes with the platform default charset.
                String rsp = new String(data, 0, length);
                Prompt.setPrompt(String.format(
                        "Main onReceive(): mac=%s, length=%d, rsp=%s", mac,
                        length, rsp));
            }
            @Override
            @SuppressLint("DefaultLocale")
            public void onSendError(String mac, int sn, int err) {
                // Maps each known error code to a log text; -3 and -4 produce the same text, and
                // any other value is logged with its number.
                String error;
                if (err == -1) {// 发送忙，稍后重试！
                    error = Prompt
                            .setPrompt(String.format(
                                    "onSendError(): mac=%s, sn=%d, send busy",
                                    mac, sn));
                } else if (err == -10) {// 发送超时，请检查网络或者稍候重试！
                    error = Prompt.setPrompt(String.format(
                            "onSendError(): mac=%s, sn=%d, send time out", mac,
                            sn));
                } else if (err == -2) {// 设备MAC地址错误！
                    error = Prompt.setPrompt(String.format(
                            "onSendError(): mac=%s, sn=%d, device mac invalid",
                            mac, sn));
                } else if (err == -11) {// 设备离线，无法寻到！
                    error = Prompt.setPrompt(String.format(
                            "onSendError(): mac=%s, sn=%d, device offline", mac,
                            sn));
                } else if (err == -3) {
                    error = Prompt
                            .setPrompt(String
                                    .format("onSendError(): mac=%s, sn=%d, device not in local network",
                                            mac, sn));
                } else if (err == -4) {// 设备不在局域网！
                    error = Prompt
                            .setPrompt(String
                                    .format("onSendError(): mac=%s, sn=%d, device not in local network",
                                            mac, sn));
                } else {
                    error = Prompt.setPrompt(String.format(
                            "onSendError(): mac=%s, sn=%d, err=%d", mac, sn,
                            err));
                }
                LogUtil.e("error:"+error);
            }
        });

    }

    @OnClick({R.id.iv_back,R.id.tv_done,R.id.one_key_setting_wifi_ll,R.id.search_in_lan_ll,R.id.scanner_QRcode_ll,R.id.help_butn})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_done:
                // Checks run in order and the first failure toasts and stops: empty name,
                // backslash in name, name over 16 characters after trimming (17 fails, 16 passes),
                // empty UID.
                String name = etName.getText().toString().trim();
                String uuid = etUid.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showShort(this, getString(R.string.tips_null_mAddCameraNameEt));
                    break;
                }
                if (name.contains("\\")) {
                    ToastUtils.showShort(this, getResources().getString(R.string.tips_illegality));
                    break;
                }
                if (name.length()>16) {
                    ToastUtils.showShort(this, getResources().getString(R.string.tips_length_illegality));
                    break;
                }
                if (TextUtils.isEmpty(uuid)) {
                    ToastUtils.showShort(this, getString(R.string.tips_null_mAddCameraUidEdt));
                    break;
                }
                // getCurrentFocus can be null, so the keyboard is hidden only when some view has
                // focus.
                if (this.getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }
                PublicParams pb = PublicParams.getInstance();
                String devType;
                // The type is sent as a string code.
                if (isAddSwitch){
                   devType = "3";
                }else {
                   devType  = "6";
                }
                pb.addDevice(this,uuid,name,devType,0,ip);
                // flag 1 posts BIND_SUCCESS; anything else posts BIND_FAIL with err_code in arg1.
                // optInt returns 0 for a missing key, so a reply without flag counts as a failure
                // with code 0.
                pb.setCallBackAirData(new CallBackAirData() {
                    @Override
                    public void getAirData(JSONObject data) {
                        try {
                            int flag = data.optInt("flag");
                            Message msg = new Message();
                            if (flag == 1) {
                                msg.what =BIND_SUCCESS;
                            } else {
                                msg.arg1 = data.optInt("err_code");
                                msg.what =BIND_FAIL;
                            }
                            // Going through the handler moves the toast and finish onto the main
                            // thread.
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                           new RuntimeException();
                        }
                    }
                });
                break;
            case R.id.one_key_setting_wifi_ll://一键设置wifi
                // The wifi screen opens only when WifiUtil reports a wifi connection; otherwise a
                // toast explains why.
                if (WifiUtil.isWifi(this)) {
                    Intent intent = new Intent(AddSwitchActivity.this, SwitchWifiSettingActivity.class);
                    startActivityForResult(intent, RESULT_WIFI_SETTING);
                }else {
                    ToastUtils.showShort(this, getResources().getString(R.string.not_Connect_wifi));
                }
                break;
            case R.id.search_in_lan_ll://局域网搜索
                // Shows the spinner and drops old results before searching; hits then come back
                // through onSearchFound.
                loadingDialog.setMessage(getResources().getString(R.string.searching));
                loadingDialog.create().show();
                //设备局域网搜索
                if (list != null && list.size()>0) {
                    list.clear();
                }
                xlwDevice.DeviceSearch();
                break;
            case R.id.scanner_QRcode_ll:
                ToastUtils.showShort(this,getResources().getString(R.string.sorry_notdo_it));
                break;
            case R.id.help_butn:
                // isFastDoubleClick filters repeated taps. This start asks for no result, so the
                // reminder dialog in onActivityResult does not follow.
                if (!Utils.isFastDoubleClick()) {
                    Intent intent_help = new Intent(this, HelpActivity.class);
                    intent_help.putExtra("style", 3);
                    startActivity(intent_help);
                    overridePendingTransition(R.anim.anim_help_enter, R.anim.anim_help_close);
                }
                break;
        }
    }

    /**
     * 显示搜索结果到列表
     */
    private void showResultDialog(Context context ) {
        final LayoutInflater mInflater = LayoutInflater.from(context);
        View popView = mInflater.inflate(R.layout.dialog_list_search_result, null);
        // The spinner is closed because results are now shown.
        loadingDialog.create().cancel();
        ListView listView = (ListView) popView.findViewById(R.id.search_list_camera);
        // The adapter gets the shared list itself, so clears and appends made by later searches
        // act on the data it shows.
        ScanResultAdapter adapter = new ScanResultAdapter(list, context);
        listView.setAdapter(adapter);

        // Refresh stops the search, clears results and searches again. Cancel stops the search and
        // closes both dialogs.
        alertDialog = new AlertDialog.Builder(this)
        .setTitle(R.string.search_in_lan)
        .setView(popView)
        .setPositiveButton(getResources().getString(R.string.refresh), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadingDialog.setMessage(getResources().getString(R.string.searching));
                loadingDialog.create().show();
                xlwDevice.DeviceSearchStop();
                if (list != null && list.size()>0) {
                    list.clear();
                }
                xlwDevice.DeviceSearch();
            }
        }).setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                xlwDevice.DeviceSearchStop();
                loadingDialog.create().dismiss();
                dialog.cancel();
            }
        }).show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                try {
                    String Uid = list.get(position).getDevId();
                    String cap = list.get(position).getCap();
                    String name;
                    // Robots get the robot name. Otherwise a '1' as the second UID character picks
                    // the switch name, and any other character the socket name; for example,
                    // "A1F0" gives the switch name.
                    if ("dq_robot".equals(cap)){
                        name = getResources().getString(R.string.sweeping_robot);
                    }else {
                        // A UID shorter than two characters throws here; the catch logs it, the
                        // fields stay unchanged and the dialog stays open.
                        if (Uid.charAt(1)=='1'){
                            name = getResources().getString(R.string.diqee_switch);
                        }else {
                            name = getResources().getString(R.string.diqee_socket);
                        }
                    }
                    etName.setText(name);
                    etName.setSelection(name.length());
                    etUid.setText(Uid);
                    // The picked ip is later handed to addDevice; searching stops and both dialogs
                    // close once a device is chosen.
                    ip = list.get(position).getIp();
                    xlwDevice.DeviceSearchStop();
                    loadingDialog.create().dismiss();
                    alertDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the help screen's request code 100 is handled here.
        switch (requestCode) {
            case 100:
                // RESULT_CANCELED is the result when the help screen closes without setting a
                // result.
                if (resultCode == RESULT_CANCELED) {
                    try {
                        // Waits 300 ms on the calling thread before showing the reminder. "Never"
                        // stores true so showTipDialog stops opening help, while "next" only
                        // closes the dialog.
                        Thread.sleep(300);
                        new AlertDialog.Builder(this)
                                .setMessage(getResources().getString(R.string.help_content))
                                .setTitle(R.string.help_tip)
                                .setPositiveButton(getResources().getString(R.string.never_tip),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                PreferencesUtils.putBoolean(AddSwitchActivity.this, "addSwitch", true);
                                            }
                                        })
                                .setNegativeButton(getResources().getString(R.string.next_tip), null).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
        }

    }

    /**
     * Bound to the main looper so dialogs and toasts triggered from device and network callbacks
     * run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
          public void handleMessage(Message msg) {
              switch (msg.what) {
                   case RESULT_SEARCH:
                      // The old result dialog is closed first so each hit rebuilds one dialog from
                      // the current list.
                      if (alertDialog!=null){
                          alertDialog.dismiss();
                      }
                      if (list.size() == 0) {
                          LogUtil.d("没有搜索到设备！");
                      } else {
                          showResultDialog(AddSwitchActivity.this);
                       }
                    break;
                   case BIND_SUCCESS:
                       // Result code 110 tells the caller a device was added before this screen
                       // closes.
                       ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.add_equipment_succeed));
                       setResult(110);
                       finish();
                       break;
                   case BIND_FAIL:
                       int errCode=msg.arg1;
                       // ErrorCode turns the server code into text; when that text is empty
                       // nothing is shown.
                       String result = ErrorCode.getResult(AddSwitchActivity.this,errCode);
                       if (!TextUtils.isEmpty(result)){
                           ToastUtils.showShort(AddSwitchActivity.this, result);
                       }
                       break;
           }
      };
   };



    @Override
    protected void onPause() {
         super.onPause();
         // Stopping the search here keeps hits from arriving and opening dialogs while the screen
         // is hidden.
         xlwDevice.DeviceSearchStop();
         loadingDialog.create().dismiss();
    }
    @Override
    protected void onRestart() {
         super.onRestart();
         // The listener is registered again when the screen returns from being stopped.
         initXlwDevice();
    }

    @Override
    protected void onDestroy() {
       super.onDestroy();
       // Unbinding clears the view fields bound in onCreate.
       ButterKnife.unbind(this);
    }

}
