/*
 * Tests RouterMianActivity for the home router, reached through its tabs and the screens they
 * open. setUp starts the routers and makes the first one home through onHomeRouter. open sets the
 * router's wanType before the screen is built and waits until RouterNumber.NetWorkingStatus shows
 * the same value. Each test drives the views, then checks the router's recorded state: blacklist,
 * wan, wanType, hidden, wifiOn, timers and received frames. The last test checks, through
 * RouterConnectActTest's crash collector, that an "OK" reply from the router kills no thread
 * running these screens' code.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import static android.os.Looper.getMainLooper;
import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.await;
import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.onHomeRouter;
import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.tap;
import static com.example.diqee.diqeenet.RouteMoudle.activity.RouterConnectActTest.crashesWithRouterAnswering;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The router home as OnlineRouterAct opens it for the home router, with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class RouterMianActivityTest {
    private List<Router> routers;
    /**
     * The first started router, made home in setUp; the tests read its state to see what the app
     * sent.
     */
    private Router home;
    /**
     * Set by open or by the crash test; tab and the tests read it.
     */
    private RouterMianActivity activity;

    @Before
    public void setUp() throws Exception {
        routers = RouterStandIns.start();
        home = routers.get(0);
        onHomeRouter(home);
    }

    @After
    public void tearDown() {
        RouterStandIns.stop(routers);
    }

    private void open(int wanType) throws Exception {
        // Must be set before the build, because the screen reads the mode at start-up; the await
        // then confirms that the app has taken the value.
        home.wanType = wanType;
        activity = Robolectric.buildActivity(RouterMianActivity.class).setup().get();
        await(() -> RouterNumber.NetWorkingStatus == wanType);
    }

    private void tab(int index) {
        ((ViewGroup) activity.findViewById(R.id.navigateTabBar)).getChildAt(index).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void onlineDevicesBlacklistAndSettingsTabs() throws Exception {
        open(1);
        final RecyclerView devices = (RecyclerView) activity.findViewById(R.id.rv_online);
        final RecyclerView black = (RecyclerView) activity.findViewById(R.id.rv_blacklist);
        // The home router reports two online devices.
        await(() -> devices.getAdapter().getItemCount() == 2);
        assertEquals("Phone", text(devices.getChildAt(0), R.id.tv_router_name));
        assertEquals("A4:5E:60:11:22:01", text(devices.getChildAt(0), R.id.tv_router_mac));
        assertEquals("192.168.10.101", text(devices.getChildAt(0), R.id.tv_router_ip));

        // The delete button on a device row blacklists that device, so one list shrinks as the
        // other grows.
        devices.getChildAt(0).findViewById(R.id.btnDelete).performClick();
        await(() -> devices.getAdapter().getItemCount() == 1 && black.getAdapter().getItemCount() == 1);
        assertEquals("[A4:5E:60:11:22:01]", home.blacklist.toString());
        assertEquals("Phone", text(black.getChildAt(0), R.id.tv_router_name));
        // A tap selects the blacklist row before the remove button acts on it.
        tap(black, 0);
        activity.findViewById(R.id.btn_remove_black).performClick();
        await(() -> devices.getAdapter().getItemCount() == 2 && black.getAdapter().getItemCount() == 0);
        assertTrue(home.blacklist.isEmpty());

        // the settings tab restarts the router the list search found
        tab(3);
        activity.findViewById(R.id.ll_restart_route).performClick();
        // The dialog's right button confirms the restart.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rightBtn).performClick();
        await(() -> activity.getString(R.string.config_succeed).equals(ShadowToast.getTextOfLatestToast()));
        // The last frame the router received is the restart request, carrying the home router's
        // devid.
        assertEquals("@@8025{\"devid\":\"W0000000001\"}0001##", home.received.get(home.received.size() - 1));
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void networkTabSetsStaticIpAutoRelayAnd4G() throws Exception {
        // As the next check asserts, wanType 2 opens the network tab with static_ip checked.
        open(2);
        tab(1);
        RadioGroup modes = (RadioGroup) activity.findViewById(R.id.radio_group);
        assertEquals(R.id.static_ip, modes.getCheckedRadioButtonId());
        ((EditText) activity.findViewById(R.id.et_ip_addr)).setText("192.168.1.50");
        ((EditText) activity.findViewById(R.id.et_SubnetMask)).setText("255.255.255.0");
        ((EditText) activity.findViewById(R.id.et_mac)).setText("192.168.1.1");
        ((EditText) activity.findViewById(R.id.et_DNS)).setText("192.168.1.1");
        activity.findViewById(R.id.connect_button).performClick();
        await(() -> activity.getString(R.string.config_succeed).equals(ShadowToast.getTextOfLatestToast()));
        // The value typed into et_mac arrives at the router as "gw", so that field holds the
        // gateway.
        assertEquals("192.168.1.50", home.wan.get("ip"));
        assertEquals("192.168.1.1", home.wan.get("gw"));

        // automatic: confirm, then the router's addresses show after its search answer
        ((RadioButton) activity.findViewById(R.id.auto_connet)).performClick();
        // Runs the radio's click work so its confirm dialog exists before it is read.
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The address fields fill only after the router's search answer, hence the wait on
        // et_lan_ip.
        await(() -> "127.0.0.51".equals(text(activity.getWindow().getDecorView(), R.id.et_lan_ip)));
        assertEquals("10.20.0.51", text(activity.getWindow().getDecorView(), R.id.et_wan_ip));
        assertEquals(1, home.wanType);

        // Wi-Fi relay to the open network nearby
        ((RadioButton) activity.findViewById(R.id.wifi)).performClick();
        // The relay list is added later, so the view, its adapter and a count of 2 are checked in
        // that order to avoid reading a view that is not there yet.
        await(() -> activity.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter() != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 2);
        RecyclerView nearby = (RecyclerView) activity.findViewById(R.id.recyclerView);
        assertEquals("Neighbour-Open", text(nearby.getChildAt(0), R.id.tv_relay_name));
        tap(nearby, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> activity.getString(R.string.ralay_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Neighbour-Open", home.wan.get("dssid"));
        // After the relay, the router reports wanType 4.
        assertEquals(4, home.wanType);

        // 4G: the SIM is found, the switch is confirmed
        ((RadioButton) activity.findViewById(R.id.fourgnet)).performClick();
        // Waits until an AlertDialog is the latest dialog, is showing and has a positive button;
        // until then the SIM check is still running.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> RouterNumber.NetWorkingStatus == 5);
        assertEquals(5, home.wanType);
        activity.findViewById(R.id.query_current).performClick();
        // The usage text appears only after the query's answer arrives.
        await(() -> text(activity.getWindow().getDecorView(), R.id.curren_massge).contains("1.2 GB of 10 GB used"));
    }

    @Test
    public void gearOpensGeneralSettingsThatSwitchWifiAndHiding() throws Exception {
        // Set before open, so the hide switch starts checked from the router's state.
        home.hidden = 1;
        open(1);
        tab(1);
        activity.findViewById(R.id.iv_setting).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        final RouterGeneralAct general = Robolectric.buildActivity(RouterGeneralAct.class, next).setup().get();
        final Switch wifi = (Switch) general.findViewById(R.id.sw_wifi), hide = (Switch) general.findViewById(R.id.sw_hide);
        // The switches only reflect the router once its reply has arrived.
        await(() -> wifi.isChecked() && hide.isChecked());
        wifi.performClick();
        await(() -> home.wifiOn == 0);
        hide.performClick();
        await(() -> home.hidden == 0 && general.getString(R.string.config_succeed).equals(ShadowToast.getTextOfLatestToast()));
    }

    private void pickTime(RouterSetTimeAct set, int row, int hour, int minute) {
        // Idling first lets the previous dialog's work finish before this row is clicked.
        shadowOf(getMainLooper()).idle();
        set.findViewById(row).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void toolboxSavesATimedNetworkOffAndOpens4GTraffic() throws Exception {
        open(1);
        tab(2);
        activity.findViewById(R.id.ll_timeSwitch).performClick();
        Intent timers = shadowOf(activity).getNextStartedActivity();
        final RouterTimeSwichAct swich = Robolectric.buildActivity(RouterTimeSwichAct.class, timers).setup().get();
        swich.findViewById(R.id.rl_addTime).performClick();
        // rl_addTime starts RouterSetTimeAct for a result; the result intent is delivered by hand
        // at receiveResult below.
        ShadowActivity.IntentForResult add = shadowOf(swich).getNextStartedActivityForResult();
        RouterSetTimeAct set = Robolectric.buildActivity(RouterSetTimeAct.class, add.intent).setup().get();
        set.findViewById(R.id.ll_setCycle).performClick();
        View cycles = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((RadioButton) ((RadioGroup) cycles.findViewById(R.id.radioGroup)).getChildAt(2)).setChecked(true);
        assertEquals("Monday to Friday", text(set.getWindow().getDecorView(), R.id.tv_repeat_day));
        pickTime(set, R.id.ll_setShutTime, 23, 15);
        // 7:00 reaches the router as "7:0": the minutes are not padded.
        pickTime(set, R.id.ll_restoreTime, 7, 0);
        shadowOf(getMainLooper()).idle();
        set.findViewById(R.id.btn_save).performClick();
        // Hands set's result code and intent back to swich, as the returning activity would.
        shadowOf(swich).receiveResult(add.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        await(() -> swich.getString(R.string.config_succeed).equals(ShadowToast.getTextOfLatestToast()));
        // One timer holds the router's uid, the cycle and both times in the form the router stored
        // them.
        assertEquals("[8004 {devid=" + home.uid + ", cycle=2, offtime=23:15, ontime=7:0}]", home.timers.toString());

        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.ll_4gTraffic).performClick();
        Router4GAct traffic = Robolectric.buildActivity(Router4GAct.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("", text(traffic.getWindow().getDecorView(), R.id.tv_flow_used)); // nothing computes it
        traffic.findViewById(R.id.ll_usedTraffic).performClick();
        assertEquals(RouterUsedTrafficAct.class.getName(), shadowOf(traffic).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadableRouterRepliesLeaveTheAppRunning() throws Exception {
        // "[]" means no thread died with RouterMianActivity in its trace while the router answered
        // "OK" to every frame.
        assertEquals("[]", crashesWithRouterAnswering("OK", RouterMianActivity.class,
                () -> activity = Robolectric.buildActivity(RouterMianActivity.class).setup().get()));
        assertEquals("[]", crashesWithRouterAnswering("OK", RouterTimeSwichAct.class, () -> {
            RouterTimeSwichAct swich = Robolectric.buildActivity(RouterTimeSwichAct.class).setup().get();
            swich.findViewById(R.id.rl_addTime).performClick();
            // Passes the timer extras straight into the result, so RouterTimeSwichAct sends a save
            // without RouterSetTimeAct being built.
            shadowOf(swich).receiveResult(shadowOf(swich).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("cycle", 2).putExtra("offtime", "23:15").putExtra("ontime", "7:0"));
            return null;
        }));
    }
}
