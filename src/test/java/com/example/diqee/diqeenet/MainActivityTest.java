/*
 * Tests the home screen for a signed-in user. The Before method fills ACache and PreferencesUtils
 * with account, nickname and token, then builds MainActivity. It also takes the permission
 * activity start off the queue, so each test's getNextStartedActivity sees only later starts. The
 * tests cover switching among the devices, mall and personal tabs, back handling in the mall web
 * view, the device grid, the personal centre rows with sign-out, and fetching the startup ad
 * picture. The click helper idles the main looper so fragment transactions apply before anything
 * is checked.
 */
package com.example.diqee.diqeenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.belvilin.widget.GridViewPager;
import com.example.diqee.diqeenet.APP.Fragment.MallFra;
import com.example.diqee.diqeenet.APP.Fragment.PersonalCenterFra;
import com.example.diqee.diqeenet.APP.Fragment.RemotemodeFra;
import com.example.diqee.diqeenet.APP.Utils.ACache;
import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.APP.Utils.Utils;
import com.example.diqee.diqeenet.APP.helper.AdPreference;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String ACCOUNT = "user@example.com";
    private MainActivity home;

    @Before
    public void signedIn() throws Exception {
        StartStandIns.clicksOn();
        ACache.get(RuntimeEnvironment.getApplication()).put("UseCountLogin", ACCOUNT);
        ACache.get(RuntimeEnvironment.getApplication()).put("nikeName", "Demo user");
        PreferencesUtils.putString(RuntimeEnvironment.getApplication(), "token", "123456");
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // MainActivity starts the permission library's activity on creation. Asserting it here
        // also removes it from the started-activity queue.
        assertEquals("the storage permission is asked", "com.yanzhenjie.permission.PermissionActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchBetweenDevicesMallAndMe() {
        assertTrue(shown(RemotemodeFra.class));
        assertTrue(home.findViewById(R.id.tvRemoteMode).isSelected());

        click(R.id.llMall);
        assertTrue(shown(MallFra.class));
        assertFalse(shown(RemotemodeFra.class));
        assertTrue(home.findViewById(R.id.tvMall).isSelected());

        click(R.id.llPersonalCenter);
        assertTrue(shown(PersonalCenterFra.class));
        // The Me tab shows the nickname and account that were cached before the activity was
        // built.
        assertEquals("Demo user", text(R.id.tv_useName));
        assertEquals(ACCOUNT, text(R.id.tv_useConut));

        click(R.id.app_llLive);
        // The live row starts LiveActivity, which is checked by class name.
        assertEquals("com.example.diqee.diqeenet.APP.activity.LiveActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Back on the device tab, with no web history involved, asks for confirmation in an exit
        // dialog whose title is checked.
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        assertEquals(home.getString(R.string.do_you_want_to_check_out),
                ((TextView) exit.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
    }

    @Test
    public void startUpAdPictureIsFetched() throws Exception {
        StartStandIns.startCloud();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the activity starts with the cloud running, AdPreference holds a startup ad whose
        // picture name ends in one of three numbered jpg files. The picture is downloaded into
        // Download under the name Utils.getImgName derives, and the test waits for a non-empty
        // file.
        final String url = AdPreference.getInstance().getStartupAdPage().getPicUrl();
        assertTrue(url, url.matches("https://appdata.vendor.example:12345/.*/00[123].jpg"));
        final File picture = new File(Environment.getExternalStorageDirectory() + "/Download/" + Utils.getImgName(url));
        StartStandIns.await(() -> picture.length() > 0);
        again.finish();
    }

    @Test
    public void backGoesBackInTheMallPagesFirst() {
        click(R.id.llMall);
        WebView mall = (WebView) home.findViewById(R.id.progress_webview);
        assertEquals("http://en.shop.example", shadowOf(mall).getLastLoadedUrl());
        // setCanGoBack marks the shop web view as having history. Back then calls goBack once
        // instead of opening the exit dialog.
        shadowOf(mall).setCanGoBack(true); // a link was followed in the shop
        home.onBackPressed();
        assertEquals(1, shadowOf(mall).getGoBackInvocations());
        assertNull(ShadowDialog.getLatestDialog());

        // After switching tabs, back no longer reaches the hidden web view: the goBack count stays
        // at 1 and the exit dialog appears.
        click(R.id.llRemoteMode); // the hidden mall no longer takes the back key
        home.onBackPressed();
        assertEquals(1, shadowOf(mall).getGoBackInvocations());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void deviceGridOpensAModuleOrOffersTheShop() {
        GridView grid = (GridView) ((GridViewPager) home.findViewById(R.id.mGridViewPager)).getChildAt(0);
        // The first grid page holds eight entries. Position 0 opens the air purifier list with its
        // title extra; position 6 shows an offer dialog instead.
        assertEquals(8, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent purifiers = shadowOf(home).getNextStartedActivity();
        assertEquals("com.example.diqee.diqeenet.APP.activity.AirPurifierListActivity", purifiers.getComponent().getClassName());
        assertEquals(home.getString(R.string.air_purifier), purifiers.getStringExtra("title"));

        grid.performItemClick(null, 6, 6);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.iv_btnBuyDev).performClick();
        assertEquals("com.example.diqee.diqeenet.APP.base.WebViewActivity",
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Pressing the buy button opens WebViewActivity and also dismisses the offer dialog.
        assertFalse(offer.isShowing());
    }

    @Test
    public void personalCentreRowsOpenTheirScreensAndSignOutReturnsToTheLoginChoice() {
        click(R.id.llPersonalCenter);
        // screens and rows are parallel arrays, so the i-th row must open the i-th screen. Names
        // are relative to the app package.
        String[] screens = {"APP.activity.PersonalNewsActivity", "CamHiMoudle.activity.QueryShareEquipmentList",
                "APP.activity.PersonalSettingAct", "APP.activity.HelpWebAct", "APP.activity.UpdatedVersionAct", "AboutAct"};
        int[] rows = {R.id.rl_news, R.id.rl_share, R.id.rl_setting, R.id.rl_help, R.id.rl_version, R.id.rl_about};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertEquals("com.example.diqee.diqeenet." + screens[i], shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        click(R.id.rl_signout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(LogoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertNull(ACache.get(home).getAsString("UseCountLogin"));
    }

    private boolean shown(Class<? extends Fragment> tab) {
        // A tab counts as shown only when its fragment is found under its class name tag, is added
        // and is not hidden.
        Fragment fragment = home.getFragmentManager().findFragmentByTag(tab.getName());
        return fragment != null && fragment.isAdded() && !fragment.isHidden();
    }

    private void click(int id) {
        home.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
