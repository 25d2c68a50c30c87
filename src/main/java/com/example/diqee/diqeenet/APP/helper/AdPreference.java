/*
 * Stores the start-up ad in the private "ad" preferences file as one Gson JSON string under
 * startupAdPage. Each save replaces the previous page, and reading decodes the string back into a
 * BnfStartupAdPageDto.
 */
package com.example.diqee.diqeenet.APP.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.diqee.diqeenet.APP.Bean.BnfStartupAdPageDto;
import com.example.diqee.diqeenet.APP.base.BaseApplication;
import com.google.gson.Gson;

/**
 * purpose：keeps the start-up ad (picture URL, seconds) in the app's preferences
 */
public class AdPreference {
    private static final String KEY = "startupAdPage";
    private final SharedPreferences preferences;

    private AdPreference(Context context) {
        preferences = context.getSharedPreferences("ad", Context.MODE_PRIVATE);
    }

    /**
     * Each call builds a new wrapper on the application context, and every wrapper reads and
     * writes the same file.
     */
    public static AdPreference getInstance() {
        return new AdPreference(BaseApplication.getContext());
    }

    public void saveStartupAdPage(BnfStartupAdPageDto page) {
        // apply() writes to disk in the background, but the new value is visible to reads right
        // away.
        preferences.edit().putString(KEY, new Gson().toJson(page)).apply();
    }

    public BnfStartupAdPageDto getStartupAdPage() {
        String json = preferences.getString(KEY, null);
        // Returns null until a page has been saved.
        return json == null ? null : new Gson().fromJson(json, BnfStartupAdPageDto.class);
    }
}
