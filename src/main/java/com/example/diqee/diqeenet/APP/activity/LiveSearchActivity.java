package com.example.diqee.diqeenet.APP.activity;

import android.os.Bundle;
import android.view.View;

import com.example.diqee.diqeenet.APP.base.BaseActivity;
import com.example.diqee.diqeenet.R;

/**
 * Search field of the live home (LiveActivity's search icon). There is no live directory to
 * search, so it only holds the field and says that nothing is found.
 */
public class LiveSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_search);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
