package com.example.diqee.diqeenet.CamHiMoudle;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.example.diqee.diqeenet.APP.Bean.CarmeBeanList;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.example.diqee.diqeenet.CamHiMoudle.utils.MyCamera;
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

import org.json.JSONArray;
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
        StandInCameras.reset();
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

    /** The cloud's row of OWNER's device as the list keeps it (devtype "11" cameras, "2" socket cameras). */
    public static CarmeBeanList bean(String devid, String devtype) throws Exception {
        JSONArray rows = new JSONObject(new JSONObject(http("/DevCloud/Equipment/queryUserEquipment?userID=" + OWNER
                + "&page=1&size=10&devtype=" + devtype, null)).getString("result")).getJSONArray("data1");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            if (row.getString("devid").equals(devid)) {
                CarmeBeanList bean = new CarmeBeanList();
                bean.setId(row.getInt("id"));
                bean.setDevid(devid);
                bean.setDevname(row.getString("devname"));
                bean.setDevip(row.getString("devip"));
                bean.setP2pid(row.getString("p2pid"));
                bean.setUserId(row.getString("userid"));
                bean.setVid(row.optString("vid"));
                bean.setDevmac(row.optString("devmac"));
                bean.setDevcomm(row.optInt("devcomm"));
                return bean;
            }
        }
        return null;
    }

    /** A camera of the list, logged in, as the list makes it from a cloud row. */
    public static MyCamera login(String name, String uid) throws Exception {
        final MyCamera camera = new MyCamera(name, uid, "admin", "admin");
        camera.saveInCameraList();
        camera.connect();
        await(() -> camera.getConnectState() == 4);
        return camera;
    }

    private CameraStandIns() {
    }
}
