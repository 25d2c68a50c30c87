/*
 * Tests OnlineRouterAct, the account's router list, under Robolectric. setUp signs in and starts
 * the routers; tearDown stops the same list, so each test begins with the same account and
 * devices. The first test waits for two rows and checks their text. It then checks that the home
 * row opens RouterMianActivity while the office row only shows a toast, and that a delete leaves
 * both the list and the server without the office router. The second test checks paging past ten
 * rows. The third destroys the screen while its list request is still pending.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.HOME;
import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.await;
import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.RouterStandIns;
import com.example.diqee.diqeenet.RouteMoudle.bean.newRouteBean;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;

import devices.Router;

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
public class OnlineRouterActTest {
    /**
     * Filled by RouterStandIns.start() in setUp and handed back to RouterStandIns.stop() in
     * tearDown.
     */
    private List<Router> routers;

    @Before
    public void setUp() throws Exception {
        RouterStandIns.signIn(RuntimeEnvironment.getApplication());
        routers = RouterStandIns.start();
    }

    @After
    public void tearDown() {
        RouterStandIns.stop(routers);
    }

    @Test
    public void listsTheRoutersOpensTheOneThePhoneIsOnAndDeletes() throws Exception {
        // as RemotemodeFra starts it from the router entry
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineRouterAct.class).putExtra("title", "Router");
        // setup() runs the whole start-up sequence, but the rows arrive later from the network, so
        // every check below waits through await first.
        OnlineRouterAct activity = Robolectric.buildActivity(OnlineRouterAct.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Waits on both conditions so the taps below compare rows against the home router's id
        // rather than a value left over from an earlier test.
        await(() -> rows(list) == 2 && HOME.equals(RouterNumber.WifiUUID));
        // The title is the "title" extra followed by the device_list string, for example "Router"
        // plus that text.
        assertEquals("Router" + activity.getString(R.string.device_list), text(activity, R.id.route_title));
        assertEquals("Router_Home", text(list, 0, R.id.tv_router_name));
        assertEquals("W0000000002", text(list, 1, R.id.tv_router_mac));
        assertEquals("127.0.0.51", RouterNumber.WiFiLanIp);
        // received keeps frames in arrival order, so index 0 is the first thing the app sent the
        // home router.
        assertTrue(routers.get(0).received.get(0).startsWith("@@8001{"));

        // the phone is on the home router's Wi-Fi: the office row does not open
        tap(list, 1);
        assertEquals(activity.getString(R.string.connect_to_WIFI_mismatch), ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity removes the intent it returns, so null here means the refused tap
        // queued nothing, and the next call sees only the home row's start.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        tap(list, 0);
        assertEquals(RouterMianActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // delete the office router from the account
        list.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> rows(list) == 1);
        assertEquals(activity.getString(R.string.deleSucceed), ShadowToast.getTextOfLatestToast());
        // Asks the server directly, so the check covers the account itself and not just the
        // adapter.
        assertFalse(RouterStandIns.http("/DevCloud/Equipment/queryUserEquipment?userID=13800138000&page=1&size=10&devtype=1", null)
                .contains("W0000000002"));
    }

    @Test
    public void loadsTheSecondPageOnceBelowTheFirst() throws Exception {
        String token = com.example.diqee.diqeenet.APP.Utils.PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "token");
        // i from 10 to 19 gives ids W0000000010 to W0000000019; with the two routers already on
        // the account that makes 12.
        for (int i = 10; i < 20; i++) { // ten more routers on the account: 12 in all
            RouterStandIns.http("/DevCloud/Equipment/RegistEquipment", "tokenid=" + token + "&devid=W00000000" + i + "&devname=Router_" + i + "&devtype=1&type=0");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineRouterAct.class).putExtra("title", "Router");
        OnlineRouterAct activity = Robolectric.buildActivity(OnlineRouterAct.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Only the first page of ten arrives before the list is scrolled.
        await(() -> rows(list) == 10);
        // scrolled to the end, the load-more row asks for page 2 (the first ask shows "failed, tap to retry")
        await(() -> {
            // The adapter's item count includes the load-more row, so count - 1 is that row; each
            // pass scrolls to it and clicks it only once it has a listener, which is the retry
            // state.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            View last = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            if (last != null && last.hasOnClickListeners()) last.performClick();
            return rows(list) > 10;
        });
        await(() -> rows(list) == 12);
        List<newRouteBean.ResultBean> data = ((BaseQuickAdapter) list.getAdapter()).getData();
        assertEquals("W0000000019", data.get(11).getDevid());
        // Counts entries that are distinct under the bean's equals; 12 means no row of page 2 was
        // added twice.
        assertEquals(12, new java.util.HashSet<>(data).size());
    }

    /** Data rows; the list also shows the load-more row. */
    static int rows(RecyclerView list) {
        return ((BaseQuickAdapter) list.getAdapter()).getData().size();
    }

    static String text(OnlineRouterAct activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(RecyclerView list, int row, int id) {
        // getChildAt indexes views that are laid out, which match adapter positions only while the
        // list stays unscrolled.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void aListAnsweredAfterLeavingTouchesNoView() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OnlineRouterAct.class).putExtra("title", "Router");
        // create() alone starts the list request in onCreate but never resumes the screen.
        ActivityController<OnlineRouterAct> controller = Robolectric.buildActivity(OnlineRouterAct.class, intent).create();
        Thread.sleep(1500); // the answer waits on the main thread, which runs it once the screen is destroyed
        // There is no assertion: the test fails only if something thrown while the late answer is
        // handled reaches it.
        controller.destroy();
    }
}
