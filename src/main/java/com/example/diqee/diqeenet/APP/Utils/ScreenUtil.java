/*
 * Reads the screen size and density from the context's display metrics.
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * purpose：screen size in pixels and dp to pixels
 */
public class ScreenUtil {
    public static int dp2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
