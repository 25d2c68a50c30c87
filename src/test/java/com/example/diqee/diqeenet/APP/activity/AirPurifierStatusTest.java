/*
 * Plays the purifier itself over a real loopback socket and checks what the panel shows after each
 * frame it receives. open() binds the socket and builds the activity in LAN mode aimed at that
 * address, then keeps the accepted connection as the only way to reach the panel. push() writes
 * one frame and runs the main looper so the panel's updates land. The one test runs its pushes in
 * order, because each alarm check relies on the frame before it having set or cleared a state.
 */
package com.example.diqee.diqeenet.APP.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** How the panel reads the frames a purifier pushes: alarms, error bits, battery, filter life, PM levels. */
@RunWith(RobolectricTestRunner.class)
public class AirPurifierStatusTest {
    /**
     * Bound in open() and closed in close(); the activity is the only client it accepts.
     */
    private ServerSocket device;
    private OutputStream link;
    private ActivityController<AirPurifierWanActivity> controller;
    private AirPurifierWanActivity panel;

    @After
    public void close() throws Exception {
        // Tears the activity down before the socket closes.
        controller.pause().stop().destroy();
        device.close();
    }

    /** A moving model on the LAN, its device played here. */
    private void open() throws Exception {
        StandIns.clicksOn();
        device = new ServerSocket();
        // Must be set before bind so a rerun can bind the same address and port while a socket
        // from the last run is still lingering.
        device.setReuseAddress(true);
        // The same address goes into devIp below; accept() has no timeout, so the test hangs if
        // the panel never connects here.
        device.bind(new InetSocketAddress("127.0.0.19", 6666));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AirPurifierWanActivity.class)
                .putExtra("IsLoal", true).putExtra("devIp", "127.0.0.19").putExtra("isMove", true);
        controller = Robolectric.buildActivity(AirPurifierWanActivity.class, intent).setup();
        panel = controller.get();
        Socket s = device.accept();
        link = s.getOutputStream();
    }

    /** errors, filter used, power, mode, humidifier, fan, anion, water/cover, battery, temperature, humidity, PM */
    private static String status(int errors, int water, int battery, int pm) {
        // Frames are ASCII hex. For example, status(0x90, 0, 15, 45) gives "AFBE1302" + "90" +
        // "0A" + "0201010202" + "00" + "0F" + "1932" + "002D" + "CDDC", which is 38 characters
        // with PM as four hex digits.
        return String.format("AFBE1302%02X%02X0201010202%02X%02X1932%04XCDDC", errors, 10, water, battery, pm);
    }

    /**
     * The real sleep gives the panel's reading side time to get the bytes. idleFor then runs 600
     * ms of the looper's clock, so updates posted in that window also run.
     */
    private void push(String frame) throws Exception {
        link.write(frame.getBytes(StandardCharsets.US_ASCII));
        link.flush();
        Thread.sleep(300);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private String text(int id) {
        return ((TextView) panel.findViewById(id)).getText().toString();
    }

    @Test
    public void statusAndNoticesShowWhatTheDeviceReports() throws Exception {
        open();
        // Battery 15 shows as "15%" and PM 45 shows padded to three digits as "045".
        push(status(0x90, 0, 15, 45)); // gyroscope and proximity faults: the gyroscope is told
        assertEquals(panel.getString(R.string.gyroscope_exception), text(R.id.tv_FilterTips));
        assertEquals(panel.getString(R.string.electric_quantity) + "15%", text(R.id.tv_FilterCapacity));
        assertEquals(panel.getString(R.string.you), text(R.id.tv_level));
        assertEquals("045", text(R.id.tv_pmNum));

        // The 38-character frame becomes 40 characters by changing 13 to 14 after AFBE and adding
        // one more 00 byte before CDDC. 0xC8 puts a battery value of 200 in the frame.
        String forty = status(0, 0, 0xC8, 45).replace("AFBE13", "AFBE14").replace("CDDC", "00CDDC");
        push(forty); // a 40-char frame grades PM 45 as good; a battery over 100 is still being measured
        assertEquals(panel.getString(R.string.liang), text(R.id.tv_level));
        assertEquals(panel.getString(R.string.power_detection), text(R.id.tv_FilterCapacity));
        // With the error byte at 0 and the water field at 0, the tip line is hidden, not just
        // emptied.
        assertEquals(View.GONE, panel.findViewById(R.id.tv_FilterTips).getVisibility());

        push("AFBE0919003046CDDC"); // 70 % of the filter used
        assertEquals(panel.getString(R.string.filter_element) + "30%", text(R.id.filter_element_id));

        push("AFBE0921003001CDDC"); // short of water: the humidifier stays off
        assertEquals(panel.getString(R.string.ararm_queshui), text(R.id.tv_FilterTips));
        // While the water alarm is showing, the humidifier tap only raises a toast.
        panel.findViewById(R.id.tbtn_dehumidification).performClick();
        assertEquals(panel.getString(R.string.standby_machine_or_lack_of_water), ShadowToast.getTextOfLatestToast());

        // A water/cover field of 2 gives the filter-cover alarm in place of the water one.
        push(status(0, 2, 80, 45)); // filter cover open: every button but power waits
        assertEquals(panel.getString(R.string.ararm_lvwangopen), text(R.id.tv_FilterTips));
        panel.findViewById(R.id.tbtn_auto).performClick();
        assertEquals(panel.getString(R.string.standby_machine_or_out_off_work), ShadowToast.getTextOfLatestToast());

        // After this frame the tip line goes hidden again.
        push("AFBE0921003000CDDC"); // alarms cleared
        assertEquals(View.GONE, panel.findViewById(R.id.tv_FilterTips).getVisibility());
    }
}
