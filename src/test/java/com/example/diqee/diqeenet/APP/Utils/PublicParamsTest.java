package com.example.diqee.diqeenet.APP.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cloud.CloudServer;

/** The device-cloud calls the device lists make, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublicParamsTest {
    private static final String DEMO = "13800138000";
    private static final String NEW_DEV = "A3800000090";
    private static final String SHARED_DEV = "A3800000003"; // shared with the demo account in stubs/devices.txt

    private final PublicParams pb = PublicParams.getInstance();
    private Activity activity;
    private JSONObject answer;

    @Before
    public void setUp() throws Exception {
        CloudServer.start();
        CloudServer.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PreferencesUtils.putString(activity, "token", login());
        PreferencesUtils.putString(activity, "cookie", "mCookie1.5");
        pb.setCallBackAirData(data -> answer = data);
        pb.setLoadingErr(() -> fail("the list call failed"));
    }

    @After
    public void tearDown() {
        CloudServer.reset();
    }

    @Test
    public void addListRenameDeleteAndCancelShare() throws Exception {
        pb.addDevice(activity, NEW_DEV, "Kitchen", PublicParams.AIRPURPID, 0, "");
        assertEquals(1, await().getInt("flag"));
        JSONObject row = find(list(), "data1", NEW_DEV);
        assertEquals("Kitchen", row.getString("devname"));
        int id = row.getInt("id");

        pb.changeDevice(activity, id, NEW_DEV, PublicParams.AIRPURPID, "Bedroom");
        assertEquals(1, await().getInt("flag"));
        assertEquals("Bedroom", find(list(), "data1", NEW_DEV).getString("devname"));

        pb.delDevice(activity, id);
        assertEquals(1, await().getInt("flag"));
        assertNull(find(list(), "data1", NEW_DEV));

        assertNotNull(find(list(), "data2", SHARED_DEV));
        pb.CancelShareEquipment(false, activity, SHARED_DEV, DEMO);
        assertEquals(1, await().getInt("flag"));
        assertNull(find(list(), "data2", SHARED_DEV));
    }

    /** The demo account's purifier list, page 1, as the list screens ask for it. */
    private JSONObject list() throws Exception {
        pb.queryUserEquipment(activity, DEMO, 1, 10, PublicParams.AIRPURPID);
        JSONObject a = await();
        assertEquals(1, a.getInt("flag"));
        return new JSONObject(a.getString("result"));
    }

    private static JSONObject find(JSONObject result, String array, String devid) throws Exception {
        JSONArray rows = result.getJSONArray(array);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("devid").equals(devid)) return rows.getJSONObject(i);
        }
        return null;
    }

    /** Runs the main looper until the call's answer reaches CallBackAirData. */
    private JSONObject await() throws Exception {
        for (int i = 0; i < 500 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no answer from the cloud stand-in", answer);
        JSONObject a = answer;
        answer = null;
        return a;
    }

    private static String login() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.vendor.example:8005/App/User/Userlogin").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("userid=" + DEMO + "&pass=x").getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("TOKEND");
        }
    }
}
