/*
 * Reads and writes settings in one private preferences file named "diqee_prefs". Each call opens
 * the file by name, so the helpers need only a Context.
 */
package com.example.diqee.diqeenet.APP.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * purpose：app settings (token, cookie, login_id, isThirdLogin, addAir ...) in one preferences file
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "diqee_prefs";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply saves to disk in the background, but the new value is visible to reads at once.
        sp(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A key that was never written reads as null; getBoolean likewise gives false.
        return sp(context).getString(key, null);
    }

    public static boolean getBoolean(Context context, String key) {
        return sp(context).getBoolean(key, false);
    }
}
