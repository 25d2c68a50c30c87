/*
 * Checks that the app's launcher intent opens Guide and that Guide's pager has four pages. It then
 * checks that the start button on the last page opens LogoActivity and finishes Guide.
 */
package com.example.diqee.diqeenet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @Test
    public void launcherShowsFourPagesAndStartOpensTheLoginChoice() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(Guide.class.getName(), launch.getComponent().getClassName());
        Guide guide = Robolectric.buildActivity(Guide.class, launch).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewpager1);
        assertEquals(4, pager.getAdapter().getCount());

        // Jumps straight to the last page, index 3, without animation, where the start button is
        // pressed.
        pager.setCurrentItem(3, false);
        guide.findViewById(R.id.start_btn).performClick();
        assertEquals(LogoActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
