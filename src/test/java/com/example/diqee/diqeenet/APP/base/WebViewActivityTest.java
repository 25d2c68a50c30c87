/*
 * Reads the last URL each web screen asked its WebView to load. That is the url extra when one is
 * given, a fixed site otherwise, and the help screen's own site; the help screen's back button
 * also finishes it.
 */
package com.example.diqee.diqeenet.APP.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.example.diqee.diqeenet.APP.activity.HelpWebAct;
import com.example.diqee.diqeenet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTheUrlOfTheIntentOrTheVendorSite() {
        Intent ad = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", "http://m.shop.example/item");
        assertEquals("http://m.shop.example/item", loaded(Robolectric.buildActivity(WebViewActivity.class, ad).setup().get()));
        // Built without extras, so the screen falls back to its fixed site.
        assertEquals("http://m.vendor.example/", loaded(Robolectric.buildActivity(WebViewActivity.class).setup().get()));
    }

    @Test
    public void helpShowsTheHelpSiteAndBackCloses() {
        HelpWebAct help = Robolectric.buildActivity(HelpWebAct.class).setup().get();
        assertEquals("http://en.vendor.example", loaded(help));
        help.findViewById(R.id.ivBack).performClick();
        assertTrue(help.isFinishing());
    }

    private static String loaded(Activity activity) {
        // The shadow WebView records the requested URL without fetching any page, so no network is
        // needed.
        return shadowOf((WebView) activity.findViewById(R.id.loadingWebView)).getLastLoadedUrl();
    }
}
