/*
 * Checks the analytics SDK end to end under Robolectric. The test application's startup fetch
 * fills the experiment cache, and a WTOptButton with the optLoginButton identifier then takes its
 * text, colour and click conversion from it. styledText instead puts a factor straight into a
 * button, to check how attributed text becomes spans. All tests share one OptimizeTestApp, whose
 * server is stopped after each test.
 */
package com.calnenix.mobile.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.MetricAffectingSpan;

import com.eltedex.andconnection.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AnalyticsManager;
import unnamed.ExperimentCache;
import unnamed.OptFactor;
import unnamed.OptimizeTestApp;
import unnamed.WTOptManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = OptimizeTestApp.class)
public class WTApplicationTest {

    private final OptimizeTestApp app = (OptimizeTestApp) RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        app.server.stop();
    }

    @Test
    public void startFetchesTheExperimentAndStylesTheButton() throws Exception {
        ExperimentCache cache = WTOptManager.getInstance().getExperimentCache();
        // Waits for the fetch started with the application; its two factors sit in the cache under
        // status temp until a view uses them.
        app.awaitFetch();
        assertEquals(2, cache.getConversions().getFactorsByCacheStatus("temp").size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WTOptButton button = new WTOptButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.wtIdentifier, "optLoginButton").build());
        activity.setContentView(button);
        // Sending message 0 to uiHandler and then running the main looper's queue is what applies
        // the cached factors; the asserts below check the result.
        WTApplication.uiHandler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Sign in now", button.getText().toString());
        assertEquals(0xFFFF0000, button.getCurrentTextColor());
        // Factors the button has applied leave the temp set.
        assertTrue(cache.getConversions().getFactorsByCacheStatus("temp").isEmpty());

        button.performClick();
        assertEquals("login-click", AnalyticsManager.getInstance().events.get(0).get("WT.conv"));
    }

    private Spanned styledText(String normalAttributes) throws Exception {
        WTOptButton button = new WTOptButton(Robolectric.buildActivity(Activity.class).setup().get());
        // org.json accepts unquoted keys and single quotes, so the factor can be written
        // compactly.
        button.style = new OptFactor(new JSONObject("{buttonText: {normal: 'Go'}, buttonBaseAttributes: {normal: "
                + normalAttributes + "}}"), "f-1", "optLoginButton", "styled");
        button.refreshDrawableState();
        return (Spanned) button.getText();
    }

    @Test
    public void attributedTextIsShownInItsColour() throws Exception {
        Spanned text = styledText("{color: 'FF0000FF'}");
        assertEquals("Go", text.toString());
        // The attribute FF0000FF must come out as 0xFFFF0000, so the string is not read in
        // Android's ARGB order.
        assertEquals(0xFFFF0000, text.getSpans(0, 2, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void attributedTextIsShownInItsFont() throws Exception {
        TextPaint paint = new TextPaint();
        // Every metric-affecting span is applied to the same paint, so the typeface left at the
        // end is the one from the last span.
        for (MetricAffectingSpan span : styledText("{font: {fontName: 'serif', fontSize: 12}}")
                .getSpans(0, 2, MetricAffectingSpan.class)) {
            span.updateDrawState(paint);
        }
        assertEquals(Typeface.SERIF, paint.getTypeface());
    }
}
