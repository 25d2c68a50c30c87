package com.example.diqee.diqeenet.RmSwitchMouble;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.IntFunction;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import com.lzy.okgo.OkGo;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;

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

    private static OkHttpClient cloudClient;

    /** From now on the app's device-list calls get the reply pages gives for their page (null: the cloud's); null ends it. */
    public static void listPages(IntFunction<String> pages) throws Exception {
        Field f = OkGo.class.getDeclaredField("client");
        f.setAccessible(true);
        if (cloudClient == null) cloudClient = (OkHttpClient) f.get(OkGo.getInstance());
        f.set(OkGo.getInstance(), pages == null ? cloudClient : cloudClient.newBuilder().addInterceptor(chain -> {
            String page = chain.request().url().queryParameter("page");
            String reply = chain.request().url().encodedPath().endsWith("queryUserEquipment") ? pages.apply(Integer.parseInt(page)) : null;
            return reply == null ? chain.proceed(chain.request()) : new Response.Builder().request(chain.request())
                    .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create(MediaType.parse("application/json"), reply)).build();
        }).build());
    }

    /** A device-list reply of datanum devices whose data1 holds rows from..to-1 (devid prefix as given). */
    public static String page(String prefix, int datanum, int from, int to) {
        StringBuilder rows = new StringBuilder();
        for (int i = from; i < to; i++) {
            rows.append(i > from ? "," : "").append(String.format("{\"id\":%d,\"devid\":\"%s%02d\",\"devip\":\"\","
                    + "\"userid\":\"%s\",\"devname\":\"Dev_%d\",\"light\":1}", 100 + i, prefix, i, USER, i));
        }
        return "{\"flag\":1,\"result\":{\"datanum\":" + datanum + ",\"data1\":[" + rows + "],\"data2\":[]}}";
    }

    /** The text of the list's load-more row, scrolled into view ("" while it is not shown). */
    public static String loadMoreText(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1);
        return h != null && h.itemView instanceof TextView ? ((TextView) h.itemView).getText().toString() : "";
    }
}
