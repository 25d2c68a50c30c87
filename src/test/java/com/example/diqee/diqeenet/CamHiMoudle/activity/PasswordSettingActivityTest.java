/*
 * Drives the password screen as it opens for a camera still on its default password. The
 * old-password field must be hidden, and two bad entries must each be refused with their own
 * toast. A valid entry must then reach the device record, the camera object and the cloud record
 * before the camera logs in again. The validation steps only idle the main looper, because each
 * toast shows right after the click, while the final save needs await.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.DOOR;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns;
import com.example.diqee.diqeenet.CamHiMoudle.utils.MyCamera;
import com.example.diqee.diqeenet.R;
import com.hichip.control.StandInCameras;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordSettingActivityTest {

    @Test
    public void replacesTheDefaultPasswordOnTheCameraAndInTheCloud() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        CameraStandIns.signIn(app);
        final MyCamera camera = CameraStandIns.login("Camera_Door", DOOR);
        // as the list's "change the default password now" starts it
        Intent intent = new Intent(app, PasswordSettingActivity.class)
                .putExtra("devid", DOOR).putExtra("initPwd", true).putExtra("position", 0);
        final PasswordSettingActivity activity = Robolectric.buildActivity(PasswordSettingActivity.class, intent).setup().get();
        // With initPwd true, the old-password row must be gone.
        assertEquals(View.GONE, activity.findViewById(R.id.chage_oldpwd).getVisibility());
        EditText pwd = (EditText) activity.findViewById(R.id.edit_change_pwd);
        EditText again = (EditText) activity.findViewById(R.id.edit_change_repwd);

        // the password rules
        pwd.setText("abc");
        activity.findViewById(R.id.chagepwd_btn_confirm).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.pwd_length_error), ShadowToast.getTextOfLatestToast());
        // Long enough and matching, but the plus sign is refused by the character rules.
        pwd.setText("a+bcd");
        again.setText("a+bcd");
        activity.findViewById(R.id.chagepwd_btn_confirm).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.tips_password_wrong_contains), ShadowToast.getTextOfLatestToast());

        pwd.setText("Secret7");
        again.setText("Secret7");
        activity.findViewById(R.id.chagepwd_btn_confirm).performClick();
        await(() -> activity.isFinishing());
        assertEquals(activity.getString(R.string.update_scuueed), ShadowToast.getTextOfLatestToast());
        // The new password is checked in three places: the device record, the camera object and
        // the cloud account listing under serverpassword.
        assertEquals("Secret7", StandInCameras.find(DOOR).password);
        assertEquals("Secret7", camera.getPassword());
        assertTrue(CameraStandIns.http("/DevCloud/Equipment/queryUserEquipment?userID=" + CameraStandIns.OWNER
                + "&page=1&size=10&devtype=11", null).contains("\"serverpassword\":\"Secret7\""));
        // logged in again with the new password
        await(() -> camera.getConnectState() == 4);
    }
}
