/*
 * Tests FloatButtonManager's four floating buttons, kept in its buttons list in the order window,
 * overview, exit, tool. Setup clears WindowManagerHelper's static instance so each test gets a new
 * helper bound to a new activity, then shows the buttons. One test walks the visibility states
 * that taps move between. The other drags the main button, checks the others follow, and checks
 * that a touch without movement counts as a tap.
 */
package com.networkbench.agent.impl.floatwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import unnamed.FloatButtonManager;
import unnamed.WindowManagerHelper;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatButtonTest {
    private Activity activity;
    private FloatButtonManager manager;
    private FloatButton window, overview, exit, tool;

    @Before
    public void showButtons() {
        // Without this reset the static helper from an earlier test, bound to that test's
        // activity, would be used again.
        WindowManagerHelper.instance = null;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new FloatButtonManager(activity);
        manager.show();
        window = manager.buttons.get(0);
        overview = manager.buttons.get(1);
        exit = manager.buttons.get(2);
        tool = manager.buttons.get(3);
    }

    private void assertVisible(boolean w, boolean o, boolean e, boolean t) {
        assertEquals(w, window.button.getVisibility() == View.VISIBLE);
        assertEquals(o, overview.button.getVisibility() == View.VISIBLE);
        assertEquals(e, exit.button.getVisibility() == View.VISIBLE);
        assertEquals(t, tool.button.getVisibility() == View.VISIBLE);
    }

    @Test
    public void buttonsShowInTheWindowAndTapsSwitchThem() {
        ShadowWindowManagerImpl wm = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        List<View> views = wm.getViews();
        for (FloatButton b : manager.buttons) {
            assertTrue(views.contains(b.button));
        }
        // The overview button is placed 150 px left of the main button.
        assertEquals(window.getPositionX() - 150, overview.layoutParams.x);
        assertVisible(true, false, false, false);

        // Tapping the main button selects it and reveals overview and exit; a second tap hides
        // them again.
        window.button.performClick();
        assertTrue(window.selected);
        assertVisible(true, true, true, false);
        window.button.performClick();
        assertVisible(true, false, false, false);

        // From the open state, overview hides the three others and shows tool. Tapping tool
        // returns to the open state, and exit hides all four.
        window.button.performClick();
        overview.button.performClick();
        assertVisible(false, false, false, true);
        tool.button.performClick();
        assertVisible(true, true, true, false);
        exit.button.performClick();
        assertVisible(false, false, false, false);
    }

    @Test
    public void dragMovesTheMainButtonAndTheOthersAlong() {
        // Start position; the drag below moves the touch by (+60, +40).
        int x = window.layoutParams.x, y = window.layoutParams.y;
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_MOVE, 160, 140);
        touch(MotionEvent.ACTION_UP, 160, 140);
        // Idling runs whatever the up event posted before the positions are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(x + 60, window.layoutParams.x);
        assertEquals(y + 40, window.layoutParams.y);
        assertEquals(x + 60 - 150, overview.layoutParams.x);
        assertEquals(y + 40, exit.layoutParams.y);
        assertFalse(window.selected); // a drag is no tap

        touch(MotionEvent.ACTION_DOWN, 160, 140);
        touch(MotionEvent.ACTION_UP, 160, 140);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(window.selected); // a touch that stays put is a tap
        touch(MotionEvent.ACTION_DOWN, 160, 140);
        touch(MotionEvent.ACTION_MOVE, 260, 240);
        assertEquals(x + 60, window.layoutParams.x); // no drag while selected
    }

    /**
     * Events go through dispatchTouchEvent on the main button's view so its touch handling sees
     * them. Each event is recycled once dispatched.
     */
    private void touch(int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        window.button.dispatchTouchEvent(event);
        event.recycle();
    }
}
