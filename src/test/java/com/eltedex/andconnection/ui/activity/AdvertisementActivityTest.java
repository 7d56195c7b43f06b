/*
 * Checks how AdvertisementActivity picks an ad, what a tap does, and how skip and the countdown
 * lead to MainActivity. setUp stores three ads under "imgs", with the middle one expired. Each
 * test seeds the saved "position" before building the activity and then reads back the index the
 * activity stored. A tap stores the ad's link under "adv" and starts MainActivity. The countdown
 * runs on AppTestSupport.TIME, so pass() alone decides when it ends.
 */
package com.eltedex.andconnection.ui.activity;

import static com.eltedex.andconnection.AppTestSupport.app;
import static com.eltedex.andconnection.AppTestSupport.click;
import static com.eltedex.andconnection.AppTestSupport.pass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bumptech.glide.Glide;

import com.eltedex.andconnection.AppTestSupport;
import com.eltedex.andconnection.mvp.bean.user.Advertisement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import backend.BackendServer;
import unnamed.SpPrefs;

@RunWith(RobolectricTestRunner.class)
public class AdvertisementActivityTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.start();
        SpPrefs.putList(app(), "imgs", Arrays.asList(ad("2099-01-01 00:00:00", "http://127.0.0.1/h5/ad0"),
                ad("2020-01-01 00:00:00", "http://127.0.0.1/h5/ad1"), ad("2099-01-01 00:00:00", "http://127.0.0.1/h5/ad2")));
    }

    @After
    public void tearDown() throws Exception {
        AppTestSupport.stop(server);
        Glide.tearDown();
    }

    /**
     * The image URL is the link plus ".png", so every ad in the list has its own image.
     */
    private static Advertisement ad(String endDate, String link) {
        Advertisement ad = new Advertisement();
        ad.setEndDate(endDate);
        ad.setBizLink(link);
        ad.setImgUrl(link + ".png");
        return ad;
    }

    /**
     * Pops the next recorded start, so each start is seen once; null means nothing else was
     * started.
     */
    private String nextStarted() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void showsTheNextUnexpiredAdAndATapOpensItsLinkViaTheMainScreen() {
        // Saved 0 means the next ad is index 1, which has expired, so index 2 is shown; the stored
        // position then becomes -1 rather than 2.
        SpPrefs.putInt(app(), "position", 0);
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        assertEquals(-1, SpPrefs.getInt(app(), "position", 9));
        click(activity.ivAd);
        assertEquals("http://127.0.0.1/h5/ad2", SpPrefs.getString(app(), "adv", ""));
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedIndexPastAShorterListStartsAgainAtTheHead() {
        // A saved 5 lies past the three-item list, so the activity wraps to the head, shows index
        // 0 and stores 0.
        SpPrefs.putInt(app(), "position", 5);
        AdvertisementActivity activity = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        assertEquals(0, SpPrefs.getInt(app(), "position", 9));
        click(activity.ivAd);
        assertEquals("http://127.0.0.1/h5/ad0", SpPrefs.getString(app(), "adv", ""));
    }

    @Test
    public void skipOrThreeSecondsOpenTheMainScreenOnce() {
        // Skip starts MainActivity at once; advancing 3 s afterwards shows the countdown doesn't
        // start it a second time.
        click(Robolectric.buildActivity(AdvertisementActivity.class).setup().get().tvJump);
        assertEquals(MainActivity.class.getName(), nextStarted());
        pass(3);
        assertNull(nextStarted());

        // Without a skip, nothing starts after 1 s, and MainActivity starts once 3 s have passed
        // in total.
        AdvertisementActivity waiting = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
        pass(1);
        assertNull(nextStarted());
        pass(2);
        assertEquals(MainActivity.class.getName(), nextStarted());
        assertTrue(waiting.isFinishing());
    }
}
