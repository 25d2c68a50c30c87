/*
 * Runs the screen where the user adds a camera by typing a name and UID, scanning a QR code, or
 * picking one from a LAN search, which can follow a one-key Wi-Fi setup. Clicks go through
 * onClick: scanning first asks for CAMERA permission and then puts the scanned text into the UID
 * field, and searching runs HiSearchSDK, stores the hits in list and posts to the main-thread
 * handler, which shows a pick dialog. The done button checks the fields and registers the device
 * through PublicParams.addDevice. Its callback posts success or failure to the handler, and on
 * success chickDone saves and connects a MyCamera and returns its UID to the caller. The isSearch
 * flag is shared by the search paths and is cleared on dismiss, back and destroy so late results
 * are dropped.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.diqee.diqeenet.APP.Interface.CallBackAirData;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.APP.Utils.PublicParams;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.Utils.Utils;
import com.example.diqee.diqeenet.CamHiMoudle.base.HiToast;
import com.example.diqee.diqeenet.CamHiMoudle.main.HiActivity;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.example.diqee.diqeenet.CamHiMoudle.utils.MyCamera;
import com.example.diqee.diqeenet.HelpActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.Zxing.Scan.android.CaptureActivity;
import com.hichip.tools.HiSearchSDK;
import com.hichip.tools.HiSearchSDK.HiSearchResult;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddCameraActivity extends HiActivity implements View.OnClickListener {
    private TextView tvTitle;
    private EditText add_camera_name_et;
    private EditText add_camera_uid_edt;
    /**
     * Latest LAN search hits, replaced as a whole by each search callback and read by
     * ScanResultAdapter and by the item click in showResultDialog.
     */
    private List<HiSearchResult> list;

    private static final int REQUEST_SCANNIN_GREQUEST_CODE = 1;
    private static final int REQUEST_WIFI_CODE = 2;

    private String UseCount;
    /**
     * From the "isSocket" extra, default false, and selects the device type string passed to
     * addDevice ("2" when true, "11" otherwise).
     */
    private boolean isSocket;
    /**
     * True while a search is in progress; the handler shows results only while it is still true,
     * so hits that arrive after a cancel are ignored.
     */
    private boolean isSearch;

    /**
     * Bound to the main looper so the search and add-device callbacks can post here and have the
     * dialogs and toasts run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Same message code that initSDK posts; an empty or null list gives a "no cameras"
                // toast instead of the dialog.
                case -1879048187: //局域网搜索结果
                    if (isSearch) {
                        dismissLoadingProgress();
                        if (list != null && list.size() != 0) {
                            showResultDialog(AddCameraActivity.this);
                        } else {
                            HiToast.showToast(AddCameraActivity.this, getString(R.string.tips_internet_no_cameras));
                        }
                    }
                    break;
                // Posted when the server reports flag 1; only then does chickDone add the camera
                // locally.
                case 0:
                    ToastUtils.showShort(AddCameraActivity.this, getResources().getString(R.string.add_equipment_succeed));
                    chickDone();
                    break;

                case 1:
                    // arg1 carries err_code from the server reply; nothing is shown when ErrorCode
                    // has no text for it.
                    String errMsg = ErrorCode.getResult(AddCameraActivity.this, msg.arg1);
                    if (!TextUtils.isEmpty(errMsg)) ToastUtils.showShort(AddCameraActivity.this, errMsg);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_camera_view);
        UseCount = ACache.get(this).getAsString("UseCountLogin");
        isSocket = getIntent().getBooleanExtra("isSocket", false);
        initView();
        // An "Act" extra fills in the name field, puts the cursor at its end and is appended to
        // the title.
        String DevName = getIntent().getStringExtra("Act");
        if (!TextUtils.isEmpty(DevName)) {
            add_camera_name_et.setText(DevName);
            add_camera_name_et.setSelection(DevName.length());
            tvTitle.setText(getResources().getString(R.string.add_camera) + DevName);
        }
        showTipDialog();
    }

    /**
     * After a 100 ms delay, opens HelpActivity (style 2) with request code 100 unless the
     * "addCamera" preference is already true; cancelling that help screen leads to the
     * never-show-again dialog in onActivityResult.
     */
    protected void showTipDialog() {
        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean isFlag = PreferencesUtils.getBoolean(AddCameraActivity.this, "addCamera");
                if (!isFlag) {
                    Intent intent = new Intent(AddCameraActivity.this, HelpActivity.class);
                    intent.putExtra("style", 2);
                    //调用startActivityForResult()方法打开新的Activity。
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.anim_help_enter, R.anim.anim_help_close);
                }
            }
        }, 100);
    }

    private void initView() {
        ImageView helpBtn = findViewById(R.id.help_butn);
        helpBtn.setOnClickListener(this);

        tvTitle = findViewById(R.id.tv_title);
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        TextView tv_done = findViewById(R.id.tv_done);
        tv_done.setOnClickListener(this);

        LinearLayout scanner_QRcode_ll = findViewById(R.id.scanner_QRcode_ll);
        scanner_QRcode_ll.setOnClickListener(this);

        LinearLayout search_in_lan_ll = findViewById(R.id.search_in_lan_ll);
        search_in_lan_ll.setOnClickListener(this);

        LinearLayout one_key_setting_wifi_ll = findViewById(R.id.one_key_setting_wifi_ll);
        one_key_setting_wifi_ll.setOnClickListener(this);

        add_camera_name_et = findViewById(R.id.add_camera_name_et);
        add_camera_uid_edt = findViewById(R.id.add_camera_uid_edt);
        // Dismissing the loading progress by any path clears isSearch, which is what lets the
        // handler drop results from a cancelled search.
        setOnLoadingProgressDismissListener(new MyDismiss() {
            @Override
            public void OnDismiss() {
                isSearch = false;
            }
        });
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan and Wi-Fi results are acted on only for RESULT_OK; a cancelled scan leaves the
        // UID field unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SCANNIN_GREQUEST_CODE: //扫描二维码/条码回传
                    // CaptureActivity returns the decoded text under "codedContent"; it is trimmed
                    // and written to the UID field only if non-empty.
                    String uid = data.getExtras().getString("codedContent");
                    if (!TextUtils.isEmpty(uid)) {
                        uid = uid.trim();
                        add_camera_uid_edt.setText(uid);
                    }
                    break;
                // After the Wi-Fi setup screen succeeds, a LAN search starts right away, the same
                // way as the search button.
                case REQUEST_WIFI_CODE:
                    showLoadingProgress();
                    isSearch = true;
                    initSDK();
                    break;

            }
        } else if (resultCode == RESULT_CANCELED) {
            // Request 100 is the help screen from showTipDialog; the positive button stores
            // "addCamera" = true so help stops opening automatically, while the negative button
            // leaves it unset so it appears again next time.
            if (requestCode == 100) {
                try {
                    Thread.sleep(300);
                    new AlertDialog.Builder(AddCameraActivity.this)
                            .setMessage(getResources().getString(R.string.help_content))
                            .setTitle(R.string.help_tip)
                            .setPositiveButton(getResources().getString(R.string.never_tip), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    PreferencesUtils.putBoolean(AddCameraActivity.this, "addCamera", true);
                                }
                            })
                            .setNegativeButton(getResources().getString(R.string.next_tip), null).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each call makes a new HiSearchSDK; its callback only stores the list and posts a message,
     * and all UI work is left to the handler.
     */
    private void initSDK() {
        HiSearchSDK searchSDK = new HiSearchSDK(new HiSearchSDK.OnSearchResult() {

            @Override
            public void searchResult(List<HiSearchResult> camhiList) {
                LogUtil.d("camhi_list size:" + camhiList.size());
                if (list == null) list = new ArrayList<HiSearchResult>();
                // The field now refers to the SDK's own list, so the adapter and item click read
                // exactly what this search returned.
                list = camhiList;
                Message msg = handler.obtainMessage();
                msg.what = -1879048187;
                handler.sendMessage(msg);
            }
        });
        searchSDK.search();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回键
                finish();
                break;
            case R.id.tv_done://确定
                addCameraDevice();
                break;
            case R.id.one_key_setting_wifi_ll:
                // One-key Wi-Fi setup is offered only while the phone is on Wi-Fi; otherwise a
                // toast asks the user to connect first.
                if (isWifiConnected(AddCameraActivity.this)) {

                    Intent intent = new Intent(AddCameraActivity.this, WifiOneKeySettingActivity.class);
                    startActivityForResult(intent, REQUEST_WIFI_CODE);
                } else {
                    HiToast.showToast(AddCameraActivity.this, getString(R.string.connect_to_WIFI_first));
                }
                break;

            case R.id.search_in_lan_ll:
                isSearch = true;
                showLoadingProgress();
                initSDK();
                break;
            case R.id.scanner_QRcode_ll:
                // Request code 101 ties this permission request to permissionListener, which opens
                // the scanner; the rationale dialog is shown when the library asks for one.
                AndPermission.with(this)
                        .requestCode(101)
                        .permission(Manifest.permission.CAMERA)
                        .callback(permissionListener)
                        .rationale(new RationaleListener() {
                            @Override
                            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                                AndPermission.rationaleDialog(AddCameraActivity.this, rationale).show();
                            }
                        })
                        .start();
                break;
            case R.id.help_butn://help
                // isFastDoubleClick stops a quick double tap from opening two help screens.
                if (!Utils.isFastDoubleClick()) {
                    Intent intent1 = new Intent(AddCameraActivity.this, HelpActivity.class);
                    intent1.putExtra("style", 2);
                    startActivity(intent1);
                    overridePendingTransition(R.anim.anim_help_enter, R.anim.anim_help_close);
                }
                break;
        }
    }


    /**
     * Reports whether the Wi-Fi network, as returned by ConnectivityManager for TYPE_WIFI, is
     * connected.
     */
    public boolean isWifiConnected(Context mContext) {
        ConnectivityManager mConnectivityManager;
        NetworkInfo mWifiNetworkInfo;

        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifiNetworkInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return mWifiNetworkInfo.isConnected();
    }

    /**
     * Lists the search hits, reading the outer list field on every call; each row shows the IP and
     * the UID with a label prefix.
     */
    private class ScanResultAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private ViewHolder holder;

        ScanResultAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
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
            // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.list_scan_result, null);
                holder = new ViewHolder();
                holder.uid = convertView.findViewById(R.id.txt_camera_uid);
                holder.ip = convertView.findViewById(R.id.txt_camera_ip);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HiSearchResult result = list.get(position);
            holder.ip.setText(result.ip);
            holder.uid.setText(getString(R.string.list_txt_uid) + result.uid);
            return convertView;
        }

        class ViewHolder {
            public TextView uid;
            public TextView ip;
        }
    }

    /**
     * Builds the search result dialog; Refresh starts a new search, which shows a new dialog when
     * its results arrive, and tapping a row copies its UID into the UID field and closes the
     * dialog.
     */
    private void showResultDialog(Context context) {
        View popView = LayoutInflater.from(context).inflate(R.layout.dialog_list_search_result, null);
        ListView listView = popView.findViewById(R.id.search_list_camera);
        ScanResultAdapter adapter = new ScanResultAdapter(context);
        listView.setAdapter(adapter);
        final AlertDialog alertDialog = new AlertDialog.Builder(AddCameraActivity.this)
                .setTitle(R.string.search_in_lan)
                .setView(popView)
                .setCancelable(true)
                .setPositiveButton(getResources().getString(R.string.refresh), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        showLoadingProgress();
                        isSearch = true;
                        initSDK();
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), null).show();
        // Also hides the progress here, because the handler shows this dialog while the progress
        // may still be up.
        dismissLoadingProgress();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter displayed, since a new search
                // only replaces list after this dialog's Refresh is used.
                HiSearchResult result = list.get(position);
                add_camera_uid_edt.setText(String.valueOf(result.uid));
                alertDialog.dismiss();
            }
        });

    }

    //添加设备
    private void addCameraDevice() {
        // Checks run in order: the name must be non-empty, contain no backslash and have at most
        // 16 characters, and then the UID must be non-empty; for example a 17-character name is
        // rejected before the UID is looked at.
        PublicParams pb = PublicParams.getInstance();
        final String divideUUID = add_camera_uid_edt.getText().toString().trim();
        String divideName = add_camera_name_et.getText().toString().trim();
        if (TextUtils.isEmpty(divideName)) {
            ToastUtils.showShort(this, getString(R.string.tips_null_mAddCameraNameEt));
        } else if (divideName.contains("\\")) {
            ToastUtils.showShort(this, getResources().getString(R.string.tips_illegality));
        } else if (divideName.length() > 16) {
            ToastUtils.showShort(this, getResources().getString(R.string.tips_length_illegality));
        } else if (TextUtils.isEmpty(divideUUID)) {
            ToastUtils.showShort(this, getString(R.string.tips_null_mAddCameraUidEdt));
        } else {
            //隐藏虚拟键盘：
            if (getCurrentFocus() != null) {
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Only the type string differs between the two branches; the other arguments are the
            // same.
            if (isSocket) {
                pb.addDevice(this, divideUUID, divideName, "2", 0, "255.255.255.255");
            } else {
                pb.addDevice(this, divideUUID, divideName, "11", 0, "255.255.255.255");
            }
            // The reply is turned into a handler message: flag 1 gives what 0, anything else gives
            // what 1 with err_code in arg1; optInt yields 0 for a missing key, so a reply with no
            // flag counts as a failure.
            pb.setCallBackAirData(new CallBackAirData() {
                @Override
                public void getAirData(JSONObject info) {
                    try {
                        int flag = info.optInt("flag");
                        Message msg = new Message();
                        if (flag == 1) { //添加成功
                            msg.what = 0;
                        } else { //添加失败
                            msg.what = 1;
                            msg.arg1 = info.optInt("err_code");
                        }
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        new RuntimeException();
                    }
                }
            });
        }
    }

    /**
     * Runs after the server accepts the device and registers it locally with username and password
     * both "admin"; the UID is trimmed here but the name is not.
     */
    private void chickDone() {
        String str_nike = add_camera_name_et.getText().toString();
        String str_uid = add_camera_uid_edt.getText().toString().trim();
        String str_username = "admin";
        String str_password = "admin";
        if (str_nike.length() == 0) {
            showAlert(getText(R.string.tips_null_nike));
        } else if (str_uid.length() == 0) {
            showAlert(getText(R.string.tips_null_uid));
        } else if (str_username.length() == 0) {
            showAlert(getText(R.string.tips_null_username));
        } else {
            // Any entry of HiDataValue.zifu found in the UID rejects it with a toast and stops
            // before any camera is created.
            for (int i = 0; i < HiDataValue.zifu.length; i++) {
                if (str_uid.contains(HiDataValue.zifu[i])) {
                    Toast.makeText(this, getText(R.string.tips_illegal_uid).toString(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // The duplicate check ignores case, so "abc123" matches an existing "ABC123" and the
            // add stops with an alert.
            for (MyCamera item : HiDataValue.CameraList) {
                if (str_uid.equalsIgnoreCase(item.getUid())) {
                    showAlert(getText(R.string.tips_add_camera_exists));
                    return;
                }
            }
            // Saves the camera to the list and connects it, sends the "camera_init_end" broadcast,
            // then returns the UID to the caller under "uid" with RESULT_OK and closes.
            MyCamera newCamera = new MyCamera(str_nike, str_uid, str_username, str_password);
            newCamera.saveInCameraList();
            newCamera.connect();
            Intent intent1 = new Intent();
            intent1.setAction("camera_init_end");
            sendBroadcast(intent1);
            Bundle bds = new Bundle();
            bds.putString("uid", str_uid);
            Intent intent = new Intent();
            intent.putExtras(bds);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing isSearch stops a search callback that is still pending from opening a dialog
        // for this finished screen.
        isSearch = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back clears isSearch before finishing, and returning true for it consumes the key;
            // other keys go to the default handling.
            case KeyEvent.KEYCODE_BACK:
                isSearch = false;
                finish();
                break;
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the outcome of the CAMERA request with code 101: on grant it opens CaptureActivity
     * for REQUEST_SCANNIN_GREQUEST_CODE, and on denial it shows a toast.
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (requestCode == 101) {
                Intent intent = new Intent();
                intent.setClass(AddCameraActivity.this, CaptureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, REQUEST_SCANNIN_GREQUEST_CODE);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (requestCode == 101)
                ToastUtils.showShort(AddCameraActivity.this, getResources().getString(R.string.get_permission_error));
            // When the user has denied permanently, the library's settings dialog is offered so
            // the permission can be granted there.
            if (AndPermission.hasAlwaysDeniedPermission(AddCameraActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(AddCameraActivity.this, 101).show();
            }
        }
    };
}
