/*
 * Draws 27 index labels spaced evenly down its height, and turns touch positions into picked
 * labels. The listener and overlay are optional and are set after construction. Touches are
 * handled in dispatchTouchEvent without calling super, so an OnTouchListener or onTouchEvent on
 * this view never sees them.
 */
package com.eltedex.andconnection.contacts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The A-Z index beside the contact list: touching a letter tells the listener and shows the letter
 * in the overlay text view until the finger lifts.
 */
public class SideBar extends View {
    /**
     * The order sets the vertical position: label i takes the i-th equal slice of the height.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView overlay;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        // 12 times density gives 12dp text, for example 36 px at density 3.
        paint.setTextSize(12 * getResources().getDisplayMetrics().density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each baseline sits at the bottom of its cell. With a height of 540, cell is 20, so "A"
        // is drawn at y=20 and "#" at y=540.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1), paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Lifting or cancelling hides the overlay without picking anything, so the last pick
        // stands.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (overlay != null) overlay.setVisibility(View.INVISIBLE);
            return true;
        }
        // Maps Y to a cell. Height 540 and y=205 give 205/540×27 = 10.25, which truncates to 10,
        // so "K". y equal to or beyond the height gives 27 or more and is skipped. A small
        // negative y truncates to 0 and picks "A".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index >= 0 && index < LETTERS.length) {
            // The listener is called on every move event, even when the letter has not changed.
            if (listener != null) listener.onTouchingLetterChanged(LETTERS[index]);
            if (overlay != null) {
                overlay.setText(LETTERS[index]);
                overlay.setVisibility(View.VISIBLE);
            }
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
