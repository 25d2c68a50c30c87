package com.example.diqee.diqeenet.CamHiMoudle.activity;

import android.os.Bundle;
import android.view.View;

import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;

/**
 * 定时器：the socket and lamp timer screen. It shows that no timer is set.
 */
public class TimingClockActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timing_clock);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
