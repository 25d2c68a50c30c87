/*
 * Checks the entry screen for the camera area. In both camera and socket mode it must start the
 * list screen with the same isSocket and title extras and finish itself. Along the way the push
 * token must land in HiDataValue.XGToken and match the push service's token.
 */
package com.example.diqee.diqeenet.CamHiMoudle.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.example.diqee.diqeenet.CamHiMoudle.CameraStandIns;
import com.example.diqee.diqeenet.CamHiMoudle.activity.CamHiListActivity;
import com.example.diqee.diqeenet.CamHiMoudle.utils.HiDataValue;
import com.tencent.android.tpush.XGPushConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CamHiMainActivityTest {

    @Test
    public void opensTheListForCamerasOrSocketsAndKeepsThePushToken() throws Exception {
        // Cleared first so that the later wait proves this run set the token.
        HiDataValue.XGToken = null;
        for (boolean isSocket : new boolean[] {false, true}) {
            // as the home grid starts it (RemotemodeFra)
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CamHiMainActivity.class)
                    .putExtra("isSocket", isSocket).putExtra("title", "Cam");
            CamHiMainActivity activity = Robolectric.buildActivity(CamHiMainActivity.class, intent).setup().get();
            Intent list = shadowOf(activity).getNextStartedActivity();
            assertEquals(CamHiListActivity.class.getName(), list.getComponent().getClassName());
            // The default is the opposite value, so a missing extra fails the check.
            assertEquals(isSocket, list.getBooleanExtra("isSocket", !isSocket));
            assertEquals("Cam", list.getStringExtra("title"));
            assertTrue(activity.isFinishing());
        }
        // The token arrives asynchronously, hence the wait after both runs.
        CameraStandIns.await(() -> HiDataValue.XGToken != null);
        assertEquals(XGPushConfig.getToken(RuntimeEnvironment.getApplication()), HiDataValue.XGToken);
        assertFalse(HiDataValue.XGToken.isEmpty());
    }
}
