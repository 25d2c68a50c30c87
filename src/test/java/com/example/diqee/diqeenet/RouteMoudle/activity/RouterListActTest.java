/*
 * Tests RouterListAct, the LAN search list, along with AddDevAct's lifecycle. setUp starts the
 * routers without signing in, and tearDown stops them. The first test checks that a search finds
 * the home router and sets WiFiLanIp, that a second search replaces the adapter, and that one tap
 * starts one check screen. The other two tests destroy the search screen while its result is still
 * waiting, and read ActivityManger's private stack by reflection to check that a closed AddDevAct
 * is not held.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.HOME;
import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.await;
import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.RouterStandIns;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;

import devices.Router;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Stack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The LAN search list as AddDevAct's search row starts it. */
@RunWith(RobolectricTestRunner.class)
public class RouterListActTest {
    private List<Router> routers;

    @Before
    public void setUp() throws Exception {
        routers = RouterStandIns.start();
    }

    @After
    public void tearDown() {
        RouterStandIns.stop(routers);
    }

    @Test
    public void findsTheRouterAndATapAfterTwoSearchesOpensOneScreen() throws Exception {
        RouterNumber.WifiUUID = HOME; // as the router list's search left it
        final RouterListAct activity = Robolectric.buildActivity(RouterListAct.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The adapter starts out null, so it is checked before the child count.
        await(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("127.0.0.51", RouterNumber.WiFiLanIp);
        assertEquals("127.0.0.51", ((TextView) list.getChildAt(0).findViewById(R.id.tv_router_ip)).getText().toString());
        final RecyclerView.Adapter first = list.getAdapter();
        activity.onRefresh();
        // The adapter is compared by identity: a new one means the second search has finished and
        // rebuilt the list.
        await(() -> list.getAdapter() != first && list.getChildCount() == 1);

        tap(list, 0);
        assertEquals(RouteChackServerAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second null read shows the tap started exactly one screen, even after two searches.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aSearchEndingAfterLeavingTouchesNoView() throws Exception {
        ActivityController<RouterListAct> controller = Robolectric.buildActivity(RouterListAct.class).create();
        Thread.sleep(3000); // the search ends (after 2 s) and its message waits for the main thread
        // No assertion: the test fails only if an exception from handling the late message reaches
        // it.
        controller.destroy();
    }

    @Test
    public void aClosedAddScreenIsLetGo() throws Exception {
        ActivityController<AddDevAct> add = Robolectric.buildActivity(AddDevAct.class).setup();
        add.pause().stop().destroy();
        // activityStack is private and static, so it is read through reflection; get(null) works
        // because the field is static.
        Field stack = ActivityManger.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        assertFalse(((Stack<?>) stack.get(null)).contains(add.get()));
    }
}
