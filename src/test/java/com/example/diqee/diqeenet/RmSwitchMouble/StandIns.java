package com.example.diqee.diqeenet.RmSwitchMouble;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;

import java.io.InputStream;
import java.time.Duration;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import cloud.CloudServer;

/** Test support for the sweeper and switch screens: signs the demo account in at the cloud stand-in, waits. */
public class StandIns {
    public static final String USER = "13800138000";

    /** Starts the cloud stand-in as seeded and stores the account and a token where the app keeps them. */
    public static void signIn() throws Exception {
        CloudServer.start();
        CloudServer.reset();
        Context ctx = RuntimeEnvironment.getApplication();
        ACache.get(ctx).put("UseCountLogin", USER);
        try (InputStream in = new URL("https://127.0.0.1:8005/DevCloud/User/Userlogin?userid=" + USER + "&pass=p").openStream()) {
            JSONObject answer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            PreferencesUtils.putString(ctx, "token", answer.getString("TOKEND"));
        }
    }

    /** Runs the main looper, its clock too, until the condition holds (at most 10 s). */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            Thread.sleep(50);
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    public static int imageOf(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }
}
