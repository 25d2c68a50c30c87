/*
 * Tests the login choice screen: its buttons, third-party sign-in against the cloud server started
 * by StartStandIns, and the notice for an account logged in elsewhere. Third-party tests build a
 * unique open id from System.nanoTime, so repeated runs create new cloud users. Profile details
 * travel through the ACache keys nikeName, headUrl and headIcon. A finished login is kept as
 * UseCountLogin in ACache and as token and isThirdLogin in PreferencesUtils.
 */
package com.example.diqee.diqeenet;

import static com.example.diqee.diqeenet.StartStandIns.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.tencent.tauth.AuthActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    @Before
    public void clicksOn() throws Exception {
        StartStandIns.clicksOn();
    }

    @Test
    public void buttonsOpenPasswordLoginAndRegister() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        logo.findViewById(R.id.btn_login).performClick();
        assertEquals(MainLoginActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        // Idling between clicks lets the screen finish handling one start before the next button
        // is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        logo.findViewById(R.id.btn_register_logo).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(logo).getNextStartedActivity().getComponent().getClassName());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        logo.findViewById(R.id.btn_WXLogin).performClick(); // the WeChat stand-in is not installed
        assertEquals(logo.getString(R.string.install_wechat_client_first), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void qqLoginSignsInOnTheCloudAndOpensHome() throws Exception {
        StartStandIns.startCloud();
        String openId = "qq" + System.nanoTime();
        // The open id reaches AuthActivity through a system property under OPENID_PROPERTY, and
        // that screen answers with this id.
        System.setProperty(AuthActivity.OPENID_PROPERTY, openId);
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        // the QQ profile as its answer leaves it in the cache; the app asks for it only after starting the
        // cloud login, so on a busy machine that answer can come second
        ACache.get(logo).put("nikeName", "QQ user");
        ACache.get(logo).put("headUrl", "");
        logo.findViewById(R.id.btn_QQLogin).performClick();

        // The QQ button starts the auth screen for a result. The test builds AuthActivity from
        // that intent, then passes its result code and data back through receiveResult, as if the
        // user had agreed.
        ShadowActivity.IntentForResult request = shadowOf(logo).getNextStartedActivityForResult();
        shadowOf(logo).getNextStartedActivity(); // the same start, as a plain one
        Activity auth = Robolectric.buildActivity(AuthActivity.class, request.intent).setup().get();
        shadowOf(logo).receiveResult(request.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        final Intent[] home = new Intent[1];
        // The home start is polled, and the intent is kept in a one-element array because the
        // lambda can only capture effectively final locals.
        await(() -> (home[0] = shadowOf(logo).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), home[0].getComponent().getClassName());
        assertEquals(openId, ACache.get(logo).getAsString("UseCountLogin"));
        assertTrue(PreferencesUtils.getString(logo, "token").length() > 0);
        assertTrue(PreferencesUtils.getBoolean(logo, "isThirdLogin"));
        // the QQ nickname, once uploaded, is the name the Me tab's header shows
        await(() -> ACache.get(logo).getAsString("headIcon") != null && ACache.get(logo).getAsString("nikeName") != null);
        assertEquals("QQ user", ACache.get(logo).getAsString("nikeName"));
    }

    @Test
    public void thirdPartyLoginWithoutACachedProfileStillSavesTheLogin() throws Exception {
        StartStandIns.startCloud();
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        String openId = "wx" + System.nanoTime();
        logo.userThirdPartyLogin(openId, 2); // as a sign-in whose profile never reached the cache
        // A non-null token shows the cloud login finished even though no nickname or picture was
        // cached.
        await(() -> PreferencesUtils.getString(logo, "token") != null);
        assertEquals(openId, ACache.get(logo).getAsString("UseCountLogin"));
    }

    @Test
    public void theQqPictureAddressIsUploadedAsItIs() throws Exception {
        StartStandIns.startCloud();
        final LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        String picture = "https://user.vendor.example:8005/photo/qq-user.jpg";
        ACache.get(logo).put("nikeName", "QQ user");
        ACache.get(logo).put("headUrl", picture);
        // Calls userThirdPartyLogin directly with a fresh open id after caching a nickname and a
        // picture address.
        logo.userThirdPartyLogin("qq" + System.nanoTime(), 2);
        // the cloud answers with the picture address it now keeps for the user
        await(() -> picture.equals(ACache.get(logo).getAsString("headIcon")));
    }

    @Test
    public void loggedOutElsewhereShowsTheNotice() {
        // The isLoginOut extra makes the screen show an AlertDialog at start, and the test checks
        // its message text.
        Robolectric.buildActivity(LogoActivity.class,
                new Intent(Intent.ACTION_MAIN).putExtra("isLoginOut", true)).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Your account was logged in on another device.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
