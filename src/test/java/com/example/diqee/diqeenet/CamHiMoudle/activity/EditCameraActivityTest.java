/*
 * Checks the rename screen, opened with a camera's uid, its cloud record id and the record itself
 * as extras. The screen must show the current nickname and uid, and on confirm it must finish with
 * the new name as its result while both the camera object and the cloud record take the name. The
 * second test runs the same rename with Config.isUserHttp false and restores the flag in finally,
 * because the flag is static and would otherwise carry into later tests.
 */
package com.example.diqee.diqeenet.CamHiMoudle.activity;

import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.DOOR;
import static com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.example.diqee.diqeenet.APP.Bean.CarmeBeanList;
import com.example.diqee.diqeenet.APP.Utils.Config;
import com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns;
import com.example.diqee.diqeenet.CamHiMoudle.utils.MyCamera;
import com.example.diqee.diqeenet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditCameraActivityTest {

    @Test
    public void renamesTheCameraInTheCloudAndInTheList() throws Exception {
        CameraStandIns.signIn(RuntimeEnvironment.getApplication());
        MyCamera camera = CameraStandIns.login("Camera_Door", DOOR);
        // The account's cloud record for the door camera, looked up with device type 11; its id
        // and the record itself go into the intent.
        CarmeBeanList bean = CameraStandIns.bean(DOOR, "11");
        // as the settings screen starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCameraActivity.class)
                .putExtra("uid", DOOR).putExtra("isSocket", false).putExtra("id", bean.getId()).putExtra("mCarmeBean", bean);
        final EditCameraActivity activity = Robolectric.buildActivity(EditCameraActivity.class, intent).setup().get();
        EditText name = (EditText) activity.findViewById(R.id.edt_nikename);
        assertEquals("Camera_Door", name.getText().toString());
        assertEquals(DOOR, ((EditText) activity.findViewById(R.id.edt_uid)).getText().toString());

        name.setText("Front_Door");
        activity.findViewById(R.id.btn_setname_confirm).performClick();
        // The confirm completes asynchronously, so the test waits for the screen to finish before
        // reading its result.
        await(() -> activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The new name comes back under the changeName extra.
        assertEquals("Front_Door", shadowOf(activity).getResultIntent().getStringExtra("changeName"));
        assertEquals("Front_Door", camera.getNikeName());
        // Reading the cloud record afresh shows that the rename reached the server, not only the
        // local object.
        assertEquals("Front_Door", CameraStandIns.bean(DOOR, "11").getDevname());
        // The camera must end in connect state 4, the same value the password test waits for after
        // its new login.
        assertTrue(camera.getConnectState() == 4);
    }

    @Test
    public void renamesOutsideTheHttpModeToo() throws Exception {
        CameraStandIns.signIn(RuntimeEnvironment.getApplication());
        CameraStandIns.login("Camera_Door", DOOR);
        CarmeBeanList bean = CameraStandIns.bean(DOOR, "11");
        // With the flag off the rename takes the non-HTTP path, and the cloud record must still
        // change.
        Config.isUserHttp = false;
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditCameraActivity.class)
                    .putExtra("uid", DOOR).putExtra("isSocket", false).putExtra("id", bean.getId()).putExtra("mCarmeBean", bean);
            final EditCameraActivity activity = Robolectric.buildActivity(EditCameraActivity.class, intent).setup().get();
            ((EditText) activity.findViewById(R.id.edt_nikename)).setText("Front_Door");
            activity.findViewById(R.id.btn_setname_confirm).performClick();
            await(() -> activity.isFinishing());
            assertEquals("Front_Door", CameraStandIns.bean(DOOR, "11").getDevname());
        } finally {
            // Restore the static flag even if an assertion above fails.
            Config.isUserHttp = true;
        }
    }
}
