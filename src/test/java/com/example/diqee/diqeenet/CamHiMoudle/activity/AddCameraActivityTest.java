package com.example.diqee.diqeenet.CamHiMoudle.activity;

import static android.os.Looper.getMainLooper;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.NEW;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.example.diqee.diqeenet.HelpActivity;
import com.example.diqee.diqeenet.R;
import com.hichip.tools.HiSearchSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddCameraActivityTest {

    @Test
    public void helpThenLanSearchThenAddToTheAccount() throws Exception {
        CameraStandIns.signIn(RuntimeEnvironment.getApplication());
        // as the list's "+" starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCameraActivity.class)
                .putExtra("isSocket", false).putExtra("Act", "Camera");
        final AddCameraActivity activity = Robolectric.buildActivity(AddCameraActivity.class, intent).setup().get();

        // help opens by itself until the user asks never to see it again
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        assertEquals(2, help.getIntExtra("style", 0));
        // Returning a cancelled result from help brings up the dialog whose positive button sets
        // the addCamera preference.
        shadowOf(activity).receiveResult(help, Activity.RESULT_CANCELED, null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(PreferencesUtils.getBoolean(activity, "addCamera"));

        // the name rules come before the server
        EditText name = (EditText) activity.findViewById(R.id.add_camera_name_et);
        assertEquals("Camera", name.getText().toString());
        name.setText("Back\\door");
        activity.findViewById(R.id.tv_done).performClick();
        assertEquals(activity.getString(R.string.tips_illegality), ShadowToast.getTextOfLatestToast());
        // Porch replaces the refused name and is the nickname expected on the added camera at the
        // end.
        name.setText("Porch");

        // LAN search lists the cameras found; picking one fills the UID
        activity.findViewById(R.id.search_in_lan_ll).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView found = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.search_list_camera);
        // Holds NEW's position in the search results, so the test does not rely on their order.
        int row = -1;
        for (int i = 0; i < found.getCount(); i++) {
            if (NEW.equals(((HiSearchSDK.HiSearchResult) found.getItemAtPosition(i)).uid)) row = i;
        }
        assertEquals(4, found.getCount());
        // Clicks NEW's row by its position, passing no view.
        found.performItemClick(null, row, row);
        assertEquals(NEW, ((EditText) activity.findViewById(R.id.add_camera_uid_edt)).getText().toString());

        // done: registered with the cloud, added to the cameras and connected
        activity.findViewById(R.id.tv_done).performClick();
        await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(NEW, shadowOf(activity).getResultIntent().getStringExtra("uid"));
        assertEquals("Porch", HiDataValue.CameraList.get(0).getNikeName());
        // State 4 is the same state that CameraStandIns.login waits for before it returns a
        // camera.
        await(() -> HiDataValue.CameraList.get(0).getConnectState() == 4);
        // devtype 11 is the camera listing, so NEW appearing there proves the cloud stored it for
        // OWNER.
        assertTrue(CameraStandIns.http("/DevCloud/Equipment/queryUserEquipment?userID=" + CameraStandIns.OWNER
                + "&page=1&size=10&devtype=11", null).contains(NEW));
    }
}
