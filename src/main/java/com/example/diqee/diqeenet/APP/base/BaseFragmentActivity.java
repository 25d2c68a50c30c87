package com.example.diqee.diqeenet.APP.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.example.diqee.diqeenet.APP.Utils.AppManager;

/**
 * purpose：base of the screens that host fragments (a FragmentActivity); on the AppManager stack
 */
public class BaseFragmentActivity extends AppCompatActivity {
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
