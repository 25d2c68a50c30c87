/*
 * Runs once per process before any screen opens. It keeps the application context in a static
 * field, then starts the OkGo HTTP client, the LitePal database, the EMClient chat client and the
 * HiChip SDK, and registers the IWXAPI that other code reads through wxApi.
 */
package com.example.diqee.diqeenet.APP.base;

import android.app.Application;
import android.content.Context;

import com.hichip.sdk.HiChipSDK;
import com.hyphenate.chat.EMClient;
import com.lzy.okgo.OkGo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.litepal.LitePal;

/**
 * purpose：the app's Application: keeps the application context for singletons that get none
 */
public class BaseApplication extends Application {
    private static Context context;
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        // getContext returns null until this line has run.
        context = getApplicationContext();
        OkGo.init(this);
        LitePal.initialize(this);
        EMClient.getInstance().init(this);
        HiChipSDK.init();
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    public static Context getContext() {
        return context;
    }
}
