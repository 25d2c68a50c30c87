package com.example.diqee.diqeenet.APP.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import java.io.File;

/**
 * purpose：small app helpers: open a screen, double-click guard, file name of a URL
 */
public class Utils {
    private static Utils instance;
    private static long lastClickTime;

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }

    /**
     * true for a second click within 500 ms of the last one that was let through
     * (a clock that went back, as after a restart, counts as no recent click)
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long delta = time - lastClickTime;
        if (lastClickTime != 0 && delta >= 0 && delta < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * the last segment of a URL, the name a download of it is saved under
     */
    public static String getImgName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public static boolean fileIsExists(String path) {
        return path != null && new File(path).exists();
    }
}
