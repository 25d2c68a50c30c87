/*
 * Shows the gifts the user has given as a fixed empty record. It fills the shared live_record
 * layout with the expenditure title and puts the no-expenditure message in its single text line,
 * so nothing is loaded or refreshed later.
 */
package com.example.diqee.diqeenet.APP.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Views.TitleBar;
import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;

/**
 * Gifts given (MeActivity's expenditure row). No gift service exists, so it shows that there are none.
 */
public class MyPresentExpenditureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_record);
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.setTitle(getString(R.string.my_present_expenditure));
        // The left icon is the platform's revert drawable. Tapping it only finishes this screen,
        // which is its one action.
        titleBar.setLeftImageResource(android.R.drawable.ic_menu_revert);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_record)).setText(R.string.no_present_expenditure);
    }
}
