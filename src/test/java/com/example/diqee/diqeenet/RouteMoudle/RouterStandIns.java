package com.example.diqee.diqeenet.RouteMoudle;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;

import cloud.CloudServer;
import devices.Router;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Function;

import org.json.JSONObject;

/** Test support: the two routers, the cloud, a signed-in account, the router state the list search leaves. */
public final class RouterStandIns {
    public static final String OWNER = "13800138000";
    public static final String HOME = "W0000000001", OFFICE = "W0000000002";

    /** Starts both routers, with the router state of a fresh start. */
    public static List<Router> start() throws Exception {
        RouterNumber.WifiUUID = RouterNumber.WiFiLanIp = RouterNumber.WifiIP = RouterNumber.WifiDevId = "null";
        RouterNumber.UseCount = OWNER;
        RouterNumber.NetWorkingStatus = 4;
        RouterNumber.setWififlag = "onLineSetWifiFlag";
        return Router.startAll();
    }

    /** Starts the cloud (once per JVM), drops earlier changes and signs OWNER in as the app does at login. */
    public static void signIn(Context context) throws Exception {
        CloudServer.start();
        CloudServer.reset();
        JSONObject login = new JSONObject(http("/Service/User/Userlogin", "userid=" + OWNER + "&pass=pw"));
        PreferencesUtils.putString(context, "token", login.getString("TOKEND"));
        PreferencesUtils.putString(context, "cookie", "c=1");
        ACache.get(context).put("UseCountLogin", OWNER);
    }

    /** As OnlineRouterAct leaves it after the home router answered its search and its row was opened. */
    public static void onHomeRouter(Router home) {
        RouterNumber.WifiUUID = home.uid;
        RouterNumber.WiFiLanIp = home.ip;
        RouterNumber.WifiIP = home.wanIp;
    }

    /** Stops the routers; the idle lets ButterKnife take clicks again in the next test. */
    public static void stop(List<Router> routers) {
        shadowOf(getMainLooper()).idle();
        for (Router r : routers) r.stop();
    }

    public static String http(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://user.vendor.example:8005" + path).openConnection();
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

    /**
     * A router of a test's own on ip:6023 (beside the stand-ins' discovery socket) that answers each frame after delay
     * ms with answer(frame) until closed; each frame answered is then added to answered, when given.
     */
    public static DatagramSocket answering(String ip, long delay, Function<String, String> answer, List<String> answered)
            throws Exception {
        final DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(ip, 6023));
        Thread t = new Thread(() -> {
            byte[] buf = new byte[4096];
            while (!s.isClosed()) {
                try {
                    DatagramPacket p = new DatagramPacket(buf, buf.length);
                    s.receive(p);
                    String frame = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
                    Thread.sleep(delay);
                    byte[] out = answer.apply(frame).getBytes(StandardCharsets.UTF_8);
                    s.send(new DatagramPacket(out, out.length, p.getAddress(), p.getPort()));
                    if (answered != null) answered.add(frame);
                } catch (Exception e) {
                    // closed
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return s;
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** A finger tap on the left part of a list row, as the row listeners of the lists see it. */
    public static void tap(ViewGroup list, int row) {
        View child = list.getChildAt(row);
        float x = child.getLeft() + 5, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(getMainLooper()).idle();
    }

    private RouterStandIns() {
    }
}
