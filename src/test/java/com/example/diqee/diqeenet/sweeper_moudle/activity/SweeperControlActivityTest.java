package com.example.diqee.diqeenet.sweeper_moudle.activity;

import static com.example.diqee.diqeenet.RmSwitchMouble.StandIns.imageOf;
import static com.example.diqee.diqeenet.RmSwitchMouble.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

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

import devices.Sweeper;

@RunWith(RobolectricTestRunner.class)
public class SweeperControlActivityTest {
    private List<Sweeper> sweepers;
    private ActivityController<SweeperControlActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandIns.signIn();
        sweepers = Sweeper.startAll("stubs/devices.txt");
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        for (Sweeper s : sweepers) s.stop();
    }

    private SweeperControlActivity open(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), SweeperControlActivity.class);
        controller = Robolectric.buildActivity(SweeperControlActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void onTheLanShowsTheStatusSendsCommandsAndStopsThePadOnRelease() throws Exception {
        Sweeper device = sweepers.get(1); // on, low battery
        SweeperControlActivity a = open(new Intent().putExtra("isLocal", true).putExtra("ip", device.ip));
        waitFor("status", () -> a.sweeper_tip.getVisibility() == View.VISIBLE);
        assertEquals("Low battery", a.sweeper_tip.getText().toString());
        assertEquals(R.mipmap.close, imageOf(a.sweeper_close));
        assertEquals(R.mipmap.autoed, imageOf(a.sweeper_auto));

        a.sweeper_auto.performClick();
        waitFor("auto mode", () -> imageOf(a.sweeper_auto) == R.mipmap.auto);
        assertTrue(device.received.get(device.received.size() - 1).contains("AAFDDFDE0800000000000000C2FA"));

        View up = a.findViewById(100001);
        long t = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor("stop", () -> device.received.get(device.received.size() - 1).contains("AAFDDFDE0700000000000000C1FA"));
        int sent = device.received.size();
        Thread.sleep(400);
        assertEquals("nothing after the stop", sent, device.received.size());

        a.sweeper_close.performClick();
        waitFor("power off", () -> imageOf(a.sweeper_close) == R.mipmap.closed);
        a.sweeper_fun.performClick();
        assertEquals("The device is off or in standby", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remotelyGoesThroughTheCloudRelay() throws Exception {
        Sweeper device = sweepers.get(0); // off
        SweeperControlActivity a = open(new Intent().putExtra("isLocal", false).putExtra("devid", device.uid));
        waitFor("status query through the relay", () -> !device.received.isEmpty());
        a.sweeper_close.performClick();
        waitFor("power on", () -> imageOf(a.sweeper_close) == R.mipmap.close);
        assertFalse(a.sweeper_tip.getVisibility() == View.VISIBLE);
        assertEquals("AAFC510000000000000000004DFA", device.status());
    }
}
