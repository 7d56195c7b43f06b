/*
 * Checks that MyWebView keeps an exact width but limits its measured height to the value set with
 * setMaxHeight.
 */
package com.eltedex.andconnection.widget.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyWebViewTest {

    @Test
    public void capsTheHeightAndKeepsTheWidth() {
        MyWebView webView = new MyWebView(RuntimeEnvironment.getApplication());
        webView.setMaxHeight(200);
        webView.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
        assertEquals(300, webView.getMeasuredWidth());
        // Even an EXACTLY height of 500 is cut to the 200 maximum, so the cap takes precedence
        // over the parent's spec.
        assertEquals(200, webView.getMeasuredHeight());
    }
}
