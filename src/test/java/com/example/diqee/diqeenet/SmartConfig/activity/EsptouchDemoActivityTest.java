/*
 * Walks from AddAirPurActivity's one-key Wi-Fi row to EsptouchDemoActivity, enters an SSID and
 * password, and confirms. It expects the screen to finish with a toast matching the device id and
 * address pattern, then start WaitingConfigurationActivity. The purifier devices are started once
 * per JVM, guarded by a system property.
 */
package com.example.diqee.diqeenet.SmartConfig.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.diqee.diqeenet.APP.Utils.PreferencesUtils;
import com.example.diqee.diqeenet.APP.activity.AddAirPurActivity;
import com.example.diqee.diqeenet.APP.activity.WaitingConfigurationActivity;
import com.example.diqee.diqeenet.R;

import butterknife.internal.DebouncingOnClickListener;

import devices.Purifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EsptouchDemoActivityTest {

    @Test
    public void oneKeyWifiReachesAWaitingDeviceAndGoesOnToWaitForIt() throws Exception {
        // The purifiers.up property records that startAll already ran in this JVM, so later tests
        // do not start the devices twice.
        if (System.getProperty("purifiers.up") == null) {
            Purifier.startAll();
            System.setProperty("purifiers.up", "1");
        }
        // ButterKnife ignores bound clicks until the main looper idles; an earlier test may have left them off
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "addAir", true);
        AddAirPurActivity add = Robolectric.buildActivity(AddAirPurActivity.class).setup().get();
        add.findViewById(R.id.one_key_setting_wifi_ll).performClick();
        // The intent recorded by the click is checked, then replayed to build the Wi-Fi screen.
        Intent intent = shadowOf(add).getNextStartedActivity();
        assertEquals(EsptouchDemoActivity.class.getName(), intent.getComponent().getClassName());

        EsptouchDemoActivity wifi = Robolectric.buildActivity(EsptouchDemoActivity.class, intent).setup().get();
        ((EditText) wifi.findViewById(R.id.esptouch_ssid)).setText("HomeWifi");
        ((EditText) wifi.findViewById(R.id.esptouch_pwd)).setText("secret");
        wifi.findViewById(R.id.esptouch_confirm).performClick();
        // The result arrives in real time, so each pass sleeps and idles the looper until the
        // screen finishes or eight seconds pass.
        long end = System.currentTimeMillis() + 8000;
        while (!wifi.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(wifi.isFinishing());
        // The toast text is the assertion message, so a failed match prints what was shown.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().matches(".*accf2300000[bcd].*127\\.0\\.0\\.1[123].*"));
        assertEquals(WaitingConfigurationActivity.class.getName(),
                shadowOf(wifi).getNextStartedActivity().getComponent().getClassName());
    }
}
