/*
 * Drives the Wi-Fi settings screen: each test fills the name and password fields, clicks save and
 * confirms the dialog that follows. The first test reaches the screen from the main activity's
 * settings tab. It then checks the new values on the router and the rename in the account's device
 * list. The second sends over the non-HTTP path to a server that gives no answer and expects the
 * failure toast. The third has the router answer 0 and expects an empty result from
 * crashesWithRouterAnswering. Static settings in RouterNumber and Config are set by each test
 * before its activity is built.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import static android.os.Looper.getMainLooper;
import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.await;
import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.onHomeRouter;
import static com.example.diqee.diqeenet.RouteMoudle.activity.RouterConnectActTest.appServer;
import static com.example.diqee.diqeenet.RouteMoudle.activity.RouterConnectActTest.awaitReal;
import static com.example.diqee.diqeenet.RouteMoudle.activity.RouterConnectActTest.crashesWithRouterAnswering;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.RouterStandIns;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;

import devices.Router;

import java.net.ServerSocket;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wi-Fi name and password, from the router home's settings tab. */
@RunWith(RobolectricTestRunner.class)
public class RouterSetWifiActTest {
    /**
     * The account's first page of up to 10 devices of type 1. It is queried through
     * RouterStandIns.http both to read the row id and to poll for the rename.
     */
    private static final String LIST = "/DevCloud/Equipment/queryUserEquipment?userID=13800138000&page=1&size=10&devtype=1";
    /**
     * Started fresh for each test and handed back to stop in tearDown, so no router state carries
     * over between tests; index 0 serves as the home router.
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
    public void renamesTheWifiOnTheRouterAndOnTheAccount() throws Exception {
        Router home = routers.get(0);
        onHomeRouter(home);
        // the server row id OnlineRouterAct hands on when the row is opened
        RouterNumber.WifiDevId = String.valueOf(new JSONObject(RouterStandIns.http(LIST, null))
                .getJSONObject("result").getJSONArray("data1").getJSONObject(0).getInt("id"));
        // setup runs the whole lifecycle. Clicking child 3 of the tab bar and idling the looper
        // makes the settings tab's views exist before ll_wifiset is looked up.
        RouterMianActivity main = Robolectric.buildActivity(RouterMianActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.navigateTabBar)).getChildAt(3).performClick();
        shadowOf(getMainLooper()).idle();
        main.findViewById(R.id.ll_wifiset).performClick();
        // Robolectric records started activities but does not launch them, so the recorded intent
        // is replayed into a new RouterSetWifiAct.
        final RouterSetWifiAct wifi = Robolectric.buildActivity(RouterSetWifiAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) wifi.findViewById(R.id.et_wifiname)).setText("Home-5G");
        ((EditText) wifi.findViewById(R.id.et_wifiPwd)).setText("longpassword");
        // Save shows an AlertDialog, and pressing its positive button is what sends the change.
        wifi.findViewById(R.id.btn_save).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for both the router's SSID and the screen finishing; the password is read only
        // after that, once the same update has landed.
        await(() -> "Home-5G".equals(home.ssid) && wifi.isFinishing());
        assertEquals("longpassword", home.password);
        // The server-side rename is polled on its own because it may land after the router change;
        // the row must still carry its device id.
        await(() -> RouterStandIns.http(LIST, null).contains("\"devname\":\"Home-5G\""));
        assertTrue(RouterStandIns.http(LIST, null).contains("W0000000001"));
    }

    @Test
    public void aSocketRenameClosedUnansweredShowsTheFailure() throws Exception {
        onHomeRouter(routers.get(0));
        RouterNumber.WifiDevId = "1";
        // false takes the rename off HTTP. The finally block puts it back to true so later tests
        // use HTTP again.
        Config.isUserHttp = false;
        // With a null answer the server sends no reply, which the test expects to end in the
        // config_faild toast.
        ServerSocket server = appServer((String) null);
        try {
            final RouterSetWifiAct wifi = Robolectric.buildActivity(RouterSetWifiAct.class).setup().get();
            ((EditText) wifi.findViewById(R.id.et_wifiname)).setText("Home-5G");
            ((EditText) wifi.findViewById(R.id.et_wifiPwd)).setText("longpassword");
            wifi.findViewById(R.id.btn_save).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            awaitReal(() -> ShadowToast.showedToast(wifi.getString(R.string.config_faild)));
        } finally {
            Config.isUserHttp = true;
            server.close();
        }
    }

    @Test
    public void anUnreadableRouterReplyLeavesTheAppRunning() throws Exception {
        // WifiUUID and WifiDevId are set by hand here instead of through onHomeRouter, before the
        // activity reads them at build time.
        RouterNumber.WifiUUID = RouterStandIns.HOME;
        RouterNumber.WifiDevId = "1";
        // The lambda's steps run under crashesWithRouterAnswering with the router answering 0; the
        // test expects the result to print as an empty list.
        assertEquals("[]", crashesWithRouterAnswering("0", RouterSetWifiAct.class, () -> {
            RouterSetWifiAct wifi = Robolectric.buildActivity(RouterSetWifiAct.class).setup().get();
            ((EditText) wifi.findViewById(R.id.et_wifiname)).setText("Home-5G");
            ((EditText) wifi.findViewById(R.id.et_wifiPwd)).setText("longpassword");
            wifi.findViewById(R.id.btn_save).performClick();
            // The click result is returned so the lambda has a value to hand back.
            return ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }));
    }
}
