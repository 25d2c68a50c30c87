package com.example.diqee.diqeenet.RouteMoudle.activity;

import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.await;
import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.onHomeRouter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.RouterStandIns;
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
import org.robolectric.shadows.ShadowToast;

/** The add-router wizard as OnlineRouterAct's add button starts it. */
@RunWith(RobolectricTestRunner.class)
public class RouterConnectActTest {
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
    public void detectsTheAccessAndBindsTheNewRouterOnce() throws Exception {
        // a router the phone is on that no account holds yet
        Router added = new Router("W0000000009", "127.0.0.53", false).start();
        routers.add(added);
        onHomeRouter(added);
        final RouterConnectAct connect = Robolectric.buildActivity(RouterConnectAct.class).setup().get();
        await(() -> connect.findViewById(R.id.btn_next_step).getVisibility() == View.VISIBLE);
        assertEquals(connect.getString(R.string.detected_without_dialing), ((TextView) connect.findViewById(R.id.tv_noneed_dial)).getText().toString());
        assertEquals("@@8007{\"devid\":\"W0000000009\"}0001##", added.received.get(0));

        connect.findViewById(R.id.btn_next_step).performClick();
        Intent next = shadowOf(connect).getNextStartedActivity();
        assertEquals(RouteChackServerAct.class.getName(), next.getComponent().getClassName());
        RouteChackServerAct check = Robolectric.buildActivity(RouteChackServerAct.class, next).setup().get();
        check.findViewById(R.id.add_button).performClick();
        await(() -> check.getString(R.string.add_equipment_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(OnlineRouterAct.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
        assertTrue(RouterStandIns.http("/DevCloud/Equipment/queryUserEquipment?userID=13800138000&page=1&size=10&devtype=1", null)
                .contains("W0000000009"));

        // asked again, the account already holds it
        final RouteChackServerAct again = Robolectric.buildActivity(RouteChackServerAct.class, next).setup().get();
        again.findViewById(R.id.add_button).performClick();
        await(() -> again.getString(R.string.device_has_been_bound_to_add_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.findViewById(R.id.add_button).isEnabled());
    }

    @Test
    public void otherAccessDialsBroadbandAndOpensTheRouter() throws Exception {
        Router home = routers.get(0);
        onHomeRouter(home);
        // as RouterConnectAct's "choose other" starts it
        RouterInternetAccessAct access = Robolectric.buildActivity(RouterInternetAccessAct.class).setup().get();
        access.findViewById(R.id.btn_broadband_dial).performClick();
        Intent next = shadowOf(access).getNextStartedActivity();
        final NetSetStatuAct dial = Robolectric.buildActivity(NetSetStatuAct.class, next).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(dial.getString(R.string.broadband_dial), ((TextView) dial.findViewById(R.id.linkto_net)).getText().toString());
        ((EditText) dial.findViewById(R.id.et_account)).setText("pppoe-user");
        ((EditText) dial.findViewById(R.id.et_passw)).setText("secret");
        dial.findViewById(R.id.connect_button).performClick();
        await(() -> home.wanType == 3);
        assertEquals("pppoe-user", home.account);
        assertEquals("secret", home.wan.get("passwd"));
        await(() -> shadowOf(dial).peekNextStartedActivity() != null);
        assertEquals(RouterMianActivity.class.getName(), shadowOf(dial).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, RouterNumber.NetWorkingStatus);
    }
}
