package com.example.diqee.diqeenet;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.example.diqee.diqeenet.APP.Utils.AESUtils;
import com.example.diqee.diqeenet.APP.Utils.Config;

import cloud.CloudServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import org.json.JSONObject;

/** Test support: the cloud stand-in, a password login against it, waiting on the main looper. */
public final class StartStandIns {
    /** the demo account of stubs/devices.txt */
    public static final String OWNER = "13800138000";

    /** Starts the cloud stand-in (once per JVM); the tests use accounts of their own. */
    public static void startCloud() throws Exception {
        CloudServer.start();
    }

    /** A new e-mail account on the cloud with this password, registered as the app does. */
    public static String newAccount(String password) throws Exception {
        String account = "user" + System.nanoTime() + "@example.com";
        post("RegistUser", "type=1&tel=" + account);
        post("RegistUserCheck", "tel=" + account + "&code=" + CloudServer.code(account) + "&pass=" + encrypted(password));
        return account;
    }

    /** The cloud's answer to a password login with this password, encrypted as the app does. */
    public static JSONObject login(String account, String password) throws Exception {
        return post("Userlogin", "userid=" + account + "&pass=" + encrypted(password));
    }

    private static String encrypted(String password) throws Exception {
        return URLEncoder.encode(AESUtils.aesEncrypt(password, Config.AESKey, Config.AESIv), "UTF-8");
    }

    private static JSONObject post(String call, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://127.0.0.1:8005/App/User/" + call).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * ButterKnife's click listeners ignore clicks until a runnable posted by the last one has run; a test
     * that ended before that leaves them off for the next test in this JVM. This turns them on again.
     */
    public static void clicksOn() throws Exception {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /** Runs the main looper (and its delayed tasks) until the condition holds. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private StartStandIns() {
    }
}
