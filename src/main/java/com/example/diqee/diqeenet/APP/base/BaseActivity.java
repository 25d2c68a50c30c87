package com.example.diqee.diqeenet.APP.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.diqee.diqeenet.APP.Utils.AppManager;

/**
 * purpose：base of the app's screens; each open screen is on the AppManager stack
 */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }
}
