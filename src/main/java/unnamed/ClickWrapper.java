/*
 * Wraps a click listener. When the clicked view is a WTOptButton, one tracking event is sent for
 * each conversion registered for its wtIdentifier, and then the wrapped listener runs.
 */
package unnamed;

import android.view.View;

import com.calnenix.mobile.analytics.WTOptButton;

import java.util.HashMap;
import java.util.Map;

/**
 * A click listener put in front of an Optimize button's own: each click reports the button's
 * conversions to the analytics SDK, then the button's listener runs.
 */
public class ClickWrapper implements View.OnClickListener {
    private final View.OnClickListener listener;

    public ClickWrapper(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof WTOptButton) {
            String wtIdentifier = ((WTOptButton) v).getWtIdentifier();
            WTOptManager manager = WTOptManager.getInstance();
            // Each event carries the conversion point, the conversion ID and the test alias, and a
            // button with no conversions sends nothing. Tracking comes before the wrapped
            // listener, so it is sent even if that listener throws.
            for (Conversion conversion : manager.getExperimentCache().getConversions()
                    .getConversionsByWtIdentifier(wtIdentifier)) {
                Map<String, String> event = new HashMap<>();
                event.put("WT.conv", conversion.conversionPoint);
                event.put("WT.conv_id", conversion.conversionId);
                event.put("WT.test", conversion.testAlias);
                manager.getAnalytics().trackEvent(event);
            }
        }
        // A null listener is allowed, so a button used only for tracking still works.
        if (listener != null) {
            listener.onClick(v);
        }
    }
}
