/*
 * Robolectric tests for custom views built without an activity. A drag layout follows touches
 * inside its parent, then settles on the nearer side. The tests also cover a triangle animation's
 * size cycle, a notice dialog with and without its button, and a circle progress view's
 * attributes, measurement and paint alpha.
 */
package com.eltedex.andconnection.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import com.eltedex.andconnection.R;
import unnamed.NoticeDialog;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Sends the event straight to onTouchEvent, bypassing dispatch, with down time and event time
     * both set to now.
     */
    private static void touch(DragLayoutView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void dragLayoutMovesWithinItsParentAndSticksToTheNearerEdge() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        DragLayoutView drag = new DragLayoutView(RuntimeEnvironment.getApplication());
        // A 100x100 child in a 400x1000 parent gives the drag its bounds: x from 0 to 300, y from
        // 0 to 900.
        parent.addView(drag, new FrameLayout.LayoutParams(100, 100));
        parent.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 400, 1000);

        touch(drag, MotionEvent.ACTION_DOWN, 50, 50);
        // Down at (50,50), then a move to (300,990), asks for a shift of +250 and +940. x lands at
        // 250 within range, while y is clamped to 1000 − 100 = 900.
        touch(drag, MotionEvent.ACTION_MOVE, 300, 990);
        assertEquals(250f, drag.getX(), 0.01f);
        assertEquals(900f, drag.getY(), 0.01f);
        touch(drag, MotionEvent.ACTION_UP, 300, 990);
        // Release starts a move toward the nearer edge, and idling the main looper for a second
        // runs it. The centre at 250 + 50 = 300 is past the parent's middle of 200, so x settles
        // at 400 − 100 = 300.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(300f, drag.getX(), 0.01f);
    }

    @Test
    public void triangleShrinksToItsMinimumThenGrows() {
        TriangleWithCircleView triangle = new TriangleWithCircleView(RuntimeEnvironment.getApplication(), null);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // Each draw steps the animation, so the test records the smallest size seen over 30 draws.
        int smallest = triangle.triangleSize;
        for (int i = 0; i < 30; i++) {
            triangle.draw(canvas);
            smallest = Math.min(smallest, triangle.triangleSize);
        }
        assertEquals(15, smallest);
        // After 30 draws the size has passed its floor of 15 and is growing again, so shrinking is
        // false.
        assertTrue(triangle.triangleSize > 15 && !triangle.shrinking);
    }

    @Test
    public void noticeDialogShowsItsTitleAndCallsBackOnSure() {
        boolean[] sure = {false};
        // The last argument decides whether the dialog has its button row. With true, the confirm
        // button runs the sure listener; with false, the row is hidden.
        NoticeDialog closable = new NoticeDialog(RuntimeEnvironment.getApplication(), "<b>停机维护</b>", "公告", true);
        closable.setOnSureClickListener(() -> sure[0] = true);
        closable.show();
        assertEquals("公告", closable.titleText.getText().toString());
        closable.confirmButton.performClick();
        assertTrue(sure[0]);

        NoticeDialog blocking = new NoticeDialog(RuntimeEnvironment.getApplication(), "x", "公告", false);
        assertEquals(View.GONE, blocking.buttonLayout.getVisibility());
    }

    @Test
    public void circleProgressReadsItsAttributesAndSizesToItsRadius() {
        // Attributes are built in code: a green arc colour, a 10 px stroke and a 50 px radius.
        CircleProgress circle = new CircleProgress(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.arcColor, "#00FF00")
                .addAttribute(R.attr.arcWidth, "10px")
                .addAttribute(R.attr.circleRadius, "50px")
                .build());
        assertEquals(0xFF00FF00, circle.progressColor);
        assertEquals(10, circle.strokeWidth);
        // With no width limit the view asks for twice the radius, 100. The height spec is AT_MOST
        // 80, so the height is held to 80.
        circle.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.AT_MOST));
        assertEquals(100, circle.getMeasuredWidth());
        assertEquals(80, circle.getMeasuredHeight());
    }

    @Test
    public void circleProgressDrawsOpaqueWithoutColourAttributes() {
        // With no attribute set at all, both paints still come out fully opaque.
        CircleProgress circle = new CircleProgress(RuntimeEnvironment.getApplication());
        assertEquals(0xFF, Color.alpha(circle.textPaint.getColor()));
        assertEquals(0xFF, Color.alpha(circle.progressPaint.getColor()));
    }
}
