/*
 * Hands the router's SSID, BSSID and password to an EsptouchTask and moves on once a device
 * reports success. onCreate fills in the SSID and keeps the BSSID from the phone's current
 * connection. The confirm button starts the task on a background thread and posts its single
 * result back to the main thread through handler. onDestroy interrupts a task that is still
 * running.
 */
package com.example.diqee.diqeenet.SmartConfig.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.activity.WaitingConfigurationActivity;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.SmartConfig.esptouch.EsptouchTask;
import com.example.diqee.diqeenet.SmartConfig.esptouch.IEsptouchResult;
import com.example.diqee.diqeenet.SmartConfig.esptouch.IEsptouchTask;

/**
 * 一键配置 Wi-Fi：填入路由器的 SSID 和密码，把它们发给等待配网的设备；有设备连上路由器后转到等待连接页。
 */
public class EsptouchDemoActivity extends BaseActivity implements View.OnClickListener {
    private EditText mSsid;
    private EditText mPassword;
    private Button mConfirm;
    private TextView mResult;
    private String bssid;
    private IEsptouchTask task;
    /**
     * Bound to the main looper so the worker thread's result callback can update the views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.esptouch_demo);
        mSsid = (EditText) findViewById(R.id.esptouch_ssid);
        mPassword = (EditText) findViewById(R.id.esptouch_pwd);
        mConfirm = (Button) findViewById(R.id.esptouch_confirm);
        mResult = (TextView) findViewById(R.id.esptouch_result);
        mConfirm.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        if (info != null && info.getSSID() != null) {
            // Removes every double quote; for example "\"Home\"" becomes Home.
            mSsid.setText(info.getSSID().replace("\"", ""));
            // bssid stays null when there is no connection info, and that null is passed on to
            // EsptouchTask.
            bssid = info.getBSSID();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        // Only the SSID is required; an empty password is passed on unchanged.
        final String ssid = mSsid.getText().toString();
        if (ssid.isEmpty()) {
            ToastUtils.showShort(this, getString(R.string.esptouch_no_ssid));
            return;
        }
        // Enabled again in the posted callback whatever the outcome, so this screen starts only
        // one task at a time.
        mConfirm.setEnabled(false);
        mResult.setText(R.string.esptouch_configuring);
        task = new EsptouchTask(ssid, bssid, mPassword.getText().toString(), this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on this worker thread rather than the main thread. Asking for one result
                // and reading index 0 means only that first entry decides the outcome.
                final IEsptouchResult result = task.executeForResults(1).get(0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mConfirm.setEnabled(true);
                        // A cancelled result changes nothing on screen except the re-enabled
                        // button.
                        if (result.isCancelled()) {
                            return;
                        }
                        if (result.isSuc()) {
                            ToastUtils.showShort(EsptouchDemoActivity.this, getString(R.string.esptouch_suc,
                                    result.getBssid(), result.getInetAddress().getHostAddress()));
                            // 设备已连上路由器，等它接入后去给它起名
                            startActivity(new Intent(EsptouchDemoActivity.this, WaitingConfigurationActivity.class));
                            // Closes this screen so that going back from the waiting page does not
                            // return to configuration.
                            finish();
                        } else {
                            mResult.setText(R.string.esptouch_fail);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null) {
            // Stops a task that is still running when the screen closes.
            task.interrupt();
        }
    }
}
