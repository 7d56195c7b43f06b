/*
 * Checks that ViewpagerActivity's banner turns on its own, and that the main ViewPager, which also
 * has four pages, scrolls to whichever page the banner shows.
 */
package com.eltedex.andconnection.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ViewpagerActivityTest {

    @Test
    public void bannerTurnsEveryFiveSecondsAndThePagesFollowIt() {
        ViewpagerActivity activity = Robolectric.buildActivity(ViewpagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ViewpagerActivity.class)).setup().get();
        // The banner's first child is taken to be its inner ViewPager, which the test drives
        // directly.
        ViewPager bannerPager = (ViewPager) activity.banner.getChildAt(0);
        assertEquals(4, activity.viewPager.getAdapter().getCount());
        assertEquals(4, bannerPager.getAdapter().getCount());

        // 5 s of main-looper time fires one automatic turn, from page 0 to page 1.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, bannerPager.getCurrentItem());

        // Moving the banner to page 2 without animation must scroll viewPager by page index times
        // width, so 2 widths.
        bannerPager.setCurrentItem(2, false);
        assertEquals(2 * activity.viewPager.getWidth(), activity.viewPager.getScrollX());
    }
}
