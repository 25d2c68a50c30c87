/*
 * Drives SweeperControlActivity against devices that Sweeper.startAll reads from
 * stubs/devices.txt. It reaches them on the LAN by IP or through the cloud relay by device id.
 * Tests check the status tip and mode icons, and the frames sent for commands and for the pad's
 * press, release and cancel. They also cover status parsing through the private mParseCommand, and
 * show that a relay reply handled on another thread changes views only once the main looper runs.
 * The last test checks that the pad shrinks to its parent. open builds each activity and keeps its
 * controller so tearDown can destroy it before the devices stop.
 */
package com.example.diqee.diqeenet.sweeper_moudle.activity;

import static com.example.diqee.diqeenet.RmSwitchMouble.StandIns.imageOf;
import static com.example.diqee.diqeenet.RmSwitchMouble.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.StandIns;
import com.example.diqee.diqeenet.RmSwitchMouble.utils.SimpleTCPClient;
import com.example.diqee.diqeenet.sweeper_moudle.view.MyControlLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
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
    /**
     * Started for each test and picked by index, with comments giving each one's starting state.
     */
    private List<Sweeper> sweepers;
    /**
     * Set by open. tearDown needs it, and every test here calls open exactly once.
     */
    private ActivityController<SweeperControlActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandIns.signIn();
        sweepers = Sweeper.startAll("stubs/devices.txt");
    }

    @After
    public void tearDown() throws Exception {
        // The activity is destroyed and the looper idled first, so its teardown work runs before
        // the devices stop.
        controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        for (Sweeper s : sweepers) s.stop();
    }

    private SweeperControlActivity open(Intent intent) {
        // setClass fills in the target, so callers pass an Intent holding only extras.
        intent.setClass(RuntimeEnvironment.getApplication(), SweeperControlActivity.class);
        controller = Robolectric.buildActivity(SweeperControlActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void onTheLanShowsTheStatusSendsCommandsAndStopsThePadOnRelease() throws Exception {
        Sweeper device = sweepers.get(1); // on, low battery
        SweeperControlActivity a = open(new Intent().putExtra("isLocal", true).putExtra("ip", device.ip));
        // Waits for the tip to appear, which the test takes as the first status having been
        // parsed.
        waitFor("status", () -> a.sweeper_tip.getVisibility() == View.VISIBLE);
        assertEquals("Low battery", a.sweeper_tip.getText().toString());
        assertEquals(R.mipmap.close, imageOf(a.sweeper_close));
        assertEquals(R.mipmap.autoed, imageOf(a.sweeper_auto));

        a.sweeper_auto.performClick();
        waitFor("auto mode", () -> imageOf(a.sweeper_auto) == R.mipmap.auto);
        // The last frame the device logged must be the auto-mode command.
        assertTrue(device.received.get(device.received.size() - 1).contains("AAFDDFDE0800000000000000C2FA"));

        // The pad view with id 100001 is driven with raw touch events.
        View up = a.findViewById(100001);
        long t = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        // Release must end with the stop frame as the last one sent. The 400 ms check after it
        // shows that repeat sending halted.
        waitFor("stop", () -> device.received.get(device.received.size() - 1).contains("AAFDDFDE0700000000000000C1FA"));
        int sent = device.received.size();
        Thread.sleep(400);
        assertEquals("nothing after the stop", sent, device.received.size());

        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        Thread.sleep(300);
        // This gesture is held 300 ms and ends in cancel. The stop must come after the frames
        // already counted, and the image must return to mainup_normal.
        up.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 10, 10, 0)); // a parent took the gesture
        waitFor("stop after the cancel", () -> device.received.size() > sent + 1
                && device.received.get(device.received.size() - 1).contains("AAFDDFDE0700000000000000C1FA"));
        int sentAfterCancel = device.received.size();
        Thread.sleep(400);
        assertEquals("nothing after the stop", sentAfterCancel, device.received.size());
        assertEquals(R.drawable.mainup_normal, imageOf((android.widget.ImageView) up));

        for (int i = 0; i < 5; i++) { // quick taps: each release may come before its worker runs
            // Called directly in a tight loop. The only check is that sending stops a while after
            // the last tap.
            a.onItemClick(1);
            a.actionUp(up);
        }
        Thread.sleep(1000); // the taps' last frames and stops are out
        // Counted, then compared after another 400 ms, to show no worker keeps sending.
        int afterTaps = device.received.size();
        Thread.sleep(400);
        assertEquals("nothing after the quick taps' stops", afterTaps, device.received.size());

        a.sweeper_close.performClick();
        waitFor("power off", () -> imageOf(a.sweeper_close) == R.mipmap.closed);
        // While powered off, the fun button shows the standby toast.
        a.sweeper_fun.performClick();
        assertEquals("The device is off or in standby", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remotelyGoesThroughTheCloudRelay() throws Exception {
        Sweeper device = sweepers.get(0); // off
        // isLocal false with a devid sends through the relay; the first status query reaching the
        // device shows the path works.
        SweeperControlActivity a = open(new Intent().putExtra("isLocal", false).putExtra("devid", device.uid));
        waitFor("status query through the relay", () -> !device.received.isEmpty());
        a.sweeper_close.performClick();
        waitFor("power on", () -> imageOf(a.sweeper_close) == R.mipmap.close);
        assertFalse(a.sweeper_tip.getVisibility() == View.VISIBLE);
        // status() is the device's own current frame after the power-on click.
        assertEquals("AAFC510000000000000000004DFA", device.status());
    }

    @Test
    public void statusFramesSetModeIconsBitsAndFaultText() throws Exception {
        // An empty ip gives the screen no device to answer, so these frames are fed in by hand.
        SweeperControlActivity a = open(new Intent().putExtra("isLocal", true).putExtra("ip", ""));
        // mParseCommand is private, so it is reached by reflection.
        Method parse = SweeperControlActivity.class.getDeclaredMethod("mParseCommand", String.class);
        parse.setAccessible(true);

        parse.invoke(a, "AAFC170600000000000000001DFA"); // on, suction, schedule, spot; trapped
        assertEquals(R.mipmap.fixed, imageOf(a.sweeper_fixed));
        assertEquals(R.mipmap.autoed, imageOf(a.sweeper_auto));
        assertEquals(R.mipmap.fun, imageOf(a.sweeper_fun));
        assertEquals(R.mipmap.time, imageOf(a.sweeper_time));
        assertEquals("The robot is trapped", a.sweeper_tip.getText().toString());

        parse.invoke(a, "AAFC210B0000000000000000"); // not 28 characters: ignored
        // The fixed icon keeps its value from the first frame, showing the short frame changed
        // nothing.
        assertEquals(R.mipmap.fixed, imageOf(a.sweeper_fixed));

        parse.invoke(a, "AAFC210B000000000000000028FA"); // edge, suction and schedule off; fan fault
        assertEquals(R.mipmap.run, imageOf(a.sweeper_run));
        assertEquals(R.mipmap.fixeded, imageOf(a.sweeper_fixed));
        assertEquals(R.mipmap.funed, imageOf(a.sweeper_fun));
        assertEquals(R.mipmap.timed, imageOf(a.sweeper_time));
        assertEquals("Fan fault", a.sweeper_tip.getText().toString());

        parse.invoke(a, "AAFC300C00000000000000003FFA"); // off, recharge; unknown fault hides the tip
        assertEquals(R.mipmap.closed, imageOf(a.sweeper_close));
        assertEquals(R.mipmap.move, imageOf(a.sweeper_move));
        assertEquals(R.mipmap.runed, imageOf(a.sweeper_run));
        assertEquals(View.GONE, a.sweeper_tip.getVisibility());
    }

    @Test
    public void aRelayReplyOfTwoStatusFramesIsShownOnTheMainThread() throws Exception {
        SweeperControlActivity a = open(new Intent().putExtra("isLocal", true).putExtra("ip", ""));
        // The private client is taken out so processData can be called as if from its socket
        // thread.
        Field field = SweeperControlActivity.class.getDeclaredField("mSimpleTCPClient");
        field.setAccessible(true);
        SimpleTCPClient client = (SimpleTCPClient) field.get(a);
        // One relay message whose data holds two 28-character status frames back to back.
        Thread socket = new Thread(() -> client.processData(
                "@@1{\"action\":\"forward\",\"data\":\"AAFC170600000000000000001DFAAAFC210B000000000000000028FA\"}##"));
        Drawable before = a.sweeper_run.getDrawable();
        socket.start();
        socket.join();
        // Right after the thread ends the drawable is the same object, so no view was changed off
        // the main thread.
        assertSame("no view changes on the socket thread", before, a.sweeper_run.getDrawable());
        // Running the looper applies both frames, and the second one's values are the ones left
        // showing.
        waitFor("the second frame", () -> imageOf(a.sweeper_run) == R.mipmap.run);
        assertEquals(View.VISIBLE, a.sweeper_tip.getVisibility());
        assertEquals("Fan fault", a.sweeper_tip.getText().toString());
    }

    @Test
    public void thePadShrinksToFitASmallerParent() throws Exception {
        SweeperControlActivity a = open(new Intent().putExtra("isLocal", true).putExtra("ip", ""));
        MyControlLayout pad = new MyControlLayout(a);
        FrameLayout parent = new FrameLayout(a);
        // A 100 by 100 parent forces the pad below its own size.
        parent.addView(pad, new FrameLayout.LayoutParams(100, 100));
        a.addContentView(parent, new ViewGroup.LayoutParams(100, 100));
        // The pad's first child and the view with id 100002 must lay out at exactly their layout
        // params, with the body at most 100 wide.
        View body = pad.getChildAt(0), mid = pad.findViewById(100002);
        waitFor("the pad and its images laid out at their shrunk sizes", () -> body.getWidth() == body.getLayoutParams().width
                && body.getWidth() <= 100 && mid.getWidth() == mid.getLayoutParams().width && mid.getHeight() == mid.getLayoutParams().height);
    }
}
