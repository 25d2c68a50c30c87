/*
 * Sends the Wi-Fi name and password typed on screen to a device waiting to join the network, using
 * XlwDevice smart-config, and shows whether a device reported itself within 60 s. onCreate fills
 * in the name from the phone's current connection and registers the listener. The start button
 * begins the send and queues a timeout message on handler. Whichever comes first wins: a found
 * callback cancels the pending timeout, stops the send and sets RESULT_OK, while the timeout stops
 * the send and shows a failure text. onDestroy drops queued messages and stops the send.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.activity;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Utils.LogUtil;
import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;
import com.xlwtech.util.XlwDevice;

/**
 * 一键设置wifi：把 Wi-Fi 名称和密码发给待配置的开关/扫地机，设备入网后回报
 */
public class SwitchWifiSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * In milliseconds; the same value is both the send duration given to SmartConfigStart and the
     * delay of the SMART_NONE message, so the two end together.
     */
    private static final int SMART_TIMEOUT = 60 * 1000;
    /**
     * What codes for handler: SMART_FOUND carries the device IP in obj, and SMART_NONE marks the
     * timeout.
     */
    private static final int SMART_FOUND = 1;
    private static final int SMART_NONE = 2;

    private EditText etSsid;
    private EditText etPwd;
    private TextView tvResult;
    private View btnStart;
    private XlwDevice xlwDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_wifi_setting);
        etSsid = (EditText) findViewById(R.id.switch_wifi_ssid);
        etPwd = (EditText) findViewById(R.id.switch_wifi_pwd);
        tvResult = (TextView) findViewById(R.id.switch_wifi_result);
        btnStart = findViewById(R.id.switch_wifi_start);
        btnStart.setOnClickListener(this);
        findViewById(R.id.switch_wifi_back).setOnClickListener(this);

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // getSSID gives the name in double quotes when it is valid UTF-8. For example "\"Home\""
        // is trimmed below to Home, while a name without both quotes is left out and the field
        // stays empty.
        String ssid = wifiManager.getConnectionInfo() == null ? null : wifiManager.getConnectionInfo().getSSID();
        if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            etSsid.setText(ssid.substring(1, ssid.length() - 1));
        }
        initXlwDevice();
    }

    private void initXlwDevice() {
        xlwDevice = XlwDevice.getInstance();
        // The callbacks do not touch views; only a smart-found reply and send errors are acted on,
        // and the found reply is passed to the main thread through handler.
        xlwDevice.SetXlwDeviceListener(new XlwDevice.XlwDeviceListener() {
            @Override
            public boolean onSmartFound(String mac, String ip, String version, String capability, String ext) {
                LogUtil.d("onSmartFound: " + mac + " " + ip + " " + ext);
                // Hands the device IP to the main thread, where the result text is built from it.
                handler.obtainMessage(SMART_FOUND, ip).sendToTarget();
                return true;
            }

            @Override
            public boolean onSearchFound(String mac, String ip, String version, String capability, String ext) {
                return true;
            }

            @Override
            public void onStatusChange(String mac, int status) {
            }

            @Override
            public void onReceive(String mac, byte[] data, int length) {
            }

            @Override
            public void onSendError(String mac, int sn, int err) {
                LogUtil.e("onSendError: " + mac + " " + err);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_wifi_back:
                finish();
                break;
            case R.id.switch_wifi_start:
                String ssid = etSsid.getText().toString().trim();
                if (TextUtils.isEmpty(ssid)) {
                    ToastUtils.showShort(this, getResources().getString(R.string.not_Connect_wifi));
                    break;
                }
                // Stays disabled until SMART_FOUND or SMART_NONE enables it again, so a second
                // start cannot overlap a running send.
                btnStart.setEnabled(false);
                tvResult.setText(R.string.sweeper_wifi_running);
                xlwDevice.SmartConfigStart(ssid, etPwd.getText().toString(), SMART_TIMEOUT);
                // This is the timeout fallback; SMART_FOUND removes it, so only one of the two
                // outcomes is shown.
                handler.sendEmptyMessageDelayed(SMART_NONE, SMART_TIMEOUT);
                break;
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SMART_FOUND:
                    // Without this, the pending timeout would later replace the found text with
                    // the failure text and stop the send a second time.
                    removeMessages(SMART_NONE);
                    xlwDevice.SmartConfigStop();
                    btnStart.setEnabled(true);
                    tvResult.setText(getResources().getString(R.string.sweeper_wifi_found) + msg.obj);
                    setResult(RESULT_OK);
                    break;
                case SMART_NONE:
                    xlwDevice.SmartConfigStop();
                    btnStart.setEnabled(true);
                    tvResult.setText(R.string.sweeper_wifi_none);
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending SMART_NONE and any queued found message, so handleMessage never runs
        // against a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        xlwDevice.SmartConfigStop();
    }
}
