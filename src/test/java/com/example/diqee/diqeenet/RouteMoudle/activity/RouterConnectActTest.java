/*
 * Tests the add-router wizard and the broadband dial screen. The add path goes from
 * RouterConnectAct's access detection to RouteChackServerAct's bind; the dial path goes from
 * RouterInternetAccessAct through NetSetStatuAct to RouterMianActivity. Other tests check how
 * these screens behave when a router sends an unreadable reply, when the screen is recreated,
 * after the screen is left, and when the socket server gives empty answers. Static helpers set up
 * a UDP router that answers every datagram and a line-per-connection TCP app server, and drive the
 * main looper in real time. RouterMianActivityTest reuses crashesWithRouterAnswering, which
 * collects the crashes of background threads.
 */
package com.example.diqee.diqeenet.RouteMoudle.activity;

import static android.os.Looper.getMainLooper;
import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.HOME;
import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.await;
import static com.example.diqee.diqeenet.RouteMoudle.RouterStandIns.onHomeRouter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RouteMoudle.RouterStandIns;
import com.example.diqee.diqeenet.RouteMoudle.data.RouterNumber;

import devices.Router;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The add-router wizard as OnlineRouterAct's add button starts it. */
@RunWith(RobolectricTestRunner.class)
public class RouterConnectActTest {
    /**
     * Routers started in setUp; tests may append to it so that tearDown stops them too.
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
    public void detectsTheAccessAndBindsTheNewRouterOnce() throws Exception {
        // a router the phone is on that no account holds yet
        Router added = new Router("W0000000009", "127.0.0.53", false).start();
        // Added to routers so that tearDown's stop closes it as well.
        routers.add(added);
        onHomeRouter(added);
        final RouterConnectAct connect = Robolectric.buildActivity(RouterConnectAct.class).setup().get();
        // The next button only appears once access detection has finished.
        await(() -> connect.findViewById(R.id.btn_next_step).getVisibility() == View.VISIBLE);
        assertEquals(connect.getString(R.string.detected_without_dialing), ((TextView) connect.findViewById(R.id.tv_noneed_dial)).getText().toString());
        // The wizard's first frame to the new router carries that router's devid.
        assertEquals("@@8007{\"devid\":\"W0000000009\"}0001##", added.received.get(0));

        connect.findViewById(R.id.btn_next_step).performClick();
        Intent next = shadowOf(connect).getNextStartedActivity();
        assertEquals(RouteChackServerAct.class.getName(), next.getComponent().getClassName());
        // Built from the captured intent, so whatever the wizard put into it reaches the check
        // screen.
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
        // Runs the work posted during setup, so linkto_net holds its text before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(dial.getString(R.string.broadband_dial), ((TextView) dial.findViewById(R.id.linkto_net)).getText().toString());
        ((EditText) dial.findViewById(R.id.et_account)).setText("pppoe-user");
        ((EditText) dial.findViewById(R.id.et_passw)).setText("secret");
        dial.findViewById(R.id.connect_button).performClick();
        // The router records wanType 3 once the dial request has reached it; account and the
        // "passwd" entry of wan come from the same request.
        await(() -> home.wanType == 3);
        assertEquals("pppoe-user", home.account);
        assertEquals("secret", home.wan.get("passwd"));
        // peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below can
        // still take it.
        await(() -> shadowOf(dial).peekNextStartedActivity() != null);
        assertEquals(RouterMianActivity.class.getName(), shadowOf(dial).getNextStartedActivity().getComponent().getClassName());
        // The app's NetWorkingStatus must match the wanType the router now reports.
        assertEquals(3, RouterNumber.NetWorkingStatus);
    }

    @Test
    public void anUnreadableAccessReplyOffersTheOtherWays() throws Exception {
        // The finally block closes this socket even when the wait times out, so later tests do not
        // meet an open router.
        DatagramSocket router = routerAnswering("OK");
        try {
            final RouterConnectAct connect = Robolectric.buildActivity(RouterConnectAct.class).setup().get();
            // Waits in real time because the socket path sleeps for real; the screen must fall
            // back to cannot_connect.
            awaitReal(() -> connect.getString(R.string.cannot_connect).equals(((TextView) connect.findViewById(R.id.tv_noneed_dial)).getText().toString()));
        } finally {
            router.close();
        }
    }

    @Test
    public void aRecreatedDialScreenShowsOneForm() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetSetStatuAct.class).putExtra("status", "broadband_dial");
        // The "status" extra picks the broadband dial form.
        ActivityController<NetSetStatuAct> dial = Robolectric.buildActivity(NetSetStatuAct.class, intent).setup();
        dial.recreate();
        shadowOf(getMainLooper()).idle();
        // A count of one means recreating the screen left a single form in netset_fra rather than
        // one per creation.
        assertEquals(1, ((ViewGroup) dial.get().findViewById(R.id.netset_fra)).getChildCount());
    }

    @Test
    public void aCheckAnsweredAfterLeavingTouchesNoView() throws Exception {
        RouterNumber.WifiUUID = HOME; // already on the account
        ActivityController<RouteChackServerAct> check = Robolectric.buildActivity(RouteChackServerAct.class).setup();
        check.get().findViewById(R.id.add_button).performClick();
        // Leaves the screen right after the click, so the answer arrives only after destroy;
        // idleAWhile then gives it time to land.
        check.pause().stop().destroy();
        idleAWhile();
    }

    @Test
    public void theSocketAddReportsAReplyWithoutListOrLine() throws Exception {
        RouterNumber.WifiUUID = "W0000000009";
        // Setting isUserHttp to false sends the check and the add over the socket server below.
        // The flag is static, so the finally block sets it back to true for later tests.
        Config.isUserHttp = false;
        // the check answers without its list, then with an empty one; the add's connection closes unanswered
        ServerSocket server = appServer("{}", "{\"data\":\"[]\"}", null);
        try {
            final RouteChackServerAct check = Robolectric.buildActivity(RouteChackServerAct.class).setup().get();
            final View add = check.findViewById(R.id.add_button);
            for (int i = 0; i < 2; i++) {
                add.performClick();
                // The button stays disabled until the reply or failure is handled; awaitReal then
                // waits for it to come back on.
                assertFalse(add.isEnabled());
                awaitReal(add::isEnabled);
                assertEquals(check.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
            }
        } finally {
            Config.isUserHttp = true;
            server.close();
        }
    }

    /** A router at 127.0.0.60 (made WiFiLanIp) that answers every datagram with reply until closed. */
    static DatagramSocket routerAnswering(final String reply) throws Exception {
        // The reply ignores the frame, so every datagram gets the same text.
        DatagramSocket router = RouterStandIns.answering("127.0.0.60", 0, frame -> reply, null);
        // WiFiLanIp is the address the app sends its router frames to, so it must point at this
        // socket.
        RouterNumber.WiFiLanIp = "127.0.0.60";
        return router;
    }

    /** The app's socket server (appdata.vendor.example:9006): each connection in turn reads the request, gets its line (null: none) and is closed. */
    static ServerSocket appServer(final String... lines) throws Exception {
        // Listens on loopback port 9006 and allows up to 5 pending connections.
        final ServerSocket server = new ServerSocket(9006, 5, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            for (String line : lines) {
                // accept blocks, and each line serves exactly one connection in order.
                // try-with-resources closes the socket after the reply, and with no reply when the
                // line is null.
                try (Socket s = server.accept()) {
                    // Only one read of up to 4096 bytes happens before the reply, so the request
                    // is expected to arrive in that single read.
                    s.getInputStream().read(new byte[4096]);
                    if (line != null) s.getOutputStream().write((line + "\n").getBytes());
                } catch (IOException closed) {
                    // Closing the server makes accept throw, which ends this thread even if some
                    // lines were never served.
                    return;
                }
            }
        }).start();
        return server;
    }

    /** Runs step with a router at 127.0.0.60 answering reply; gives the traces of the threads of screen that died meanwhile. */
    static String crashesWithRouterAnswering(String reply, Class<?> screen, Callable<?> step) throws Exception {
        // Copy-on-write because the handler runs on the dying threads while the test thread reads
        // the list.
        final List<String> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Each crash is recorded as its stack trace in text form; the previous handler is kept so
        // finally can restore it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(Arrays.toString(e.getStackTrace())));
        DatagramSocket router = routerAnswering(reply);
        try {
            step.call();
            idleAWhile();
        } finally {
            router.close();
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // Keeps only traces that name the screen's class, so a crash on another thread does not
        // count; with no crash left the result is "[]".
        crashes.removeIf(trace -> !trace.contains(screen.getName()));
        return crashes.toString();
    }

    /** Runs the main looper until the condition holds, for at most 15 s of real time (the socket paths sleep for real). */
    static void awaitReal(Callable<Boolean> condition) throws Exception {
        // 15_000_000_000 ns is 15 s.
        long end = System.nanoTime() + 15_000_000_000L;
        while (!condition.call()) {
            if (System.nanoTime() > end) throw new AssertionError("timed out waiting");
            // idleFor moves the looper's clock 100 ms ahead and runs whatever falls due; the real
            // 50 ms sleep lets socket threads make progress between checks.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Runs the main looper for about 2 s of real time, so that late replies reach the handlers. */
    static void idleAWhile() throws Exception {
        long end = System.nanoTime() + 2_000_000_000L;
        // The condition only turns true once 2 s of real time have passed, so awaitReal keeps
        // idling the looper until then.
        awaitReal(() -> System.nanoTime() > end);
    }
}
