package com.example.diqee.diqeenet.APP.base;

import android.app.Application;
import android.content.Context;

/**
 * purpose：the app's Application: keeps the application context for singletons that get none
 */
public class BaseApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // library and SDK set-up (OkGo.init, LitePal.initialize, wxApi ...) goes here
    }

    public static Context getContext() {
        return context;
    }
}
