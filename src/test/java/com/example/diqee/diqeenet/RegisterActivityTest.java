/*
 * Tests the registration screen against the cloud server. Requesting a code starts a countdown,
 * registering with the code the cloud issued opens the password login screen, and the new password
 * then logs in. Other tests pick a country through CountryActivity and check that a short password
 * is refused before any request.
 */
package com.example.diqee.diqeenet;

import static com.example.diqee.diqeenet.StartStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.activity.CountryActivity;

import cloud.CloudServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void clicksOn() throws Exception {
        StartStandIns.clicksOn();
    }

    @Test
    public void codeCountdownRegisterThenThePasswordLogsIn() throws Exception {
        StartStandIns.startCloud();
        // System.nanoTime makes the email unique, so registering never hits an account left by an
        // earlier run.
        final String account = "new" + System.nanoTime() + "@example.com";
        final RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phoneregister)).setText(account);
        final Button getCode = (Button) register.findViewById(R.id.btn_getCode);
        getCode.performClick();
        await(() -> getCode.getText().toString().endsWith("s to resend"));
        assertFalse(getCode.isEnabled());

        ((EditText) register.findViewById(R.id.et_yanzhengmaregister)).setText(CloudServer.code(account));
        ((EditText) register.findViewById(R.id.et_PassWdregister)).setText("secret12");
        register.findViewById(R.id.btn_register).performClick();
        final Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(register).getNextStartedActivity()) != null);
        assertEquals(MainLoginActivity.class.getName(), next[0].getComponent().getClassName());
        // A flag of 1 from a direct cloud login shows the account was created with this password.
        assertEquals(1, StartStandIns.login(account, "secret12").getInt("flag"));
    }

    @Test
    public void areaChoiceShowsCodeAndCountry() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.rl_areaChoose).performClick();
        // The area row starts CountryActivity for a result. The test builds that screen from the
        // same intent, picks row 3 and hands its result back through receiveResult.
        ShadowActivity.IntentForResult request = shadowOf(register).getNextStartedActivityForResult();
        CountryActivity countries = Robolectric.buildActivity(CountryActivity.class, request.intent).setup().get();
        // The country list is the first child of the content view, so changing that layout breaks
        // this lookup.
        ListView list = (ListView) ((ViewGroup) countries.findViewById(android.R.id.content)).getChildAt(0);
        list.performItemClick(null, 3, 3);
        assertEquals(Activity.RESULT_OK, shadowOf(countries).getResultCode());
        shadowOf(register).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(countries).getResultIntent());
        // Row 3 must map to code +1 and United States, so this depends on the order of the country
        // list.
        assertEquals("+1", ((TextView) register.findViewById(R.id.tv_phoneCode)).getText().toString());
        assertEquals("United States", ((TextView) register.findViewById(R.id.tv_phoneCountry)).getText().toString());
    }

    @Test
    public void shortPasswordIsNotSent() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.et_phoneregister)).setText("13700137000");
        ((EditText) register.findViewById(R.id.et_yanzhengmaregister)).setText("123456");
        ((EditText) register.findViewById(R.id.et_PassWdregister)).setText("abc");
        register.findViewById(R.id.btn_register).performClick();
        // A three-character password gets the length error toast, and no dialog appears because
        // nothing is sent.
        assertEquals(register.getString(R.string.newpwd_length_error), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
