/*
 * Shows the 4G flow screen. Its used-traffic row, bound by ButterKnife in onCreate, opens
 * RouterUsedTrafficAct when tapped.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;

public class Router4GAct extends BaseActivity {

    @Bind(R.id.ivBack)
    ImageView mIvBack;
    @Bind(R.id.tv_flow_used)
    TextView mTvFlowUsed;
    @Bind(R.id.ll_usedTraffic)
    LinearLayout mLlUsedTraffic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.internet_4g_flow);
        ButterKnife.bind(this);
    }



    /**
     * Takes no View argument because only the row's id is bound to it. The back icon and flow text
     * are bound but get no handler here.
     */
    @OnClick(R.id.ll_usedTraffic)
    public void onClick() {
        startActivity(new Intent(this,RouterUsedTrafficAct.class));
    }
}
