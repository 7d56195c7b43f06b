/*
 * Tracks one gesture at a time in its fields. Down records the raw pointer position and the
 * button's window position. Each move measures the distance from the down point against the touch
 * slop. Once dragging has started, each move passes the start position plus the offset to onDrag.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.networkbench.agent.impl.floatwidget.FloatButton;

/**
 * Drags a float button: once the pointer moves past the touch slop while the button can drag,
 * each move calls onDrag with the new window position and the gesture is consumed, so no click
 * fires. A touch that does not move is left to the click listener.
 */
public class TouchListener implements View.OnTouchListener {
    public final FloatButton floatButton;
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    private boolean dragging;

    public TouchListener(FloatButton floatButton) {
        this.floatButton = floatButton;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = floatButton.layoutParams.x;
                startY = floatButton.layoutParams.y;
                dragging = false;
                // Returns false so the view still receives the down event and can show its pressed
                // state and, later, a click.
                return false;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates are screen-based, so moving the window under the finger does not
                // change dx or dy.
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                // Dragging starts at most once per gesture, and canDrag is checked only until it
                // does. For example, with a slop of 24, a move of (15, 20) has a distance of 25
                // and starts the drag.
                if (!dragging && floatButton.canDrag() && Math.hypot(dx, dy) > slop) {
                    dragging = true;
                    // Clears the pressed look as the drag begins.
                    v.setPressed(false);
                }
                if (dragging) {
                    // The new position is the start plus the offset, truncated toward zero: a
                    // start of (100, 200) moved by (30.7, -5.2) gives (130, 195).
                    floatButton.onDrag(event, startX + (int) dx, startY + (int) dy);
                }
                return dragging;
            default:
                // After a drag, UP returns true and consumes the event, so no click fires. The
                // next DOWN resets dragging.
                return dragging;
        }
    }
}
