package com.example.diqee.diqeenet.APP.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;

import cloud.CloudServer;
import devices.Purifier;

import butterknife.internal.DebouncingOnClickListener;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.util.ReflectionHelpers;

/** Test support: the cloud and purifier stand-ins, a signed-in account, waiting on the main looper. */
final class StandIns {
    static final String OWNER = "13800138000";
    private static boolean purifiersUp;

    /** Starts the stand-ins (once per JVM), drops earlier changes and signs OWNER in as the app does at login. */
    static void signIn(Context context) throws Exception {
        clicksOn();
        CloudServer.start();
        CloudServer.reset();
        synchronized (StandIns.class) {
            if (!purifiersUp && System.getProperty("purifiers.up") == null) {
                Purifier.startAll();
                System.setProperty("purifiers.up", "1");
            }
            purifiersUp = true;
        }
        JSONObject login = new JSONObject(http("/Service/User/Userlogin", "userid=" + OWNER + "&pass=pw"));
        PreferencesUtils.putString(context, "token", login.getString("TOKEND"));
        PreferencesUtils.putString(context, "cookie", "c=1");
        ACache.get(context).put("UseCountLogin", OWNER);
    }

    /** ButterKnife ignores bound clicks until the main looper idles; an earlier test that ended right after one leaves them off. */
    static void clicksOn() {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /** OWNER's device rows (data1 then data2) as the cloud lists them. */
    static JSONArray devices() throws Exception {
        JSONObject result = new JSONObject(new JSONObject(http("/DevCloud/Equipment/queryUserEquipment?userID=" + OWNER
                + "&page=1&size=100&devtype=5", null)).getString("result"));
        JSONArray all = result.getJSONArray("data1");
        JSONArray shared = result.getJSONArray("data2");
        for (int i = 0; i < shared.length(); i++) {
            all.put(shared.get(i));
        }
        return all;
    }

    static JSONObject device(String devid) throws Exception {
        JSONArray all = devices();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("devid").equals(devid)) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    static String http(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:8005" + path).openConnection();
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Sets a purifier stand-in's state as its own keys would: each frame over its TCP port. */
    static void toPurifier(String ip, String... frames) throws Exception {
        try (java.net.Socket s = new java.net.Socket(ip, 6666)) {
            for (String f : frames) {
                s.getOutputStream().write(f.getBytes(StandardCharsets.US_ASCII));
                s.getOutputStream().flush();
                Thread.sleep(100);
            }
        }
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(20);
        }
    }

    private StandIns() {
    }
}
