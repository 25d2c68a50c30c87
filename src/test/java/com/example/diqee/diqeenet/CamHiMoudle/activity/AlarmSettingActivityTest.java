/*
 * Drives the alarm settings screen for one signed-in, logged-in camera from start to finish under
 * Robolectric. Before the screen starts, the device record's alarm parameters are edited so that
 * the SD-recording switch must come up on. The test then clicks the push switch and the save
 * button, and reads back what reached the device record, the camera object and shared preferences.
 * Each step waits with await for the camera's replies, so the order matters: the screen must have
 * loaded the camera's values before they are changed and saved.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import static android.os.Looper.getMainLooper;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.DOOR;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns;
import com.example.diqee.diqeenet.CamHiMoudle.utils.MyCamera;
import com.example.diqee.diqeenet.R;
import com.hichip.content.HiChipDefines;
import com.hichip.control.StandInCameras;
import com.tencent.android.tpush.XGPushManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingActivityTest {

    @Test
    public void showsTheCameraSettingsBindsPushAndSaves() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CameraStandIns.signIn(app);
        // The push service is registered here, before the switch is clicked, so that a token can
        // be handed to the camera later in the test.
        XGPushManager.registerPush(app, null);
        MyCamera camera = CameraStandIns.login("Camera_Door", DOOR);
        StandInCameras.Device door = StandInCameras.find(DOOR);
        // Decode the device's stored alarm parameters, set u32SDRec to 1 and write the bytes back,
        // so the SD-recording switch must come up checked; without this, the later check that
        // saving turns it to 0 would prove nothing.
        HiChipDefines.HI_P2P_S_ALARM_PARAM sd = new HiChipDefines.HI_P2P_S_ALARM_PARAM(door.alarmParam);
        sd.u32SDRec = 1;
        door.alarmParam = sd.parseContent();

        // as the camera settings screen starts it
        final AlarmSettingActivity activity = Robolectric.buildActivity(AlarmSettingActivity.class,
                new Intent(app, AlarmSettingActivity.class).putExtra("uid", DOOR)).setup().get();
        final ToggleButton motion = (ToggleButton) activity.findViewById(R.id.togbtn_motion_detection);
        final ToggleButton sdRecord = (ToggleButton) activity.findViewById(R.id.alarm_push_sd_video_tgbtn);
        Spinner sensitivity = (Spinner) activity.findViewById(R.id.spinner_motion_sensitivity);
        // The switches are filled only once the camera answers, so the test polls them rather than
        // reading them straight after setup.
        await(() -> motion.isChecked() && sdRecord.isChecked());
        assertEquals(1, sensitivity.getSelectedItemPosition()); // the camera's 50

        // alarm push on: subscribed, the token handed to the camera, the choice kept for the list
        ToggleButton push = (ToggleButton) activity.findViewById(R.id.alarm_push_push_tgbtn);
        // Push starts off for this camera, so the click below turns it on.
        assertFalse(push.isChecked());
        push.performClick();
        await(() -> StandInCameras.find(DOOR).pushToken != null);
        assertEquals(activity.getString(R.string.alarm_open_succeed), ShadowToast.getTextOfLatestToast());
        // The token bytes are read as little-endian ints: the first must be 0, and the second must
        // equal the camera's push state, which in turn must be above 1.
        ByteBuffer token = ByteBuffer.wrap(door.pushToken).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(0, token.getInt());
        assertEquals(camera.getPushState(), token.getInt());
        assertTrue(camera.getPushState() > 1);
        // The choice is kept in a preferences file named PushState followed by the camera's
        // nickname, under the key PushState, with 1 meaning on.
        assertEquals(1, activity.getSharedPreferences("PushStateCamera_Door", 0).getInt("PushState", 0));

        // save: high sensitivity, no SD recording
        sensitivity.setSelection(0);
        sdRecord.setChecked(false);
        activity.findViewById(R.id.alarm_setting_btn).performClick();
        // The assertions below read the device record, so they run only once the screen has
        // finished.
        await(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.tips_alarm_setting_success), ShadowToast.getTextOfLatestToast());
        // Motion detection must stay enabled in area 1 while its sensitivity changes.
        HiChipDefines.HI_P2P_S_MD_PARAM area1 = new HiChipDefines.HI_P2P_S_MD_PARAM(door.motion.get(1));
        assertEquals(75, area1.struArea.u32Sensi);
        assertEquals(1, area1.struArea.u32Enable);
        assertEquals(0, new HiChipDefines.HI_P2P_S_ALARM_PARAM(door.alarmParam).u32SDRec);
        // Run any tasks still pending on the main looper so nothing from this screen is left
        // queued when the test ends.
        shadowOf(getMainLooper()).idle();
    }
}
