/*
 * Screen for registering an air purifier by name and device UID. The UID can be typed, filled in
 * from a QR scan after a camera permission request, or picked from devices found by a LAN search.
 * The done button validates both fields and passes them to PublicParams.addDevice. Add results and
 * search results reach the UI as Message codes 0 to 3 on a main-looper handler. That handler shows
 * toasts, dismisses the loading dialog, opens the result list or finishes with result 111. A help
 * screen opened for result lets onActivityResult offer a tip dialog whose button stops the help
 * appearing again.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.Bean.AirPurBeanLan;
import com.example.diqee.diqeenet.APP.Interface.CallBackAirData;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Utils.Utils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.APP.helper.SearcherHost;
import com.example.diqee.diqeenet.HelpActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.SmartConfig.activity.EsptouchDemoActivity;
import com.example.diqee.diqeenet.Zxing.Scan.android.CaptureActivity;
import com.lzy.okgo.OkGo;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.zhl.cbdialog.CBDialogBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class AddAirPurActivity extends BaseActivity {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_done)
    TextView mTvDone;
    @Bind(R.id.add_camera_name_et)
    EditText mAddCameraNameEt;
    @Bind(R.id.tv_uid)
    TextView mTvUid;
    @Bind(R.id.add_camera_uid_edt)
    EditText mAddCameraUidEdt;
    @Bind(R.id.help_butn)
    ImageView helpButn;
    @Bind(R.id.tv_title)
    TextView tv_title;

    /**
     * Configured once in initDialog. Search and the handler only change its message and show or
     * dismiss it, so it must exist before any search starts.
     */
    private CBDialogBuilder loadingDialog;
    private String UseCount;
    /**
     * Devices from the latest finished search. ScanResultAdapter and the row click handler read
     * this field directly, so rows and click positions follow whatever it holds at that moment.
     */
    private List<AirPurBeanLan> list;
    private boolean isSearch;
    /**
     * Request code for the QR scanner; its result carries the decoded text that becomes the UID.
     */
    private static final int REQUEST_SCANNIN_GREQUEST_CODE = 1;
    /**
     * Request code for the help screen opened by showTipDialog. The camera request reuses the
     * value, but its answer goes to permissionListener, not onActivityResult.
     */
    public static final int REQUEST_SHOWHELP_CODE = 100;

    /**
     * Bound to the main looper, so toasts, dialogs and finish run on the UI thread whichever
     * thread sends the message. Codes: 0 means added, 1 means add failed with the error code in
     * arg1, 2 means the search found nothing, and 3 means the search found devices.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ToastUtils.showShort(AddAirPurActivity.this, getResources().getString(R.string.add_equipment_succeed));
                    // Result code 111 is set before finish so that the calling activity receives
                    // it.
                    setResult(111);
                    finish();
                    break;
                case 1:
                    String errMsg = ErrorCode.getResult(AddAirPurActivity.this, msg.arg1);
                    // No toast is shown when ErrorCode returns no text for the code.
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtils.showShort(AddAirPurActivity.this, errMsg);
                    }
                    break;
                case 2:
                    ToastUtils.showShort(AddAirPurActivity.this, getResources().getString(R.string.unfound_equipment));
                    loadingDialog.create().dismiss();
                    break;
                case 3:
                    loadingDialog.create().dismiss();
                    showResultDialog(AddAirPurActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Camera permission for the QR scanner is requested with code 100. The settings screen offered
     * after a lasting refusal returns under the scanner's code, so it does not bring up the help tip.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        // Only code 100 is handled. With the camera granted, the scanner opens for result, and its
        // decoded text returns through onActivityResult.
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                case REQUEST_SHOWHELP_CODE: {//获取相机权限成功
                    Intent intent = new Intent();
                    intent.setClass(AddAirPurActivity.this, CaptureActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, REQUEST_SCANNIN_GREQUEST_CODE);
                }
                break;
            }
        }

        // After the toast, the settings dialog is offered whenever any denied permission was
        // refused for good, whatever the request code.
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            switch (requestCode) {
                case REQUEST_SHOWHELP_CODE: {//获取相机权限失败
                    ToastUtils.showShort(AddAirPurActivity.this, getResources().getString(R.string.get_permission_error));
                }
                break;
            }
            // 是否有不再提示并拒绝的权限。
            if (AndPermission.hasAlwaysDeniedPermission(AddAirPurActivity.this, deniedPermissions)) {
                // 用AndPermission默认的提示语。
                AndPermission.defaultSettingDialog(AddAirPurActivity.this, REQUEST_SCANNIN_GREQUEST_CODE).show();

            }
        }
    };

    /**
     * The optional "Act" extra prefills the name, is appended to the add_camera title and puts the
     * cursor after it. Without it, both views keep their layout text. initDialog runs here, before
     * any click can start a search.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_camera_view);
        ButterKnife.bind(this);
        UseCount = ACache.get(this).getAsString("UseCountLogin");
        String DevName = getIntent().getStringExtra("Act");
        if (!TextUtils.isEmpty(DevName)) {
            mAddCameraNameEt.setText(DevName);
            tv_title.setText(getResources().getString(R.string.add_camera) + DevName);
            mAddCameraNameEt.setSelection(DevName.length());
        }
        initDialog();
        showTipDialog();
    }

    /**
     * Waits 100 ms, then reads the "addAir" preference. When it reads false, the help screen opens
     * for result with style 1, so returning from it can bring up the tip dialog in
     * onActivityResult.
     */
    protected void showTipDialog() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                boolean isFlag = PreferencesUtils.getBoolean(AddAirPurActivity.this, "addAir");
                if (!isFlag) {
                    Intent intent = new Intent(AddAirPurActivity.this, HelpActivity.class);
                    intent.putExtra("style", 1);
                    startActivityForResult(intent, REQUEST_SHOWHELP_CODE);
                    overridePendingTransition(R.anim.anim_help_enter, R.anim.anim_help_close);
                }
            }
        }, 100);
    }

    /**
     * Progress-style dialog that a touch outside cannot dismiss. It shows a cancel button and
     * slides in from the bottom.
     */
    private void initDialog() {
        loadingDialog = new CBDialogBuilder(this, CBDialogBuilder.DIALOG_STYLE_PROGRESS);
        loadingDialog.setTouchOutSideCancelable(false);
        loadingDialog.showCancelButton(true);
        loadingDialog.setDialogAnimation(CBDialogBuilder.DIALOG_ANIM_SLID_BOTTOM);
    }

    /**
     * Two request codes are handled: the scanner's decoded UID and the return from the first-run
     * help screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SCANNIN_GREQUEST_CODE: {
                if (resultCode == RESULT_OK) {
                    // The scanner returns its text under "codedContent". The text is trimmed and
                    // written to the UID field; an empty result leaves the field as it was.
                    Bundle bundle = data.getExtras();
                    String uid = bundle.getString("codedContent");
                    if (!TextUtils.isEmpty(uid)) {
                        uid = uid.trim();
                        mAddCameraUidEdt.setText(uid);
                    }
                }
                break;
            }
            case REQUEST_SHOWHELP_CODE:
                // RESULT_CANCELED is what comes back when the help screen is left without setting
                // a result. Only then is the tip dialog offered.
                if (resultCode == RESULT_CANCELED) {
                    try {
                        Thread.sleep(100);
                        new AlertDialog.Builder(this)
                                .setMessage(getResources().getString(R.string.help_content))
                                .setTitle(R.string.help_tip)
                                .setPositiveButton(getResources().getString(R.string.never_tip), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // Storing true makes showTipDialog skip the help screen on
                                        // later visits. The negative button stores nothing, so the
                                        // tip can appear again.
                                        PreferencesUtils.putBoolean(AddAirPurActivity.this, "addAir", true);
                                    }
                                })
                                .setNegativeButton(getResources().getString(R.string.next_tip), null)
                                .show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Runs one LAN search through a SearcherHost typed for AirPurBeanLan. The outcome reaches the
     * UI only as handler message 2 or 3, and both dismiss the loading dialog the caller showed.
     */
    private void search() {
        SearcherHost<AirPurBeanLan> host = new SearcherHost<AirPurBeanLan>(2048, AirPurBeanLan.class) {
            @Override
            public void onSearchStart() {
                LogUtil.d("==========>开始搜索");
            }

            @Override
            public void onSearchFinish(Set deviceSet) {
                // A fresh list is assigned on every finish, so devices from an earlier search
                // never mix with this one.
                list = new ArrayList<>();
                List<SearcherHost.DeviceBean> deviceList = new ArrayList<>();
                deviceList.addAll(deviceSet);
                if (deviceList.size() == 0) {
                    Message msg = new Message();
                    msg.what = 2;
                    handler.sendMessage(msg);
                } else {
                    for (SearcherHost.DeviceBean d : deviceList) {
                        // Only AirPurBeanLan entries go into the list; other device types are only
                        // logged with their ip and port.
                        if (d instanceof AirPurBeanLan) {
                            list.add((AirPurBeanLan) d);
                            LogUtil.d("搜索完成：" + list.size());
                        } else {
                            LogUtil.d("搜索完成：" + d.getIp() + d.getPort());
                        }
                    }
                    Message msg = new Message();
                    msg.what = 3;
                    handler.sendMessage(msg);
                }
            }

            @Override
            public void printLog(String log) {

            }

            @Override
            public byte[] packUserData_Check() {
                return super.packUserData_Check();
            }

            // Decodes the reply with the platform default charset and splits it into
            // comma-separated key=value fields, looking at no more than the first four. Fields
            // without "=" are skipped, and only ip, mac and uuid are used, each only when its
            // value is non-empty. For "ip=,mac=m1,uuid=u1" the ip is left alone, mac becomes m1
            // and UUID becomes u1. It returns true for every reply.
            @Override
            public boolean parseUserData(byte type, AirPurBeanLan device, byte[] userData) {
                String reply = new String(userData);
                if (!TextUtils.isEmpty(reply)) {
                    String[] data = reply.split(",");
                    if (data.length > 0) {
                        String key;
                        String value;
                        for (int i = 0; i < data.length && i < 4; i++) {
                            int sep = data[i].indexOf("=");
                            if (sep < 0) {
                                continue;
                            }
                            key = data[i].substring(0, sep);
                            value = data[i].substring(sep + 1, data[i].length());
                            if (key.equals("ip")) {
                                System.out.print(value);
                                if (!TextUtils.isEmpty(value)) {
                                    device.setIp(value);
                                }

                            }
                            if (key.equals("mac")) {
                                System.out.print(value);
                                if (!TextUtils.isEmpty(value)) {
                                    device.setMac(value);
                                }

                            }
                            if (key.equals("uuid")) {
                                System.out.print(value);
                                if (!TextUtils.isEmpty(value)) {
                                    device.setUUID(value);
                                }
                            }
                        }
                    }
                }

                return true;
            }

            // Sends the fixed command text as UTF-8 bytes. If encoding fails or yields no bytes,
            // the base class's search payload is used instead.
            @Override
            protected byte[] packUserData_Search() {
                byte[] data = null;
                try {
                    data = "at+xcmd_req:20:cmd=search,".getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (data == null || data.length == 0) {
                    data = super.packUserData_Search();
                }
                return data;
            }
        };
        host.search();
    }

    /**
     * Lists the devices from the last search in an AlertDialog. Refresh shows the loading dialog
     * and searches again, and that outcome arrives once more as message 2 or 3. Cancel dismisses
     * the loading dialog and closes the list.
     */
    private void showResultDialog(Context context) {
        View popView = LayoutInflater.from(context).inflate(R.layout.dialog_list_search_result, null);
        ListView listView = (ListView) popView.findViewById(R.id.search_list_camera);
        ScanResultAdapter adapter = new ScanResultAdapter(context);
        listView.setAdapter(adapter);
        final AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.search_in_lan)
                .setView(popView)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.refresh), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        loadingDialog.setMessage(getResources().getString(R.string.searching));
                        loadingDialog.create().show();
                        isSearch = true;
                        search();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        loadingDialog.create().dismiss();
                        dialog.cancel();
                    }
                })
                .show();
        // The listener is attached after show(). position indexes the list field, and the chosen
        // device's UUID is written into the UID field before the dialog closes.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AirPurBeanLan result = list.get(position);
                mAddCameraUidEdt.setText(String.valueOf(result.getUUID()));
                alertDialog.dismiss();
            }
        });
    }

    /**
     * One handler serves all six clickable views and tells them apart by id; the generated binder
     * attaches it.
     */
    @OnClick({R.id.iv_back, R.id.tv_done, R.id.search_in_lan_ll, R.id.scanner_QRcode_ll, R.id.help_butn, R.id.one_key_setting_wifi_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_done:
                String divideName = mAddCameraNameEt.getText().toString();
                String divideUUID = mAddCameraUidEdt.getText().toString();
                // The checks run in order and stop at the first failure, each with its own toast:
                // name empty, name containing a backslash, name longer than 16 characters, UID
                // empty. For example, a 17-character name is rejected even when the UID is filled
                // in.
                if (TextUtils.isEmpty(divideName)) {
                    ToastUtils.showShort(this, getString(R.string.tips_null_mAddCameraNameEt));
                    break;
                }
                    if (divideName.contains("\\")) {
                        ToastUtils.showShort(this, getResources().getString(R.string.tips_illegality));
                        break;
                    }
                if (divideName.length() > 16) {
                    ToastUtils.showShort(this, getResources().getString(R.string.tips_length_illegality));
                    break;
                }
                if (TextUtils.isEmpty(divideUUID)) {
                    ToastUtils.showShort(this, getString(R.string.tips_null_mAddCameraUidEdt));
                    break;
                }
                // The keyboard is hidden only when some view has focus, because its window token
                // is needed.
                if (getCurrentFocus() != null) {
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                PublicParams pb = PublicParams.getInstance();
                pb.addDevice(this, divideUUID, divideName, PublicParams.AIRPURPID, 0, "");
                pb.setCallBackAirData(new CallBackAirData() {
                    @Override
                    public void getAirData(JSONObject data) {
                        try {
                            // A flag of 1 sends message 0. Any other value sends message 1 with
                            // err_code in arg1, including a missing flag, which optInt reads as 0.
                            // For {"flag":0,"err_code":5} that gives what 1 and arg1 5.
                            int flag = data.optInt("flag");
                            Message msg = new Message();
                            if (flag == 1) {
                                msg.what = 0;
                            } else {
                                msg.what = 1;
                                msg.arg1 = data.optInt("err_code");
                            }
                            handler.sendMessage(msg);
                        } catch (Exception e) {
                            new RuntimeException();
                        }
                    }
                });
                break;
            case R.id.one_key_setting_wifi_ll:
                startActivity(new Intent(this, EsptouchDemoActivity.class));
                break;
            case R.id.search_in_lan_ll:
                // The loading dialog is shown before the search starts; handler messages 2 and 3
                // dismiss it.
                loadingDialog.setMessage(getResources().getString(R.string.searching));
                loadingDialog.create().show();
                search();
                break;
            case R.id.scanner_QRcode_ll:
                // Camera access is requested under code 100. permissionListener opens the scanner
                // on success, and the library's rationale dialog is shown when the library asks
                // for one.
                AndPermission.with(this)
                        .requestCode(REQUEST_SHOWHELP_CODE)
                        .permission(Manifest.permission.CAMERA)
                        .callback(permissionListener)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(AddAirPurActivity.this, rationale).show();
                            }
                        })
                        .start();

                break;
            case R.id.help_butn:
                // Unlike showTipDialog, this opens help without requesting a result, so returning
                // from it never brings up the tip dialog.
                if (!Utils.isFastDoubleClick()) {
                    Intent intent = new Intent(AddAirPurActivity.this, HelpActivity.class);
                    intent.putExtra("style", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.anim_help_enter, R.anim.anim_help_close);
                }
                break;
        }
    }

    /**
     * Adapter over the activity's list field. getCount treats a null list as empty, and getView
     * reuses rows through a ViewHolder kept in each row's tag.
     */
    private class ScanResultAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        /**
         * Holds the holder of the row bound most recently; each getView call reassigns it before
         * using it.
         */
        private ViewHolder holder;

        private ScanResultAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list != null && list.size() > 0 ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_scan_result, null);
                holder = new ViewHolder();
                holder.uid = (TextView) convertView.findViewById(R.id.txt_camera_uid);
                holder.ip = (TextView) convertView.findViewById(R.id.txt_camera_ip);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            AirPurBeanLan result = list.get(position);
            holder.ip.setText(result.getIp());
            // The UID line shows the list_txt_uid label followed by the device UUID.
            holder.uid.setText(getString(R.string.list_txt_uid) + result.getUUID());
            return convertView;
        }


        class ViewHolder {
            public TextView ip;
            public TextView uid;

        }


    }


    /**
     * Cancels OkGo requests tagged with this activity, then unbinds the views, which sets the
     * bound fields back to null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isSearch = false;
        OkGo.getInstance().cancelTag(this);
        ButterKnife.unbind(this);
    }

    /**
     * Back clears isSearch and finishes directly. true is returned for every key code and super is
     * never called, so no key reaches the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                isSearch = false;
                finish();
                break;
            default:
                break;
        }
        return true;
    }
}
