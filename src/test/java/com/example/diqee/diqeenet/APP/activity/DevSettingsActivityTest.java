package com.example.diqee.diqeenet.APP.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.example.diqee.diqeenet.CamHiMoudle.activity.ShareEquipmentList;
import com.example.diqee.diqeenet.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DevSettingsActivityTest {

    @Before
    public void signIn() throws Exception {
        StandIns.signIn(RuntimeEnvironment.getApplication());
    }

    /** As the list's gear starts it (AirPurListAdapter). */
    private static DevSettingsActivity open(String devid, int position) throws Exception {
        JSONObject row = StandIns.device(devid);
        // The user id is read under either "userid" or "userID", whichever the row has.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DevSettingsActivity.class)
                .putExtra("index", 1).putExtra("id", row.getInt("id")).putExtra("position", position)
                .putExtra("devName", row.getString("devname")).putExtra("devId", devid)
                .putExtra("userId", row.has("userid") ? row.getString("userid") : row.getString("userID"));
        return Robolectric.buildActivity(DevSettingsActivity.class, intent).setup().get();
    }

    @Test
    public void renameAndShareGoToTheCloud() throws Exception {
        final DevSettingsActivity activity = open("A3800000001", 0);
        assertEquals("Purifier_Living", ((TextView) activity.findViewById(R.id.setting_devid_name)).getText().toString());

        activity.findViewById(R.id.setting_device_share).performClick();
        // getNextStartedActivity() returns the share intent the click recorded, and that intent
        // then starts the share screen itself.
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareEquipmentList.class.getName(), share.getComponent().getClassName());
        final ShareEquipmentList shareScreen = Robolectric.buildActivity(ShareEquipmentList.class, share).setup().get();
        ((EditText) shareScreen.findViewById(R.id.add_shard_dev_userto)).setText("13900139000");
        shareScreen.findViewById(R.id.add_share_start).performClick();
        // The share screen finishes once the cloud has taken the share.
        StandIns.await(() -> shareScreen.isFinishing());
        assertEquals(shareScreen.getString(R.string.operation), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.setting_device_name).performClick();
        // The latest dialog is the rename dialog that the name row just opened.
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.input_rename)).setText("Bedroom");
        edit.findViewById(R.id.iv_btnBuyDev).performClick();
        StandIns.await(() -> activity.isFinishing());
        // A rename ends the screen with code 202, and the new name is in the devName extra.
        assertEquals(202, shadowOf(activity).getResultCode());
        assertEquals("Bedroom", shadowOf(activity).getResultIntent().getStringExtra("devName"));
        // The cloud row itself now holds the new name.
        assertEquals("Bedroom", StandIns.device("A3800000001").getString("devname"));
    }

    @Test
    public void unbindDeletesAnOwnDeviceAndDropsAShareOfAnother() throws Exception {
        // Both device ids go through the same unbind path, each opened at list position 1.
        for (String devid : new String[] {"A5800000002", "A3800000003"}) {
            final DevSettingsActivity activity = open(devid, 1);
            activity.findViewById(R.id.setting_device_disbingdind).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            StandIns.await(() -> activity.isFinishing());
            // An unbind ends with code 200 and hands back the position the screen was opened with.
            assertEquals(200, shadowOf(activity).getResultCode());
            assertEquals(1, shadowOf(activity).getResultIntent().getIntExtra("position", -1));
            // The row is gone, and the device id is the failure message.
            assertNull(devid, StandIns.device(devid));
        }
        // The untouched device is still there, so each unbind removed only its own row.
        assertTrue(StandIns.device("A3800000001") != null);
    }
}
