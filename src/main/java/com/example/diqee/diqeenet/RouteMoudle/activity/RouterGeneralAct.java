/*
 * Shows and changes two router Wi-Fi settings over UDP. onCreate sends two state queries, and
 * sendData runs each one on its own thread, sorting the reply by its four-character code into a
 * handler message. The handler sets a switch from the reply and only then attaches this activity
 * as its listener. After that, each toggle sends a change frame with 1 or 0, and the reply is
 * shown as a success or failure toast. A switch whose query got no reply within UDPClient's
 * timeout never gets a listener, so toggling it sends nothing.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.example.diqee.diqeenet.APP.Utils.ToastUtils;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;
import com.example.diqee.diqeenet.RouteMoudle.helper.UDPClient;

import org.json.JSONObject;

/**
 * Router general settings: Wi-Fi on/off (8017, state by 8020) and hidden SSID (8018, state by
 * 8021), sent to RouterNumber.WiFiLanIp on port 6023.
 */
public class RouterGeneralAct extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private Switch mSwWifi;
    private Switch mSwHide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.router_general);
        mSwWifi = (Switch) findViewById(R.id.sw_wifi);
        mSwHide = (Switch) findViewById(R.id.sw_hide);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sendData(RouterPageData.SendSearBroPage(RouterNumber.getWifiEnableStaus, RouterNumber.WifiUUID));
        sendData(RouterPageData.SendSearBroPage(RouterNumber.getwifiHideStaus, RouterNumber.WifiUUID));
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Any other button is mSwHide, the only other switch given this listener.
        if (button == mSwWifi) {
            // Checked maps to 1 and unchecked to 0 in the frame.
            sendData(RouterPageData.wifiOpen(RouterNumber.wifiEnable, RouterNumber.WifiUUID, checked ? 1 : 0));
        } else {
            sendData(RouterPageData.wifiHide(RouterNumber.hideSSid, RouterNumber.WifiUUID, checked ? 1 : 0));
        }
    }

    /**
     * What 0: Wi-Fi state in arg1; 1: hidden state in arg1; 2: a change went through; 3: it failed.
     * The states are shown before the listeners are set, so showing them sends nothing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Only 1 counts as on; 0, or a missing field (which optInt reads as 0), shows
                    // off.
                    mSwWifi.setChecked(msg.arg1 == 1);
                    mSwWifi.setOnCheckedChangeListener(RouterGeneralAct.this);
                    break;
                case 1:
                    mSwHide.setChecked(msg.arg1 == 1);
                    mSwHide.setOnCheckedChangeListener(RouterGeneralAct.this);
                    break;
                case 2:
                    ToastUtils.showShort(RouterGeneralAct.this, getResources().getString(R.string.config_succeed));
                    break;
                case 3:
                    ToastUtils.showShort(RouterGeneralAct.this, getResources().getString(R.string.config_faild));
                    break;
            }
        }
    };

    /**
     * Each call gets its own thread because UDPClient.request blocks for up to 3 s waiting for a
     * reply; results reach the views only through handler.
     */
    private void sendData(final String Data) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String data = UDPClient.request(Data, 1024);
                    // The reply starts with a four-character code followed by the JSON body. For
                    // example "9020{\"wifiop\":1}" gives code 9020 and arg1 1. A body that is not
                    // JSON throws here, and the reply is only logged.
                    JSONObject json = new JSONObject(data.substring(4));
                    Message msg = new Message();
                    switch (data.substring(0, 4)) {
                        case "9020":
                            msg.what = 0;
                            msg.arg1 = json.optInt("wifiop");
                            break;
                        case "9021":
                            msg.what = 1;
                            msg.arg1 = json.optInt("hidden");
                            break;
                        default:
                            // Any other code is the reply to a change: status 0 from
                            // getStausFormJson gives message 2 (success), and anything else gives
                            // message 3 (failure).
                            msg.what = RouterPageData.getStausFormJson(data.substring(4)) == 0 ? 2 : 3;
                            break;
                    }
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    Log.i("udpClient", "接收失败 " + e);
                }
            }
        }).start();
    }
}
