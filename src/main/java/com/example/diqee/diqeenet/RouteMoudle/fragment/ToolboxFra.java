/*
 * Shows the router tools tab: tapping the timer-switch row opens RouterTimeSwichAct, and tapping
 * the 4G-traffic row opens Router4GAct. One listener serves both rows and picks the screen by the
 * clicked view's id. A new row therefore needs both its own case in the switch and its own
 * setOnClickListener call.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.activity.Router4GAct;
import com.example.diqee.diqeenet.RouteMoudle.activity.RouterTimeSwichAct;

/**
 * Router tab 3: the tools, the timer switch and the 4G traffic screens.
 */
public class ToolboxFra extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.toolbox_fra, container, false);
        // Only the two ids registered below reach this listener; any other id would fall through
        // the switch and do nothing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.ll_timeSwitch:
                        startActivity(new Intent(getActivity(), RouterTimeSwichAct.class));
                        break;
                    case R.id.ll_4gTraffic:
                        startActivity(new Intent(getActivity(), Router4GAct.class));
                        break;
                }
            }
        };
        rootView.findViewById(R.id.ll_timeSwitch).setOnClickListener(listener);
        rootView.findViewById(R.id.ll_4gTraffic).setOnClickListener(listener);
        return rootView;
    }
}
