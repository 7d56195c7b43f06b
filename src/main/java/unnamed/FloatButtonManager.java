/*
 * Builds four float buttons for one activity, each given this manager, and keeps them in a fixed
 * order: main window button, overview, exit, then tool. show calls each button's show in that
 * order. getButtons returns the live list, not a copy.
 */
package unnamed;

import android.app.Activity;

import com.networkbench.agent.impl.floatwidget.ExitFloatBtn;
import com.networkbench.agent.impl.floatwidget.FloatButton;
import com.networkbench.agent.impl.floatwidget.OverviewFloatBtn;
import com.networkbench.agent.impl.floatwidget.ToolFloatBtn;
import com.networkbench.agent.impl.floatwidget.WindowFloatBtn;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the float buttons over an activity and shows them: the main WindowFloatBtn, its menu
 * (OverviewFloatBtn, ExitFloatBtn) and the ToolFloatBtn of the pick mode.
 */
public class FloatButtonManager {
    public final List<FloatButton> buttons = new ArrayList<>();

    public FloatButtonManager(Activity activity) {
        // Each button is handed the manager while the list is still being filled, so buttons built
        // earlier are already in it and later ones are not yet.
        buttons.add(new WindowFloatBtn(activity, this));
        buttons.add(new OverviewFloatBtn(activity, this));
        buttons.add(new ExitFloatBtn(activity, this));
        buttons.add(new ToolFloatBtn(activity, this));
    }

    public Iterable<FloatButton> getButtons() {
        return buttons;
    }

    /** Adds every button to the window; only the main button starts visible. */
    public void show() {
        // Which buttons end up visible is decided inside each button's show; this loop only calls
        // them in list order.
        for (FloatButton floatButton : buttons) {
            floatButton.show();
        }
    }
}
