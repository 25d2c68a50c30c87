/*
 * Opens SwitchMainActivity for one SwitchSocket device with the extras the list screen sends,
 * either on the LAN (ISLAN true) or through the cloud, with a chosen gang count. Each test then
 * checks the on or off icon of each row's button and the gpio string on the device, in both
 * directions. A button click must change the device's gpio, and the device's state must show up
 * again as icons. open builds the intent and keeps the controller in the field that tearDown
 * destroys.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.activity;

import static android.os.Looper.getMainLooper;
import static com.example.diqee.diqeenet.RmSwitchMouble.StandIns.imageOf;
import static com.example.diqee.diqeenet.RmSwitchMouble.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.StandIns;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import devices.SwitchSocket;

@RunWith(RobolectricTestRunner.class)
public class SwitchMainActivityTest {
    /**
     * Prefix of every gpio value compared here; in these tests only the last three characters
     * carry the gang bits.
     */
    private static final String ZEROS = "00000000000000000000000000000";
    private List<SwitchSocket> devices;
    /**
     * Reassigned by each open, so when a test opens a second activity it must destroy the first
     * one itself.
     */
    private ActivityController<SwitchMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandIns.signIn();
        devices = SwitchSocket.startAll("stubs/devices.txt");
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        for (SwitchSocket s : devices) s.stop();
    }

    private SwitchMainActivity open(SwitchSocket device, boolean lan, int count) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchMainActivity.class)
                .putExtra("ISLAN", lan).putExtra("IP", device.ip).putExtra("DEVID", device.uid).putExtra("COUNT", count)
                .putExtra("DEVTYPE", device.uid.charAt(1) == '1' ? "W1" : "W2").putExtra("devName", "Lamp");
        controller = Robolectric.buildActivity(SwitchMainActivity.class, intent).setup();
        return controller.get();
    }

    private static ImageView button(SwitchMainActivity a, int row) {
        // Reads the button of a laid-out child, so it is only called after a wait has seen enough
        // children.
        return (ImageView) a.mRectclerView.getChildAt(row).findViewById(R.id.iv_switch_button);
    }

    @Test
    public void onTheLanReadsAndTogglesTheGpio() throws Exception {
        SwitchSocket device = devices.get(0);
        SwitchMainActivity a = open(device, true, 1);
        assertEquals("Lamp", a.tvTitle.getText().toString());
        // One gang with the off icon means the device's gpio has been read over the LAN and
        // rendered.
        waitFor("the gpio", () -> a.mRectclerView.getChildCount() == 1 && imageOf(button(a, 0)) == R.mipmap.ico_switch_off);
        assertEquals("Connected", ShadowToast.getTextOfLatestToast());

        button(a, 0).performClick();
        // A single gang toggles all three low bits at once, so the device goes from off to ZEROS
        // plus 111.
        waitFor("the device switched", () -> device.gpio.equals(ZEROS + "111"));
        // The icon changes only after the device answers, not at the click itself.
        waitFor("its answer shown", () -> imageOf(button(a, 0)) == R.mipmap.ico_switch_on);
    }

    @Test
    public void remotelyTogglesThroughTheCloud() throws Exception {
        SwitchSocket device = devices.get(1);
        SwitchMainActivity a = open(device, false, 1);
        // On the cloud path the state comes from polling, and the socket icons are used because
        // the uid's second character is not 1.
        waitFor("the polled gpio", () -> a.mRectclerView.getChildCount() == 1 && imageOf(button(a, 0)) == R.mipmap.ico_socket_off);

        button(a, 0).performClick();
        // Only the tail is checked on this path, where the change arrives through the cloud.
        waitFor("the device switched", () -> device.gpio.endsWith("111"));
        waitFor("the update shown", () -> imageOf(button(a, 0)) == R.mipmap.ico_socket_on);
    }

    @Test
    public void threeAndTwoGangsMapTheirBitsBothWays() throws Exception {
        SwitchSocket device = devices.get(0);
        // With 101, gangs 1 and 3 are on and gang 2 is off, as the three asserts below confirm.
        device.gpio = ZEROS + "101";
        SwitchMainActivity a = open(device, true, 3);
        waitFor("three gangs", () -> a.mRectclerView.getChildCount() == 3 && imageOf(button(a, 1)) == R.mipmap.ico_switch_off);
        assertEquals(R.mipmap.ico_switch_on, imageOf(button(a, 0)));
        assertEquals(R.mipmap.ico_switch_on, imageOf(button(a, 2)));
        button(a, 1).performClick();
        // Turning gang 2 on sets the middle bit, which gives 111.
        waitFor("gang 2 on", () -> device.gpio.equals(ZEROS + "111"));
        // Destroys the first activity before open replaces controller; otherwise tearDown would
        // never reach it.
        controller.pause().stop().destroy();

        device.gpio = ZEROS + "100"; // two gangs: gang 1 is bits 1 and 0, gang 2 is bit 2
        SwitchMainActivity b = open(device, true, 2);
        // With 100, bits 1 and 0 are both clear, so row 0 shows off, while bit 2 lights row 1.
        waitFor("two gangs", () -> b.mRectclerView.getChildCount() == 2 && imageOf(button(b, 0)) == R.mipmap.ico_switch_off);
        assertEquals(R.mipmap.ico_switch_on, imageOf(button(b, 1)));
        shadowOf(getMainLooper()).idle();
        button(b, 0).performClick();
        // Turning gang 1 on must set both of its bits, which takes 100 to 111.
        waitFor("gang 1 on", () -> device.gpio.equals(ZEROS + "111"));
    }
}
