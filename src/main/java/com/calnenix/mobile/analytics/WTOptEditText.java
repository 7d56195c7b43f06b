/*
 * An EditText that adds nothing of its own: its one constructor hands the context and XML
 * attributes straight to EditText.
 */
package com.calnenix.mobile.analytics;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Subclass of {@link EditText} for Optimize-based layouts; factors name its text properties.
 */
public class WTOptEditText extends EditText {

    public WTOptEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
