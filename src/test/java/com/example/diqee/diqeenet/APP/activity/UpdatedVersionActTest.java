package com.example.diqee.diqeenet.APP.activity;

import static com.example.diqee.diqeenet.StartStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.TextView;

import com.example.diqee.diqeenet.R;
import com.example.diqee.diqeenet.StartStandIns;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdatedVersionActTest {

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        StartStandIns.startCloud();
        StartStandIns.clicksOn();
        // Storage permissions are granted before the activity is built, so no permission request
        // stands between the click and the download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        final UpdatedVersionAct activity = Robolectric.buildActivity(UpdatedVersionAct.class).setup().get();
        final Button update = (Button) activity.findViewById(R.id.btn_update);
        // The button turns enabled once the version reply arrives off the main thread, so it is
        // polled through await.
        await(update::isEnabled);
        assertEquals(activity.getString(R.string.tip_system_update_old),
                ((TextView) activity.findViewById(R.id.tv_find_newversion)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_update_depict)).getText().toString().contains("1.1"));

        update.performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda store the intent it found, since a lambda cannot
        // assign a captured local variable.
        final Intent[] install = new Intent[1];
        await(() -> (install[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(new File(install[0].getData().getPath()).length() > 0);
    }
}
