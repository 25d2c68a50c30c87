/*
 * Drives AddSwitchActivity under Robolectric against a freshly reset, signed-in cloud and the
 * sweepers and switches started from stubs/devices.txt, with each test starting one more device of
 * its own. Activities are opened through open, which records their controllers so tearDown can
 * destroy them before any device is stopped. searchAndPick runs the LAN search, waits for the
 * result dialog to settle at an exact row count and clicks the row of a uid. done confirms the
 * form and expects the activity to finish with result code 110. The switch test also passes
 * through HelpActivity, a confirmation dialog and SwitchWifiSettingActivity before binding.
 */
package com.example.diqee.diqeenet.RmSwitchMouble.activity;

import static android.os.Looper.getMainLooper;
import static com.example.diqee.diqeenet.RmSwitchMouble.StandIns.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.HelpActivity;
import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.RmSwitchMouble.StandIns;

import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowNetworkInfo;

import devices.Sweeper;
import devices.SwitchSocket;

@RunWith(RobolectricTestRunner.class)
public class AddSwitchActivityTest {
    /**
     * Every device started for the test, including those added inside a test; tearDown stops them
     * all after the activities are gone.
     */
    private final List<Sweeper> sweepers = new ArrayList<>();
    private final List<SwitchSocket> switches = new ArrayList<>();
    /**
     * Controllers of each activity opened through open, destroyed in tearDown in the order they
     * were opened.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Must run before any activity opens, because it resets the cloud and stores the token and
        // account the screens read.
        StandIns.signIn();
        sweepers.addAll(Sweeper.startAll("stubs/devices.txt"));
        switches.addAll(SwitchSocket.startAll("stubs/devices.txt"));
    }

    @After
    public void tearDown() throws Exception {
        // Activities are destroyed and the looper idled before the devices stop, so messages
        // already posted by the screens run while the devices still answer.
        for (ActivityController<?> c : controllers) c.pause().stop().destroy();
        shadowOf(getMainLooper()).idle();
        for (Sweeper s : sweepers) s.stop();
        for (SwitchSocket s : switches) s.stop();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass overwrites any component on the intent with type, so an intent from
        // getNextStartedActivity can be passed here as it is.
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        controllers.add(c);
        return c.get();
    }

    /** Searches the LAN, waits for the result list to hold count rows and picks the row of uid. */
    private void searchAndPick(AddSwitchActivity a, int count, String uid) throws Exception {
        a.findViewById(R.id.search_in_lan_ll).performClick();
        // Waits until the latest dialog is a showing AlertDialog whose result list holds exactly
        // count rows.
        waitFor(count + " rows", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.search_list_camera)).getCount() == count);
        // After the pause and an idle, the assert below fails if a late answer added a row past
        // count.
        Thread.sleep(1500); // nothing more comes
        shadowOf(getMainLooper()).idle();
        ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.search_list_camera);
        assertEquals(count, rows.getCount());
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are matched on the end of their uid text, and every matching row is clicked,
            // not just the first one.
            if (((TextView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.txt_camera_uid)).getText().toString().endsWith(uid)) {
                rows.performItemClick(null, i, i);
            }
        }
    }

    private static void done(AddSwitchActivity a) throws Exception {
        // tv_done is looked up from the root view of the title, not through the activity's content
        // view.
        a.tv_title.getRootView().findViewById(R.id.tv_done).performClick();
        waitFor("the device bound", a::isFinishing);
        // Only a finished activity with result code 110 counts as a bound device.
        assertEquals(110, shadowOf(a).getResultCode());
    }

    @Test
    public void addsASweeperFoundOnTheLan() throws Exception {
        // Sets addSwitch ahead of time, so this test does not reach the confirmation dialog that
        // the switch test has to accept to set the same flag.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "addSwitch", true);
        // Starts a sweeper in addition to those from the file, and the search below then expects
        // three rows in all.
        sweepers.add(new Sweeper("R0000000009", "127.0.0.33", 11000).start());
        AddSwitchActivity a = open(AddSwitchActivity.class, new Intent().putExtra("Act", "Sweeper").putExtra("isAddSwitch", false));
        assertEquals("Add Sweeper", a.tv_title.getText().toString());

        searchAndPick(a, 3, "R0000000009");
        // Picking a row fills in the default name for the device type and the chosen uid.
        assertEquals("Sweeping robot", a.etName.getText().toString());
        assertEquals("R0000000009", a.etUid.getText().toString());
        done(a);
    }

    @Test
    public void addsASwitchAfterTheHelpAndSetsUpItsWifi() throws Exception {
        switches.add(new SwitchSocket("S1300000009", "127.0.0.43", 11000).start());
        AddSwitchActivity a = open(AddSwitchActivity.class, new Intent().putExtra("Act", "Switch").putExtra("isAddSwitch", true));

        // Advances the looper clock by 150 ms, within which the activity is expected to start
        // HelpActivity with style 3.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(150));
        Intent help = shadowOf(a).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(3, help.getIntExtra("style", 0));
        // Cancelling the help screen leads to an AlertDialog, and its positive button is what sets
        // the addSwitch flag checked below.
        shadowOf(a).receiveResult(help, Activity.RESULT_CANCELED, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(PreferencesUtils.getBoolean(a, "addSwitch"));

        searchAndPick(a, 3, "S1300000009");
        assertEquals("Switch", a.etName.getText().toString());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow ConnectivityManager reports a connected Wi-Fi network before the one-key
        // Wi-Fi click, and the test then expects that click to start an activity.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        a.findViewById(R.id.one_key_setting_wifi_ll).performClick();
        Intent wifi = shadowOf(a).getNextStartedActivity();
        // The started intent is opened as a real activity through open, so tearDown destroys it
        // along with the add screen.
        SwitchWifiSettingActivity w = open(SwitchWifiSettingActivity.class, wifi);
        ((EditText) w.findViewById(R.id.switch_wifi_ssid)).setText("HomeNet");
        ((EditText) w.findViewById(R.id.switch_wifi_pwd)).setText("secret");
        w.findViewById(R.id.switch_wifi_start).performClick();
        TextView result = (TextView) w.findViewById(R.id.switch_wifi_result);
        // Waits until the result text reports a module address, which means a device has answered
        // the smartconfig run.
        waitFor("a module on the Wi-Fi", () -> result.getText().toString().startsWith("Device on Wi-Fi: 127.0.0."));
        // The third SwitchSocket in the list must have received the smartconfig text carrying
        // exactly the SSID and password typed above.
        assertEquals("smartconfig\nssid=HomeNet\npass=secret", switches.get(2).search.wifi);
        // The Wi-Fi screen is finished before done, so only the add screen is left to confirm the
        // bind.
        w.finish();
        done(a);
    }
}
