/*
 * A TextView that adds nothing of its own: its one constructor hands the context and XML
 * attributes straight to TextView.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Subclass of {@link TextView} for Optimize-based layouts; factors name its text properties.
 */
public class WTOptTextView extends TextView {

    public WTOptTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
