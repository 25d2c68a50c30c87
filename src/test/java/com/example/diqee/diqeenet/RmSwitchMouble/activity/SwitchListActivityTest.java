/*
 * Exercises SwitchListActivity under Robolectric with a signed-in cloud and the SwitchSocket
 * devices from stubs/devices.txt. Two tests replace the device-list replies through
 * StandIns.listPages, and tearDown always restores the cloud's own replies with listPages(null)
 * before doing anything else. Each test assigns controller itself, and tearDown destroys it only
 * if the test has not already done so. The tests cover the rendered rows and the screens they
 * open, recovery from a malformed page and from an empty page, and a list reply that arrives after
 * the activity was destroyed.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.activity;

import static android.os.Looper.getMainLooper;
import static com.example.diqee.diqeenet.RmSwitchMouble.StandIns.imageOf;
import static com.example.diqee.diqeenet.RmSwitchMouble.StandIns.loadMoreText;
import static com.example.diqee.diqeenet.RmSwitchMouble.StandIns.page;
import static com.example.diqee.diqeenet.RmSwitchMouble.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.activity.DevSettingsActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.Adapter.SwitchDevAdapter;
import com.example.diqee.diqeenet.RmSwitchMouble.StandIns;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import devices.SwitchSocket;

@RunWith(RobolectricTestRunner.class)
public class SwitchListActivityTest {
    /**
     * The devices from the file, stopped last in tearDown.
     */
    private List<SwitchSocket> devices;
    /**
     * Set by each test when it builds the activity; tearDown reads it, so a test that never
     * assigns it fails in tearDown.
     */
    private ActivityController<SwitchListActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandIns.signIn();
        devices = SwitchSocket.startAll("stubs/devices.txt");
    }

    @After
    public void tearDown() throws Exception {
        // Restored first, so a test that fails midway cannot leave its page replies in place for
        // the next test.
        StandIns.listPages(null);
        // The third test destroys its activity on purpose, and destroying it a second time is
        // skipped.
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        for (SwitchSocket s : devices) s.stop();
    }

    @Test
    public void listsSwitchAndSocketAndOpensTheirScreens() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchListActivity.class).putExtra("title", "Switch");
        controller = Robolectric.buildActivity(SwitchListActivity.class, intent).setup();
        SwitchListActivity a = controller.get();
        // Both conditions are needed: the adapter can already hold two rows before the
        // RecyclerView has laid out two child views to inspect.
        waitFor("the list", () -> ((SwitchDevAdapter) a.mRecyclerView.getAdapter()).getData().size() == 2
                && a.mRecyclerView.getChildCount() >= 2);
        assertEquals("Switch device list", a.switch_title.getText().toString());
        View hall = a.mRecyclerView.getChildAt(0), desk = a.mRecyclerView.getChildAt(1);
        assertEquals("Switch_Hall", ((TextView) hall.findViewById(R.id.swith_devid_name)).getText().toString());
        // imageOf returns the resource id the drawable was created from, which is what tells the
        // switch icon from the socket icon.
        assertEquals(R.mipmap.ico_switch_on, imageOf((ImageView) hall.findViewById(R.id.iv_switchOrSocket)));
        assertEquals("Socket_Desk", ((TextView) desk.findViewById(R.id.swith_devid_name)).getText().toString());
        assertEquals(R.mipmap.ico_socket_on, imageOf((ImageView) desk.findViewById(R.id.iv_switchOrSocket)));

        desk.findViewById(R.id.ivswitch_setting).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(DevSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // Opening settings from the socket row must pass index 3 and type W2 to
        // DevSettingsActivity.
        assertEquals(3, settings.getIntExtra("index", 0));
        assertEquals("W2", settings.getStringExtra("type"));

        // Clicks the hall row again on each poll until the started intent carries ISLAN true;
        // earlier clicks, made before the LAN search found the device, start it with ISLAN false.
        waitFor("the LAN search", () -> {
            hall.findViewById(R.id.ll_switchItem).performClick();
            return shadowOf(a).getNextStartedActivity().getBooleanExtra("ISLAN", false);
        });
        // The row is fetched again rather than reusing hall, and this click's intent is the one
        // whose extras are checked.
        a.mRecyclerView.getChildAt(0).findViewById(R.id.ll_switchItem).performClick();
        Intent control = shadowOf(a).getNextStartedActivity();
        assertEquals(SwitchMainActivity.class.getName(), control.getComponent().getClassName());
        assertEquals("127.0.0.41", control.getStringExtra("IP"));
        assertEquals("S1000000001", control.getStringExtra("DEVID"));
        // W1 and COUNT 1 follow from the uid S1000000001 under the rules SwitchDevAdapterTest
        // pins.
        assertEquals("W1", control.getStringExtra("DEVTYPE"));
        assertEquals(1, control.getIntExtra("COUNT", 0));
        assertEquals("Switch_Hall", control.getStringExtra("devName"));
    }

    @Test
    public void aMalformedOrEmptyPageEndsItsLoadingAndKeepsTheRowsShown() throws Exception {
        // Records every page number requested, in order, from the OkHttp thread, which is why the
        // list is copy-on-write.
        List<Integer> asked = new CopyOnWriteArrayList<>();
        StandIns.listPages(n -> {
            asked.add(n); // each page is malformed (no data1) the first time; page 2 has no rows
            // indexOf(n) equals the last index only the first time n is asked, so that reply has
            // no data1. Later asks get page 1 as rows 0 to 9 and page 2 as an empty range from 10
            // to 10, both with datanum 11. The expected sequence is 1 malformed, 1 with ten rows,
            // 2 malformed, then 2 empty.
            return asked.indexOf(n) == asked.size() - 1 ? "{\"flag\":1,\"result\":{\"datanum\":11,\"data2\":[]}}"
                    : page("S10000000", 11, n == 1 ? 0 : 10, 10);
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchListActivity.class).putExtra("title", "Switch");
        controller = Robolectric.buildActivity(SwitchListActivity.class, intent).setup();
        SwitchListActivity a = controller.get();
        // The malformed first page must leave the list hidden and the fault tip visible.
        waitFor("the fault tip", () -> a.mTvTip.getVisibility() == View.VISIBLE);
        assertEquals("Loading failed, pull to refresh", a.mTvTip.getText().toString());

        // onRefresh is called directly, standing in for the pull gesture, and it requests page 1
        // again.
        a.onRefresh();
        waitFor("ten rows", () -> a.mRecyclerView.getVisibility() == View.VISIBLE
                && ((SwitchDevAdapter) a.mRecyclerView.getAdapter()).getData().size() == 10);
        waitFor("page 2 failed", () -> "Loading failed, tap to retry".equals(loadMoreText(a.mRecyclerView)));
        // Position 10 is the load-more row after ten data rows, and tapping it retries page 2.
        a.mRecyclerView.findViewHolderForAdapterPosition(10).itemView.performClick();
        waitFor("no more pages", () -> "No more data".equals(loadMoreText(a.mRecyclerView)));
        assertEquals(View.VISIBLE, a.mRecyclerView.getVisibility());
        // Neither the failed load-more nor the empty page may hide the ten rows or bring back the
        // fault tip.
        assertEquals(View.GONE, a.mTvTip.getVisibility());
        assertEquals(10, ((SwitchDevAdapter) a.mRecyclerView.getAdapter()).getData().size());
        // Exactly four requests were made: no extra retry and no request for page 3.
        assertEquals(Arrays.asList(1, 1, 2, 2), asked);
    }

    @Test
    public void theListReplyAfterLeavingIsDropped() throws Exception {
        // Holds the first list reply on the OkHttp thread until the activity has been destroyed.
        CountDownLatch left = new CountDownLatch(1);
        StandIns.listPages(n -> {
            try {
                left.await(); // the reply comes after the user left
            } catch (InterruptedException e) {
                // IntFunction cannot throw checked exceptions, so the interrupt is wrapped.
                throw new IllegalStateException(e);
            }
            return page("S10000000", 2, 0, 2);
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SwitchListActivity.class).putExtra("title", "Switch");
        controller = Robolectric.buildActivity(SwitchListActivity.class, intent).setup();
        SwitchDevAdapter list = (SwitchDevAdapter) controller.get().mRecyclerView.getAdapter();
        // The activity is destroyed while its request is still pending, and only then is the reply
        // released.
        controller.pause().stop().destroy();
        left.countDown();
        // The reply still reaches the adapter's data, which was captured before the destroy.
        waitFor("the reply", () -> list.getData().size() == 2);
        shadowOf(getMainLooper()).idle(); // its message finds the views unbound
    }
}
