/*
 * Offers four ways for the router to reach the internet: broadband dial, fixed IP, Wi-Fi relay and
 * 4G. Each button opens NetSetStatuAct with a "status" extra naming the chosen method, and the
 * back icon closes the screen. The screen is added to ActivityManger when created, then removed
 * and unbound when destroyed.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;

public class RouterInternetAccessAct extends BaseActivity {

    @Bind(R.id.ivBack)
    ImageView mIvBack;
    @Bind(R.id.more)
    TextView mMore;
    @Bind(R.id.linkto_net)
    TextView mLinktoNet;
    @Bind(R.id.rlTop)
    RelativeLayout mRlTop;
    @Bind(R.id.btn_broadband_dial)
    Button mBtnBroadbandDial;
    @Bind(R.id.btn_fixed_ip)
    Button mBtnFixedIp;
    @Bind(R.id.btn_wifi_relay)
    Button mBtnWifiRelay;
    @Bind(R.id.btn_internet_4G)
    Button mBtnInternet4G;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_to_internet_method);
        ActivityManger.add(this);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.ivBack, R.id.btn_broadband_dial, R.id.btn_fixed_ip, R.id.btn_wifi_relay, R.id.btn_internet_4G})
    public void onClick(View view) {
        // The intent is built before the switch, but the back case never starts it.
        Intent intent = new Intent();
        intent.setClass(RouterInternetAccessAct.this, NetSetStatuAct.class);//设置上网方式
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btn_broadband_dial:
                // NetSetStatuAct reads this string to learn which method was picked. This screen
                // stays open, so returning from there lands back here.
                intent.putExtra("status","broadband_dial");
                startActivity(intent);
                break;
            case R.id.btn_fixed_ip:
                intent.putExtra("status","fixed_ip");
                startActivity(intent);
                break;
            case R.id.btn_wifi_relay:
                intent.putExtra("status","wifi_relay");
                startActivity(intent);
                break;
            case R.id.btn_internet_4G:
                intent.putExtra("status","internet_4G");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManger.remove(this);
        // Clears the view fields bound in onCreate, after the screen has been removed from
        // ActivityManger.
        ButterKnife.unbind(this);
    }
}
