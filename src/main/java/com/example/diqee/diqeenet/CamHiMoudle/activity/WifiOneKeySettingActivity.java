/*
 * Collects a Wi-Fi name and password on a form, filling in the name from the phone's current
 * connection. The start button checks only that the trimmed name is non-empty and then finishes
 * with RESULT_OK. The back button finishes with no result set, which the caller receives as
 * RESULT_CANCELED.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.diqee.diqeenet.CamHiMoudle.base.HiToast;
import com.example.diqee.diqeenet.CamHiMoudle.main.HiActivity;
import com.example.diqee.diqeenet.R;

/**
 * 一键设置WiFi：the Wi-Fi name and password a new camera is to join. A filled form returns
 * RESULT_OK and the add screen then searches the LAN.
 */
public class WifiOneKeySettingActivity extends HiActivity {
    private EditText edtSsid;
    private EditText edtPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_one_key_setting);
        edtSsid = findViewById(R.id.wifi_one_key_ssid);
        edtPassword = findViewById(R.id.wifi_one_key_password);
        WifiInfo info = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        if (info != null && info.getSSID() != null) {
            // Android wraps a UTF-8 SSID in double quotes, so they are stripped before showing,
            // e.g. "\"Home\"" becomes "Home".
            edtSsid.setText(info.getSSID().replace("\"", ""));
        }
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.wifi_one_key_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name of only spaces counts as empty, and the password may be left blank.
                if (TextUtils.isEmpty(edtSsid.getText().toString().trim())) {
                    HiToast.showToast(WifiOneKeySettingActivity.this, getString(R.string.camera_wifi_name_empty));
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        });
    }
}
