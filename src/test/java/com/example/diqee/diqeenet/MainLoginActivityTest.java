/*
 * Tests the password login screen: a login that opens home and remembers the account with its
 * password, and the saved-account dropdown with picking and deleting rows. It also covers the
 * show-password checkbox, the links to reset and register, and an empty account refused before any
 * request. Saved accounts go through UseLoginInfoget, which stores a list of User entries that the
 * screen reads to fill in both fields when built.
 */
package com.example.diqee.diqeenet;

import static com.example.diqee.diqeenet.StartStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.diqee.diqeenet.APP.Bean.User;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.APP.Utils.UseLoginInfoget;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainLoginActivityTest {

    @Before
    public void clicksOn() throws Exception {
        StartStandIns.clicksOn();
    }

    @Test
    public void passwordLoginOpensHomeAndRemembersTheAccount() throws Exception {
        StartStandIns.startCloud();
        // newAccount creates an account on the cloud with this password, so the login below
        // succeeds.
        String account = StartStandIns.newAccount("secret12");
        ActivityController<MainLoginActivity> controller = Robolectric.buildActivity(MainLoginActivity.class).setup();
        final MainLoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.et_UserCount)).setText(account);
        ((EditText) login.findViewById(R.id.et_PassWd)).setText("secret12");
        login.findViewById(R.id.bt_login).performClick();

        final Intent[] home = new Intent[1];
        await(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
        assertEquals(account, ACache.get(login).getAsString("UseCountLogin"));
        // A password login with no other profile data caches the account itself as the nickname.
        assertEquals(account, ACache.get(login).getAsString("nikeName"));
        assertEquals(StartStandIns.login(account, "secret12").getInt("flag"), 1);
        // The saved list is read after pausing the screen, and the test expects the account just
        // used first in it.
        controller.pause();
        assertEquals(account, UseLoginInfoget.getUserList(login).get(0).getId());

        // the next time the account is offered, with its password
        MainLoginActivity again = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        assertEquals(account, ((EditText) again.findViewById(R.id.et_UserCount)).getText().toString());
        assertEquals("secret12", ((EditText) again.findViewById(R.id.et_PassWd)).getText().toString());
    }

    @Test
    public void savedAccountsDropdownDeleteShowPasswordAndLinks() throws Exception {
        ArrayList<User> saved = new ArrayList<>();
        saved.add(new User("13700137000", "first123"));
        saved.add(new User("13600136000", "second12"));
        // Two accounts are saved before the screen is built, and the first one is expected in the
        // account field.
        UseLoginInfoget.saveUserList(RuntimeEnvironment.getApplication(), saved);
        MainLoginActivity login = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        EditText password = (EditText) login.findViewById(R.id.et_PassWd);
        assertEquals("13700137000", ((EditText) login.findViewById(R.id.et_UserCount)).getText().toString());

        login.findViewById(R.id.login_more_user).performClick();
        PopupWindow dropdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dropdown.isShowing());
        ListView accounts = (ListView) dropdown.getContentView();
        // populateItems lays out the list rows so getChildAt returns views; without it the list
        // has no children to click.
        shadowOf(accounts).populateItems();
        // Picking row 1 fills both the account and its saved password.
        accounts.performItemClick(accounts.getChildAt(1), 1, 1);
        assertEquals("13600136000", ((EditText) login.findViewById(R.id.et_UserCount)).getText().toString());
        assertEquals("second12", password.getText().toString());
        // The delete icon on row 0 removes that entry, leaving one account in the adapter.
        accounts.getChildAt(0).findViewById(R.id.login_delete_user).performClick();
        assertEquals(1, accounts.getAdapter().getCount());

        ((CheckBox) login.findViewById(R.id.tv_showPwd)).setChecked(true);
        // Checking the box drops password masking and switches the label to the hidden_psw text.
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(login.getString(R.string.hidden_psw), ((CheckBox) login.findViewById(R.id.tv_showPwd)).getText().toString());

        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Idling first lets the previous start settle before the forgot and register links are
        // tested one after another.
        login.findViewById(R.id.tv_Forgot).performClick();
        assertEquals(ForgetPswActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        login.findViewById(R.id.tv_regest).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyAccountIsNotSent() {
        MainLoginActivity login = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_PassWd)).setText("secret12");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(login.getString(R.string.username_not_null), ShadowToast.getTextOfLatestToast());
        // A null token and no started activity show that the blank account stopped the login
        // before any request.
        assertNull(PreferencesUtils.getString(login, "token"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
