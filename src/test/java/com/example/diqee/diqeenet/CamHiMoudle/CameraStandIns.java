package com.example.diqee.diqeenet.CamHiMoudle;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.hichip.control.StandInCameras;

import cloud.CloudServer;
import devices.SocketDevice;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/** Test support: the cloud, camera and socket stand-ins, a signed-in account, waiting on the main looper. */
public final class CameraStandIns {
    public static final String OWNER = "13800138000";
    public static final String DOOR = "CAMA-000001-ABCDE", GARDEN = "CAMA-000002-BCDEF", SOCKET = "CAMA-000003-CDEFG";
    /** a stand-in camera on the LAN that no account has added yet */
    public static final String NEW = "CAMA-000004-DEFGH";

    /** Starts the stand-ins (once per JVM), drops earlier changes and signs OWNER in as the app does at login. */
    public static void signIn(Context context) throws Exception {
        System.setProperty(StandInCameras.UIDS_PROPERTY, DOOR + "," + GARDEN + "," + SOCKET + "," + NEW);
        CloudServer.start();
        CloudServer.reset();
        SocketDevice.startAll();
        HiDataValue.CameraList = new ArrayList<>();
        HiDataValue.isOnLiveView = false;
        JSONObject login = new JSONObject(http("/Service/User/Userlogin", "userid=" + OWNER + "&pass=pw"));
        PreferencesUtils.putString(context, "token", login.getString("TOKEND"));
        PreferencesUtils.putString(context, "cookie", "c=1");
        ACache.get(context).put("UseCountLogin", OWNER);
    }

    public static String http(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:8005" + path).openConnection();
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

    /** Runs the main looper (and its delayed tasks) until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    private CameraStandIns() {
    }
}
