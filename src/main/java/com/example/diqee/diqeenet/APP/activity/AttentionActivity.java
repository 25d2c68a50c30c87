/*
 * Sets up a title bar whose left image closes the activity, then places a LiveChannelFra in the
 * fl_attention container through the support fragment manager.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.os.Bundle;
import android.view.View;

import com.example.diqee.diqeenet.APP.Fragment.LiveChannelFra;
import com.example.diqee.diqeenet.APP.Views.TitleBar;
import com.example.diqee.diqeenet.APP.base.BaseFragmentActivity;
import com.example.diqee.diqeenet.R;

/**
 * Followed lives (LiveActivity's attention tab): hosts LiveChannelFra, the channel tabs over the
 * grid of AttentionAdapter rows.
 */
public class AttentionActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_attention);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.live_attention));
        // Uses a platform drawable for the back image.
        titleBar.setLeftImageResource(android.R.drawable.ic_menu_revert);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only on first creation: after a restore, the fragment manager has already re-added the
        // saved LiveChannelFra, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_attention, new LiveChannelFra()).commit();
        }
    }
}
