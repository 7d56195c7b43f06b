/*
 * Forwards every click on the view to the float button it was created with, by calling that
 * button's onTap.
 */
package unnamed;

import android.view.View;

import com.networkbench.agent.impl.floatwidget.FloatButton;

/**
 * Passes a click on a float button's view to its onTap().
 */
public class ClickListener implements View.OnClickListener {
    public final FloatButton floatButton;

    public ClickListener(FloatButton floatButton) {
        this.floatButton = floatButton;
    }

    @Override
    public void onClick(View v) {
        floatButton.onTap();
    }
}
