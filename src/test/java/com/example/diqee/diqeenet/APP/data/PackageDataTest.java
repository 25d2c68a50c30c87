/*
 * Checks how PackageData frames purifier commands and reads replies, driven by the static
 * AirPurifierCommand state that getOrder consults. A device that is on and local gets bare
 * commands. A remote device gets them wrapped in a forward frame that carries the token. A device
 * that is off gets nothing and a toast. Incoming text becomes a kind prefix followed by its
 * payload, or null when it is not recognised.
 */
package com.example.diqee.diqeenet.APP.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.example.diqee.diqeenet.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PackageDataTest {

    @After
    public void resetDeviceState() {
        // These statics are shared by every test in the class, so they are restored to off, remote
        // and no device after each one.
        AirPurifierCommand.AirPurIsOpen = false;
        AirPurifierCommand.IsLocal = false;
        AirPurifierCommand.DevUUID = null;
    }

    /** the JSON between "@@1" and "##" */
    private static JSONObject body(String frame) throws Exception {
        assertTrue(frame, frame.startsWith("@@1") && frame.endsWith("##"));
        // Cuts three characters from the front and two from the end; for example, "@@1{...}##"
        // leaves "{...}".
        return new JSONObject(frame.substring(3, frame.length() - 2));
    }

    @Test
    public void remoteCommandIsForwardedWithTokenAndTheInnerDataAsText() throws Exception {
        JSONObject cmd = body(PackageData.sendAirClean("tok", "user1", "dev9", AirPurifierCommand.AirPuriFier_Open));
        assertEquals("dev9", cmd.getString("destination"));
        assertEquals("forward", cmd.getString("action"));
        assertEquals("tok", cmd.getString("token"));
        // The inner command travels as a JSON string inside data, so it is parsed a second time.
        JSONObject inner = new JSONObject(cmd.getString("data"));
        assertEquals(AirPurifierCommand.AirPuriFier_Open, inner.getString("data"));
        assertEquals("user1", inner.getString("source"));
        assertFalse(inner.has("action"));

        // Unlike the open command, a plain payload gets its own forward action inside the inner
        // object.
        JSONObject hello = new JSONObject(body(PackageData.sendAirClean("tok", "user1", "dev9", "hello")).getString("data"));
        assertEquals("forward", hello.getString("action"));
    }

    @Test
    public void getOrderSendsTheMotionCommandBareOnTheLanAndWrappedRemotely() throws Exception {
        AirPurifierCommand.AirPurIsOpen = true;
        AirPurifierCommand.DevUUID = "dev9";
        AirPurifierCommand.IsLocal = true;
        // A null context is passed because, with the device on, no toast is expected.
        assertEquals(AirPurifierCommand.GoStraight, PackageData.getOrder(null, 1, "tok", "user1"));
        assertEquals(AirPurifierCommand.TurnLeft, PackageData.getOrder(null, 4, "tok", "user1"));

        AirPurifierCommand.IsLocal = false;
        JSONObject remote = body(PackageData.getOrder(null, 5, "tok", "user1"));
        assertEquals("dev9", remote.getString("destination"));
        assertEquals(AirPurifierCommand.TurnRight, new JSONObject(remote.getString("data")).getString("data"));
        assertNull(PackageData.getOrder(null, 6, "tok", "user1"));
    }

    @Test
    public void getOrderWhileTheDeviceIsOffSendsNothingAndSaysSo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AirPurIsOpen is false after the reset, so the call returns null and the toast is the
        // only effect checked.
        assertNull(PackageData.getOrder(activity, 1, "tok", "user1"));
        assertEquals(activity.getString(R.string.dev_out_of_work), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendCommanPageIsBareOnTheLanAndAnAuthFrameRemotely() throws Exception {
        assertEquals(AirPurifierCommand.QueryInstruction,
                PackageData.sendCommanPage(true, 1, 3, "dev9", AirPurifierCommand.QueryInstruction));
        String frame = PackageData.sendCommanPage(false, 1, 3, "dev9", AirPurifierCommand.QueryInstruction);
        assertTrue(frame, frame.startsWith("@@13{"));
        // Here the prefix is the four characters "@@13", so the JSON starts at index 4 and ends
        // before the "##".
        JSONObject json = new JSONObject(frame.substring(4, frame.length() - 2));
        assertEquals("dev9", json.getString("devid"));
        assertEquals(AirPurifierCommand.QueryInstruction, json.getString("cmd"));
    }

    @Test
    public void incomingFramesAreKeyedByKind() {
        String status = "AFBE1302000A0201010202006419320023CDDC";
        // Raw status frames and alarm codes pass through behind the prefix 103.
        assertEquals("103" + status, PackageData.getValueFromJSon("dev9", status));
        assertEquals("103" + AirPurifierCommand.NoAlarm, PackageData.getValueFromJSon("dev9", AirPurifierCommand.NoAlarm));
        // JSON replies are read when one character follows the closing brace
        assertEquals("1010", PackageData.getValueFromJSon("dev9", "{\"taskid\":1,\"authstatus\":\"0\"}\n"));
        assertEquals("102" + status, PackageData.getValueFromJSon("dev9",
                "{\"taskid\":3,\"authstatus\":\"0\",\"uuid\":\"dev9\",\"data\":\"" + status + "\"}\n"));
        // A taskid 3 reply for another device's uuid gives null.
        assertNull(PackageData.getValueFromJSon("other", 
                "{\"taskid\":3,\"authstatus\":\"0\",\"uuid\":\"dev9\",\"data\":\"" + status + "\"}\n"));
        // A non-zero authstatus gives 102 followed by the status; for example, -2 gives "102-2",
        // even without a data field.
        assertEquals("102-2", PackageData.getValueFromJSon("dev9", "{\"taskid\":3,\"authstatus\":\"-2\"}\n"));
        assertNull(PackageData.getValueFromJSon("dev9", "{\"taskid\":2,\"authstatus\":\"0\"}\n"));
        assertNull(PackageData.getValueFromJSon("dev9", "hello"));
    }
}
