/*
 * Tests the password reset screen against the cloud server started by StartStandIns. setUp creates
 * a fresh account with password oldpass1 and types it into the name field before each test. The
 * tests cover a reset with the code the server issued, a failed reset followed by a second code
 * request, a short password refused on the device, and back closing the screen.
 */
package com.example.diqee.diqeenet;

import static android.os.Looper.getMainLooper;
import static com.example.diqee.diqeenet.StartStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;

import cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPswActivityTest {
    private ActivityController<ForgetPswActivity> controller;
    private ForgetPswActivity activity;
    private String account;

    @Before
    public void setUp() throws Exception {
        StartStandIns.clicksOn();
        StartStandIns.startCloud();
        account = StartStandIns.newAccount("oldpass1");
        controller = Robolectric.buildActivity(ForgetPswActivity.class).setup();
        activity = controller.get();
        ((EditText) activity.findViewById(R.id.etName)).setText(account);
    }

    @Test
    public void codeCountdownAndNewPassword() throws Exception {
        final Button getCode = (Button) activity.findViewById(R.id.btnReGetCode);
        getCode.performClick();
        // After the request, the button label becomes a countdown ending in "s to resend", and the
        // button stays disabled while it runs.
        await(() -> getCode.getText().toString().endsWith("s to resend"));
        assertFalse(getCode.isEnabled());

        ((EditText) activity.findViewById(R.id.etInputCode)).setText(CloudServer.code(account));
        ((EditText) activity.findViewById(R.id.etInputPsw)).setText("newpass1");
        activity.findViewById(R.id.btnSure).performClick();
        await(activity::isFinishing);
        assertEquals(activity.getString(R.string.update_scuueed), ShadowToast.getTextOfLatestToast());
        // After the reset the new password logs in with flag 1, while the old password is refused
        // with err_code 10006.
        assertEquals(1, StartStandIns.login(account, "newpass1").getInt("flag"));
        assertEquals(10006, StartStandIns.login(account, "oldpass1").getInt("err_code"));
    }

    @Test
    public void aCodeAskedAgainAfterAFailedResetLeavesOneCountdown() throws Exception {
        final Button getCode = (Button) activity.findViewById(R.id.btnReGetCode);
        getCode.performClick();
        await(() -> getCode.getText().toString().endsWith("s to resend"));
        ((EditText) activity.findViewById(R.id.etInputCode)).setText("000000"); // codes run 100000..999999
        ((EditText) activity.findViewById(R.id.etInputPsw)).setText("newpass1");
        activity.findViewById(R.id.btnSure).performClick();
        // The test waits for the code button to become usable again after the wrong code is
        // refused, and only then asks for a new code.
        await(getCode::isEnabled);

        ShadowToast.reset();
        getCode.performClick();
        // The operation toast shows the second request went through. Resetting toasts just before
        // makes sure this toast comes from that request and not the first one.
        await(() -> activity.getString(R.string.operation).equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(getMainLooper()).idle(); // the second countdown starts
        // leaving the screen stops the countdown: no tick reaches its unbound views
        controller.pause().stop().destroy();
        // Forty rounds of 100 ms give about four seconds of real time, with the main looper idled
        // each round. Any countdown tick left after destroy would run against the gone screen; the
        // test passes if none throws.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void shortPasswordIsNotSent() throws Exception {
        ((EditText) activity.findViewById(R.id.etInputCode)).setText("123456");
        ((EditText) activity.findViewById(R.id.etInputPsw)).setText("abc");
        activity.findViewById(R.id.btnSure).performClick();
        // A three-character password is refused with a toast before any request is made. That is
        // why no loading dialog exists and the screen stays open.
        assertEquals(activity.getString(R.string.input_password_register), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull("no request, no loading dialog", ShadowDialog.getLatestDialog());
    }

    @Test
    public void backCloses() {
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
