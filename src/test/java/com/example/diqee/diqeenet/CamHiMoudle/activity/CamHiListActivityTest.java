/*
 * Exercises the camera list screen under Robolectric with two cameras on the signed-in account,
 * one per row, with the door camera first. A shared setup opens the list for cameras rather than
 * sockets and waits until both rows show online. The three tests then cover login side effects and
 * alarm notifications; the default-password prompt, edit mode, deletion through the settings
 * screen and pull to refresh; and the push token being resent on a fresh login. The controller is
 * kept in a field so tests can pause, stop and resume the activity to mimic another screen on top.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.DOOR;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.GARDEN;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.await;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Bean.MassageBean;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns;
import com.example.diqee.diqeenet.CamHiMoudle.base.MdataBase;
import com.example.diqee.diqeenet.CamHiMoudle.main.LiveMainActivity;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.example.diqee.diqeenet.R;
import com.hichip.control.StandInCameras;
import com.tencent.android.tpush.XGPushManager;

import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CamHiListActivityTest {
    private ActivityController<CamHiListActivity> controller;
    private CamHiListActivity activity;
    /**
     * Rows are read by child position; the helpers and every test assume row 0 is the door camera
     * and row 1 the garden camera, as laid out after setup.
     */
    private RecyclerView list;

    @Before
    public void openTheList() throws Exception {
        CameraStandIns.signIn(RuntimeEnvironment.getApplication());
        // as CamHiMainActivity starts it for the cameras entry
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CamHiListActivity.class)
                .putExtra("isSocket", false).putExtra("title", "Camera");
        controller = Robolectric.buildActivity(CamHiListActivity.class, intent).setup();
        activity = controller.get();
        list = (RecyclerView) activity.findViewById(R.id.mrecyleview);
        // Rows can exist before their state text reads online, so the wait covers both the row
        // count and both states.
        await(() -> list.getChildCount() == 2 && state(1).equals("(Online)") && state(0).equals("(Online)"));
    }

    /**
     * Returns the text of the view with the given id inside the given visible row; it throws if
     * the row or the view is absent.
     */
    private String text(int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private String state(int row) {
        return text(row, R.id.state_camera_item);
    }

    @Test
    public void listsTheCamerasLogsThemInAndShowsAlarms() throws Exception {
        // The title is the title extra followed by the device-list string.
        assertEquals("Camera" + activity.getString(R.string.device_list),
                ((TextView) activity.findViewById(R.id.title_middle_camera_fragment)).getText().toString());
        assertEquals("Camera_Door", text(0, R.id.nickname_camera_item));
        assertEquals(GARDEN, text(1, R.id.uid_camera_item));

        // on login: the clock, the alarm server address and a snapshot for the thumbnail cache
        final StandInCameras.Device door = StandInCameras.find(DOOR);
        // The thumbnail is stored per camera and account, so the lookup passes the owner's id;
        // once it exists, the clock and the alarm server address are checked directly.
        await(() -> new MdataBase(activity).getDeviceSnapshotByUID(DOOR, CameraStandIns.OWNER) != null);
        assertNotNull(door.time);
        assertEquals("203.0.113.10", new String(door.alarmAddress, StandardCharsets.US_ASCII).trim());

        // an alarm while the list shows: the row's alarm icon and a push notification
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Raise an alarm of type 0 on the door camera; the icon must show only on that camera's
        // row, and exactly one notification must appear.
        StandInCameras.alarm(DOOR, 0);
        await(() -> list.getChildAt(0).findViewById(R.id.img_alarm).getVisibility() == View.VISIBLE);
        assertEquals(1, shadowOf(nm).size());
        assertTrue(list.getChildAt(1).findViewById(R.id.img_alarm).getVisibility() != View.VISIBLE);

        // a row opens live view; an alarm then comes as the list's own notification and a message row
        list.getChildAt(1).findViewById(R.id.cardView).performClick();
        // The click starts live view for the garden camera with its uid; that screen is not run
        // here, and the list is paused and stopped in its place.
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveMainActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(GARDEN, live.getStringExtra("uid"));
        controller.pause().stop();
        StandInCameras.alarm(GARDEN, 0);
        // With the list stopped, the alarm must be stored as a message row under the camera's
        // nickname and still produce a second notification.
        await(() -> DataSupport.where("devid = ?", "Camera_Garden").find(MassageBean.class).size() == 1);
        assertEquals(2, shadowOf(nm).size());

        // back from live view, push notifications are given again
        controller.start().resume();
        // Handing the live-view result back to the list is the step after which notifications must
        // resume; the third notification proves it.
        shadowOf(activity).receiveResult(live, Activity.RESULT_OK, null);
        StandInCameras.alarm(DOOR, 0);
        await(() -> shadowOf(nm).size() == 3);
    }

    @Test
    public void defaultPasswordPromptEditModeAndDeleteFromSettings() throws Exception {
        // the owner's camera still on "admin": change the password now
        list.getChildAt(0).findViewById(R.id.snapshot_camera_item).performClick();
        // The door camera is still on its default password, so tapping its snapshot brings up a
        // dialog whose positive button starts the password screen.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drain the main looper so anything the click posted has run before the started activity
        // is read.
        shadowOf(getMainLooper()).idle();
        Intent pwd = shadowOf(activity).getNextStartedActivity();
        assertEquals(PasswordSettingActivity.class.getName(), pwd.getComponent().getClassName());
        assertEquals(DOOR, pwd.getStringExtra("devid"));
        // position carries the row index, 0 for the door camera.
        assertEquals(0, pwd.getIntExtra("position", -1));

        // edit mode: a row opens the rename screen with the row's record
        activity.findViewById(R.id.btn_edit_camera_fragment).performClick();
        // In edit mode the button label becomes the finish string, and a row click must open the
        // rename screen rather than live view.
        assertEquals(activity.getString(R.string.finish), ((TextView) activity.findViewById(R.id.btn_edit_camera_fragment)).getText().toString());
        list.getChildAt(1).findViewById(R.id.cardView).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditCameraActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(GARDEN, edit.getStringExtra("uid"));
        // The id extra must be positive, and the row's record must come along as a parcelable.
        assertTrue(edit.getIntExtra("id", 0) > 0);
        assertNotNull(edit.getParcelableExtra("mCarmeBean"));

        // settings of the first camera: delete it
        controller.pause().resume();
        list.getChildAt(0).findViewById(R.id.setting_camera_item).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(AliveSettingActivity.class.getName(), settings.getComponent().getClassName());
        // The settings screen is built from the exact intent the list sent, so it works on the
        // same camera.
        final AliveSettingActivity screen = Robolectric.buildActivity(AliveSettingActivity.class, settings).setup().get();
        screen.findViewById(R.id.alive_setting_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        await(() -> screen.isFinishing());
        // Feed the settings screen's own result code and data back to the list, which is the path
        // by which the list learns of the deletion.
        shadowOf(activity).receiveResult(settings, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // After the deletion, the adapter, the shared CameraList and the cloud account listing
        // must all have lost the door camera.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, HiDataValue.CameraList.size());
        assertEquals(GARDEN, HiDataValue.CameraList.get(0).getUid());
        assertTrue(CameraStandIns.http("/DevCloud/Equipment/queryUserEquipment?userID=" + CameraStandIns.OWNER
                + "&page=1&size=10&devtype=11", null).indexOf(DOOR) < 0);

        // pull to refresh: a camera added elsewhere comes in
        CameraStandIns.http("/DevCloud/Equipment/RegistEquipment", "devid=" + CameraStandIns.NEW + "&devtype=11&devname=Porch"
                + "&type=0&devip=255.255.255.255&tokenid=" + PreferencesUtils.getString(activity, "token"));
        // The new camera was registered straight to the cloud with the stored token, so only the
        // refresh can bring it into the adapter and CameraList, which must both reach two.
        activity.onRefresh();
        await(() -> list.getAdapter().getItemCount() == 2 && HiDataValue.CameraList.size() == 2);
    }

    @Test
    public void atLoginAPushOnCameraGetsTheTokenAgain() throws Exception {
        // alarm push switched on for the door camera only
        XGPushManager.registerPush(activity, null);
        AlarmSettingActivity alarm = Robolectric.buildActivity(AlarmSettingActivity.class,
                new Intent(activity, AlarmSettingActivity.class).putExtra("uid", DOOR)).setup().get();
        alarm.findViewById(R.id.alarm_push_push_tgbtn).performClick();
        final StandInCameras.Device door = StandInCameras.find(DOOR), garden = StandInCameras.find(GARDEN);
        await(() -> door.pushToken != null);
        // Clear the door camera's token and the garden camera's alarm address so that the refresh
        // has to set them again.
        door.pushToken = null;
        garden.alarmAddress = null;

        // pull to refresh: each camera logs in again; the token follows the alarm server address
        activity.onRefresh();
        // The garden camera's address coming back shows that its login also ran; it must still get
        // no token, because its push was never switched on.
        await(() -> door.pushToken != null && garden.alarmAddress != null);
        assertNull(garden.pushToken);
    }
}
