package com.example.diqee.diqeenet.APP.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.data.AirPurifierCommand;
import com.example.diqee.diqeenet.R;

import devices.Purifier;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AirPurifierWanActivityTest {
    private ActivityController<AirPurifierWanActivity> controller;
    private AirPurifierWanActivity panel;

    @Before
    public void signIn() throws Exception {
        StandIns.signIn(RuntimeEnvironment.getApplication());
        // on, auto, humidifier off, anion on
        StandIns.toPurifier("127.0.0.11", "AFBE0F01003002000000000000CDDC", "AFBE0F01003000010000000000CDDC",
                "AFBE0F01003000000100000000CDDC", "AFBE0F01003000000000000200CDDC");
    }

    @After
    public void close() {
        // controller stays null if buildActivity(...).setup() throws, and the check keeps close()
        // from hiding that failure behind a NullPointerException.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** As a list row starts it (AirPurListAdapter): on the LAN with the searched ip, else remote with the uid. */
    private void open(boolean lan, String uid) throws Exception {
        open(lan, uid, "127.0.0.11", false);
    }

    private void open(boolean lan, String uid, String ip, boolean isMove) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirPurifierWanActivity.class)
                .putExtra("IsLoal", lan).putExtra("isMove", isMove);
        // Only one of devIp or UUID is put on the intent, chosen by the lan flag.
        intent = lan ? intent.putExtra("devIp", ip) : intent.putExtra("UUID", uid);
        controller = Robolectric.buildActivity(AirPurifierWanActivity.class, intent).setup();
        panel = controller.get();
    }

    private String text(int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    private int background(int id) {
        Drawable d = panel.findViewById(id).getBackground();
        // Returns the resource id the drawable was loaded from, so tests can compare it with
        // R.mipmap ids to see which image a button shows.
        return shadowOf(d).getCreatedFromResId();
    }

    private void click(int id) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600)); // past the double-click guard
        panel.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle(); // lets ButterKnife take the next click
    }

    @Test
    public void onTheLanThePanelShowsTheDeviceAndDrivesIt() throws Exception {
        open(true, null);
        StandIns.await(() -> "035".equals(text(R.id.tv_pmNum)) && panel.getString(R.string.autoMode).equals(text(R.id.tv_mode)));
        assertEquals(panel.getString(R.string.you), text(R.id.tv_level));
        assertEquals("25℃", text(R.id.tv_temperature));
        assertEquals("50%", text(R.id.tv_humidity));
        assertEquals(R.mipmap.auto, background(R.id.tbtn_auto));

        click(R.id.tbtn_cycle); // low -> medium, manual
        StandIns.await(() -> panel.getString(R.string.ManualMode).equals(text(R.id.tv_mode)));
        assertEquals(R.mipmap.wind_speed_middle, background(R.id.tbtn_cycle));

        click(R.id.tbtn_power);
        StandIns.await(() -> shadowOf(((android.widget.ImageView) panel.findViewById(R.id.tbtn_power)).getDrawable())
                .getCreatedFromResId() == R.mipmap.closed);
        // With the power off, auto only raises the toast.
        click(R.id.tbtn_auto);
        assertEquals(panel.getString(R.string.standby_machine_or_out_off_work), ShadowToast.getTextOfLatestToast());
        click(R.id.tbtn_power);
        StandIns.await(() -> shadowOf(((android.widget.ImageView) panel.findViewById(R.id.tbtn_power)).getDrawable())
                .getCreatedFromResId() == R.mipmap.close);
    }

    @Test
    public void remotelyThePanelGoesThroughTheRelayAndTheFanOffAlsoStopsTheHumidifier() throws Exception {
        open(false, "A3800000001");
        StandIns.await(() -> "035".equals(text(R.id.tv_pmNum)));

        // Measures real time. idleFor in click() moves only the looper's clock, so the 450 ms
        // limit is spent only on work the tap does on the calling thread.
        long start = System.nanoTime();
        click(R.id.tbtn_dehumidification);
        assertTrue("the tap waits on the main thread", System.nanoTime() - start < 450_000_000L);
        StandIns.await(() -> background(R.id.tbtn_dehumidification) == R.mipmap.humidification_middle);
        // At most four taps stop as soon as the fan shows its off image. Four covers every step
        // from low back to off.
        for (int i = 0; i < 4 && background(R.id.tbtn_cycle) != R.mipmap.recyled; i++) { // low, medium, high, off
            click(R.id.tbtn_cycle);
            Thread.sleep(700); // the reply and the status come back through the relay
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(R.mipmap.recyled, background(R.id.tbtn_cycle));
        // Once the fan is off, the humidifier button switches to its off image without being
        // tapped.
        StandIns.await(() -> background(R.id.tbtn_dehumidification) == R.mipmap.humidificationed);
    }

    @Test
    public void theDirectionPadOfAMovingModelDrivesItWhileHeld() throws Exception {
        StandIns.toPurifier("127.0.0.12", "AFBE0F01003002000000000000CDDC");
        open(true, null, "127.0.0.12", true);
        // AirPurIsOpen is a static flag on AirPurifierCommand, read here once the first status has
        // come in.
        StandIns.await(() -> "035".equals(text(R.id.tv_pmNum)) && AirPurifierCommand.AirPurIsOpen);
        Purifier mobile = null;
        for (Purifier p : Purifier.RUNNING) {
            mobile = p.ip.equals("127.0.0.12") ? p : mobile;
        }
        click(R.id.show_contral);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.contral_view).getVisibility());

        View forward = panel.findViewById(R.id.contral_view).findViewById(100001);
        // Frames already received are skipped, so only what the press sends is compared.
        int before = mobile.received.size();
        // Press and release are half a second apart in real time, and the panel sends while the
        // button is held.
        forward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(500);
        forward.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Thread.sleep(500);
        List<String> sent;
        // The copy is taken under the list's own monitor, so it agrees with any writer that locks
        // the same list.
        synchronized (mobile.received) {
            sent = new ArrayList<>(mobile.received.subList(before, mobile.received.size()));
        }
        // Frames containing "hello" are dropped so that only pad commands are counted.
        sent.removeIf(f -> f.contains("hello"));
        // Three or more frames mean at least one more command came between the first GoStraight
        // and the final Stop.
        assertTrue(sent.toString(), sent.size() >= 3);
        assertEquals(AirPurifierCommand.GoStraight, sent.get(0));
        assertEquals(AirPurifierCommand.Stop, sent.get(sent.size() - 1));
    }

    @Test
    public void aDeviceTheRelayCannotReachEndsThePanelSoTheListReloads() throws Exception {
        open(false, "A3800000099");
        // No status arrives for this uid; the wait is for the offline dialog to show.
        StandIns.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(panel.getString(R.string.airpur_out_of_work),
                ((TextView) offline.findViewById(android.R.id.message)).getText().toString());
        // The positive button finishes the panel with RESULT_OK.
        offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(panel.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(panel).getResultCode());
    }
}
