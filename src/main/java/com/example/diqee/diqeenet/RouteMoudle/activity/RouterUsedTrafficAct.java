/*
 * Shows the 4G used-traffic layout and does nothing else: it has no fields, listeners or network
 * calls.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import android.os.Bundle;

import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;

public  class  RouterUsedTrafficAct extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flow_4g_used);
    }

}
