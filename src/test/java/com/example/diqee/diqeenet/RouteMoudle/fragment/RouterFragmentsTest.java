/*
 * Hosts the router fragments one at a time in a bare Activity and runs them against the routers
 * from RouterStandIns.start. Some tests instead use a socket from RouterStandIns.answering, bound
 * to a chosen loopback address and giving canned replies. show and leave add and remove fragments
 * synchronously. repliedTo pairs a wait on the router's received frames with a short sleep and a
 * looper idle. The tests cover replies that arrive after a fragment is removed, a 4G switch that
 * ends late, two traffic queries, unframed replies, a relay search that gets no answer, and
 * SendDataClass.
 */
package com.example.diqee.diqeenet.RouteMoudle.fragment;

import static android.os.Looper.getMainLooper;
import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.RouterStandIns;
import com.example.diqee.diqeenet.RouteMoudle.bean.SendDataClass;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterPageData;

import devices.Router;

import java.net.DatagramSocket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The router's network and settings fragments in a plain activity, against the router stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class RouterFragmentsTest {
    private List<Router> routers;
    private Router home;
    private Activity activity;
    /**
     * Opened only by some tests; tearDown closes it when set, before the routers stop.
     */
    private DatagramSocket answerer;
    /**
     * A CopyOnWriteArrayList, so the test can read it while the answering socket's thread appends.
     */
    private final List<String> answered = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        routers = RouterStandIns.start();
        home = routers.get(0);
        RouterStandIns.onHomeRouter(home);
        // A plain Activity is enough, because fragments are added straight into
        // android.R.id.content.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        if (answerer != null) answerer.close();
        RouterStandIns.stop(routers);
    }

    private <F extends Fragment> F show(F fragment) {
        activity.getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // executePendingTransactions runs the commit now instead of on a later looper pass, so the
        // fragment's view exists when show returns. The idle then runs work the fragment posted
        // while starting.
        activity.getFragmentManager().executePendingTransactions();
        shadowOf(getMainLooper()).idle();
        return fragment;
    }

    private void leave(Fragment fragment) {
        activity.getFragmentManager().beginTransaction().remove(fragment).commit();
        // Unlike show, leave does not idle the looper, so anything the fragment already posted
        // runs only later, after it is gone.
        activity.getFragmentManager().executePendingTransactions();
    }

    private void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Waits until the router got a frame with this command, then lets its reply reach the handler. */
    private void repliedTo(String command) throws Exception {
        await(() -> home.received.stream().anyMatch(f -> f.startsWith("@@" + command)));
        // The sleep gives the reply real time to come back before the idle delivers queued
        // messages.
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void repliesThatComeAfterLeavingAreDropped() throws Exception {
        RouterSettingFra settings = show(new RouterSettingFra());
        // Restart asks for confirmation. Its btn_rightBtn sends 8025, and the fragment is removed
        // before that reply arrives.
        click(settings, R.id.ll_restart_route);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_rightBtn).performClick();
        leave(settings);
        repliedTo("8025");

        FixIpFrag fixed = show(new FixIpFrag());
        // All four fields get the same address so the connect button has input to send as 8010.
        for (int id : new int[] {R.id.et_ip_addr, R.id.et_SubnetMask, R.id.et_mac, R.id.et_DNS}) {
            ((TextView) fixed.getView().findViewById(id)).setText("192.168.1.1");
        }
        click(fixed, R.id.connect_button);
        leave(fixed);
        repliedTo("8010");

        // AutoConnectFra's dialog is read straight after show; confirming it sends 8014.
        AutoConnectFra auto = show(new AutoConnectFra());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        leave(auto);
        repliedTo("8014");

        // These two fragments send 8015 and 8012 on their own when shown, so each is removed at
        // once.
        leave(show(new WiFiRelyFra()));
        repliedTo("8015");

        leave(show(new Router4GConectFra()));
        repliedTo("8012");
    }

    @Test
    public void fourGSwitchThatEndsAfterLeavingIsStillRecorded() throws Exception {
        // Starts at 4; the test expects 5 once the switch reply is handled, even though the
        // fragment is removed by then.
        RouterNumber.NetWorkingStatus = 4;
        Router4GConectFra fourG = show(new Router4GConectFra());
        // The dialog is awaited rather than read right after show, then confirmed to send 8013.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        repliedTo("8013");
        leave(fourG);
        // Runs ten seconds of delayed main-looper tasks, so any timed step of the switch runs
        // after the fragment is gone.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(5, RouterNumber.NetWorkingStatus);
    }

    @Test
    public void twoTrafficQueriesEachKeepTheirReply() throws Exception {
        RouterNumber.NetWorkingStatus = 5;
        RouterNumber.WiFiLanIp = "127.0.0.99";
        answerer = RouterStandIns.answering("127.0.0.99", 1000, f -> "@@9029{\"4GMSM\":\"2 GB used\"}     0001##", answered);
        Router4GConectFra fourG = show(new Router4GConectFra());
        // Two queries with two seconds of looper time between them. Both must reach the socket,
        // and the parsed 4GMSM text must show.
        click(fourG, R.id.query_current);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(300);
        click(fourG, R.id.query_current);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(() -> answered.size() == 2);
        Thread.sleep(300);
        shadowOf(getMainLooper()).idle();
        assertEquals("2 GB used", ((TextView) fourG.getView().findViewById(R.id.curren_massge)).getText().toString());
        // The latest toast must not be the resend message, so neither query was reported as
        // failed.
        assertNotEquals(activity.getString(R.string.send_failed_please_resend), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void malformedRepliesEndInTheFailureShown() throws Exception {
        RouterNumber.WiFiLanIp = "127.0.0.99";
        // 8014 gets a good status and 8001 a search answer with one dip entry. Every other frame
        // gets bare JSON with no @@ head or tail.
        answerer = RouterStandIns.answering("127.0.0.99", 0, f -> f.startsWith("@@8014") ? "@@9014{\"status\":0}0001##"
                : f.startsWith("@@8001") ? "@@9001{\"devid\":\"W0000000001\",\"dip\":[\"10.20.0.51\"]}0001##"
                : "{\"status\":0}", answered);
        // the search answer holds one address only
        AutoConnectFra auto = show(new AutoConnectFra());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final TextView lan = (TextView) auto.getView().findViewById(R.id.et_lan_ip);
        await(() -> "127.0.0.99".equals(lan.getText().toString()));
        leave(auto);

        // the restart answer comes without its frame
        RouterSettingFra settings = show(new RouterSettingFra());
        click(settings, R.id.ll_restart_route);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_rightBtn).performClick();
        // The unframed restart reply must end in the config_faild toast with the confirm dialog
        // closed.
        await(() -> activity.getString(R.string.config_faild).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void relaySearchWithoutAnswerStopsTheSpinner() throws Exception {
        RouterNumber.WiFiLanIp = "127.0.0.98";
        WiFiRelyFra relay = show(new WiFiRelyFra());
        final SwipeRefreshLayout refresh = (SwipeRefreshLayout) relay.getView().findViewById(R.id.refreshLayout);
        // Refreshing is already on as soon as show returns and must turn off without an answer.
        assertTrue(refresh.isRefreshing());
        await(() -> !refresh.isRefreshing());
    }

    @Test
    public void sendDataClassSendsItsFrameAndSurvivesAnUnframedAnswer() throws Exception {
        final List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Collects exceptions thrown on any thread. The old handler is restored in finally so
        // later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
        try {
            final String frame = RouterPageData.SendSearBroPage(RouterNumber.searDev, home.uid);
            // The router's received list shows the frame arrived unchanged.
            new SendDataClass(null).sendData(frame);
            await(() -> home.received.contains(frame));

            RouterStandIns.stop(routers);
            answerer = RouterStandIns.answering("0.0.0.0", 0, f -> "{\"status\":0}", answered);
            new SendDataClass(null).sendData(RouterPageData.SendSearBroPage(RouterNumber.StringAutomaticInternet, home.uid));
            await(() -> answered.size() == 1);
            // Gives the reply time to be handled on its thread before the crash list is checked.
            Thread.sleep(300);
            assertEquals("[]", crashes.toString());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
