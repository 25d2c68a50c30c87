package com.example.diqee.diqeenet.sweeper_moudle.activity;

import static android.os.Looper.getMainLooper;
import static com.example.diqee.diqeenet.RmSwitchMouble.StandIns.loadMoreText;
import static com.example.diqee.diqeenet.RmSwitchMouble.StandIns.page;
import static com.example.diqee.diqeenet.RmSwitchMouble.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.ErrorCode;
import com.example.diqee.diqeenet.APP.activity.DevSettingsActivity;
import com.example.diqee.diqeenet.CamHiMoudle.activity.ShareEquipmentList;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.StandIns;
import com.example.diqee.diqeenet.sweeper_moudle.adapter.SweeperAdapter;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import devices.Sweeper;

@RunWith(RobolectricTestRunner.class)
public class SweeperListActivityTest {
    private List<Sweeper> sweepers;
    private ActivityController<SweeperListActivity> controller;

    @Before
    public void setUp() throws Exception {
        StandIns.signIn();
        sweepers = Sweeper.startAll("stubs/devices.txt");
    }

    @After
    public void tearDown() throws Exception {
        StandIns.listPages(null);
        if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        for (Sweeper s : sweepers) s.stop();
    }

    private SweeperListActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweeperListActivity.class).putExtra("title", "Sweeper");
        controller = Robolectric.buildActivity(SweeperListActivity.class, intent).setup();
        SweeperListActivity a = controller.get();
        waitFor("the list", () -> rows(a) == 2 && a.mRecyclerView.getChildCount() >= 2
                && !a.mSwipeLayout.isRefreshing());
        return a;
    }

    private static int rows(SweeperListActivity a) {
        return ((SweeperAdapter) a.mRecyclerView.getAdapter()).getData().size();
    }

    private static String name(SweeperListActivity a, int row) {
        return ((TextView) a.mRecyclerView.getChildAt(row).findViewById(R.id.swith_devid_name)).getText().toString();
    }

    @Test
    public void listsTheSweepersAndOpensOneFoundOnTheLanLocally() throws Exception {
        SweeperListActivity a = open();
        assertEquals("Sweeper device list", a.sweeper_title.getText().toString());
        assertEquals("Sweeper_Hall", name(a, 0));
        assertEquals("Sweeper_Bedroom", name(a, 1));

        waitFor("the LAN search", () -> {
            a.mRecyclerView.getChildAt(1).findViewById(R.id.ll_switchItem).performClick();
            Intent started = shadowOf(a).getNextStartedActivity();
            return started.getBooleanExtra("isLocal", false) && "127.0.0.32".equals(started.getStringExtra("ip"));
        });
    }

    @Test
    public void aServerErrorIsShownOnceAndStopsTheSpinner() throws Exception {
        ACache.get(RuntimeEnvironment.getApplication()).put("UseCountLogin", "19900000000");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweeperListActivity.class).putExtra("title", "Sweeper");
        controller = Robolectric.buildActivity(SweeperListActivity.class, intent).setup();
        SweeperListActivity a = controller.get();
        waitFor("the error", () -> ShadowToast.shownToastCount() > 0);
        assertEquals(ErrorCode.getResult(a, 10005), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(a.mSwipeLayout.isRefreshing());
    }

    @Test
    public void swipeMenuRenamesSharesUnbindsAndGearOpensSettings() throws Exception {
        SweeperListActivity a = open();

        a.mRecyclerView.getChildAt(0).findViewById(R.id.switch_btn_rename).performClick();
        android.app.Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.input_rename)).setText("Kitchen");
        edit.findViewById(R.id.iv_btnBuyDev).performClick();
        waitFor("the new name", () -> "Kitchen".equals(name(a, 0)));

        a.mRecyclerView.getChildAt(0).findViewById(R.id.switch_btn_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareEquipmentList.class.getName(), share.getComponent().getClassName());
        assertEquals("R0000000001", share.getStringExtra("devId"));

        a.mRecyclerView.getChildAt(0).findViewById(R.id.ivswitch_setting).performClick();
        Intent settings = shadowOf(a).getNextStartedActivity();
        assertEquals(DevSettingsActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(2, settings.getIntExtra("index", 0));

        a.mRecyclerView.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the row gone", () -> rows(a) == 1);
        assertEquals("Device unbound", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMalformedFailedOrEmptyPageEndsItsLoadingAndKeepsTheRowsShown() throws Exception {
        List<Integer> asked = new CopyOnWriteArrayList<>();
        StandIns.listPages(n -> {
            asked.add(n); // the first time page 1 has no data1 and page 2 fails; then page 2 has no rows
            if (asked.indexOf(n) < asked.size() - 1) return page("R00000000", 11, n == 1 ? 0 : 10, 10);
            return n == 1 ? "{\"flag\":1,\"result\":{\"datanum\":11,\"data2\":[]}}"
                    : "{\"flag\":0,\"err_code\":10001,\"result\":\"error 10001\"}";
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweeperListActivity.class).putExtra("title", "Sweeper");
        controller = Robolectric.buildActivity(SweeperListActivity.class, intent).setup();
        SweeperListActivity a = controller.get();
        waitFor("the fault tip", () -> a.sweeper_tip.getVisibility() == View.VISIBLE);
        assertEquals("Loading failed, pull to refresh", a.sweeper_tip.getText().toString());
        assertFalse(a.mSwipeLayout.isRefreshing());

        a.onRefresh();
        waitFor("ten rows", () -> a.mRecyclerView.getVisibility() == View.VISIBLE && rows(a) == 10);
        waitFor("page 2 failed", () -> "Loading failed, tap to retry".equals(loadMoreText(a.mRecyclerView)));
        a.mRecyclerView.findViewHolderForAdapterPosition(10).itemView.performClick();
        waitFor("no more pages", () -> "No more data".equals(loadMoreText(a.mRecyclerView)));
        assertEquals(View.VISIBLE, a.mRecyclerView.getVisibility());
        assertEquals(10, rows(a));
        assertEquals(Arrays.asList(1, 1, 2, 2), asked);
    }

    @Test
    public void theListReplyAfterLeavingIsDropped() throws Exception {
        CountDownLatch left = new CountDownLatch(1);
        StandIns.listPages(n -> {
            try {
                left.await(); // the reply comes after the user left
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            return page("R00000000", 2, 0, 2);
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SweeperListActivity.class).putExtra("title", "Sweeper");
        controller = Robolectric.buildActivity(SweeperListActivity.class, intent).setup();
        SweeperAdapter list = (SweeperAdapter) controller.get().mRecyclerView.getAdapter();
        controller.pause().stop().destroy();
        left.countDown();
        waitFor("the reply", () -> list.getData().size() == 2);
        shadowOf(getMainLooper()).idle(); // its message finds the views unbound
    }
}
