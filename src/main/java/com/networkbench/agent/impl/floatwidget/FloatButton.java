/*
 * Provides the base for overlay buttons: each instance wraps a Button placed in an overlay window
 * through viewHelper, drawn as a blue oval or as the image at imagePath. The static
 * anchorX/anchorY form one position shared by all buttons; subclasses offset from it in
 * getPositionX/getPositionY, and refreshPosition re-reads it after the anchor moves. show is the
 * only method here that calls viewHelper.addView, and refreshPosition and removeView act on the
 * button it added. Subclasses supply onTap and onDrag and narrow showOthers/hideOthers through
 * shouldSkip.
 */
package com.networkbench.agent.impl.floatwidget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import unnamed.FloatButtonManager;
import unnamed.Logger;
import unnamed.LoggerFactory;
import unnamed.WindowManagerHelper;

public abstract class FloatButton extends FrameLayout {
    public final Logger logger = LoggerFactory.getLogger();
    public WindowManagerHelper viewHelper;
    public WindowManager.LayoutParams layoutParams;
    public Button button;
    public FloatButtonManager manager;
    public Activity activity;
    public boolean selected;
    public String label;
    /**
     * Set by show; while it is still false, show hides the button right after adding it.
     */
    public boolean shown;
    public String imagePath;
    /**
     * Static, so one anchor is shared by every FloatButton, and each constructor resets it,
     * replacing any position a drag had set.
     */
    public static int anchorX;
    public static int anchorY;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public FloatButton(Activity activity, FloatButtonManager floatBtnController) {
        super(activity);
        this.activity = activity;
        // Example: on a 1080x1920 display the anchor becomes (880, 1620).
        anchorX = getDisplayMetrics().widthPixels - 200;
        anchorY = getDisplayMetrics().heightPixels - 300;
        this.button = new Button(activity);
        this.button.setBackground(createBackground(0xFF516FEF, new OvalShape()));
        this.viewHelper = WindowManagerHelper.getInstance(this.activity);
        // createLayoutParams calls getSize during this super constructor, before subclass fields
        // are assigned, so an override works only if it does not read them; WindowFloatBtn returns
        // a constant.
        this.layoutParams = createLayoutParams();
        this.selected = false;
        this.manager = floatBtnController;
        this.shown = false;
        this.label = "";
    }

    /**
     * Acts on the inner button, the view actually placed in the window, not on this FrameLayout.
     */
    public void changeVisibility(int visibility) {
        button.setVisibility(visibility);
    }

    /**
     * Only edits layoutParams; the window sees the change once the params go through
     * viewHelper.addView or updateView, as in show and refreshPosition.
     */
    public void updatePosition(int x, int y) {
        this.layoutParams.x = x;
        this.layoutParams.y = y;
    }

    public int getPositionX() {
        return anchorX;
    }

    public int getPositionY() {
        return anchorY;
    }

    public final ShapeDrawable createShapeDrawable(int color, Shape shape) {
        ShapeDrawable sd = new ShapeDrawable(shape);
        Paint paint = sd.getPaint();
        paint.setColor(color);
        return sd;
    }

    public LayerDrawable createBackground(int color, Shape shape) {
        Drawable[] drs = new Drawable[1];
        drs[0] = createShapeDrawable(color, shape);
        LayerDrawable layerDrawable = new LayerDrawable(drs);
        layerDrawable.setLayerInset(0, 0, 0, 0, 0);
        return layerDrawable;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void loadImage() {
        // With no path the button keeps its current background and text.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // decodeFile returns null when the file is missing or cannot be decoded; the label is
            // then drawn on the existing oval so the button still shows something.
            if (bitmap != null) {
                button.setText("");
                button.setBackground(new BitmapDrawable(activity.getResources(), bitmap));
            } else {
                button.setText(label);
            }
            button.invalidate();//刷新
        } catch (Throwable e) {
            logger.error("set view image error", e);
        }
    }

    public WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Top-left gravity makes x and y offsets from the top-left corner of the screen.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

        // 显示在顶层
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TYPE_SYSTEM_ALERT is deprecated for apps from API 26, where overlays must use
            // TYPE_APPLICATION_OVERLAY.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal: key input stays with the app underneath, and touches
        // outside the button pass through to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;

        float density = getDisplayMetrics().density;
        // getSize is in dp; for example 46 at density 2.0 gives a 92 px square.
        layoutParams.width = (int) (getSize() * density);
        layoutParams.height = (int) (getSize() * density);
        return layoutParams;
    }

    public float getSize() {
        return 46;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        button.setOnTouchListener(onTouchListener);
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        button.setOnClickListener(onClickListener);
    }

    public DisplayMetrics getDisplayMetrics() {
        return activity.getResources().getDisplayMetrics();
    }

    public abstract void onTap();

    public abstract void onDrag(MotionEvent event, int x, int y);

    /**
     * With the base shouldSkip this makes every listed button visible, this one included.
     */
    public void showOthers() {
        for (FloatButton floatButton : manager.getButtons()) {
            if (shouldSkip(floatButton)) {
                continue;
            }
            floatButton.changeVisibility(View.VISIBLE);
        }
    }

    public boolean shouldSkip(FloatButton floatButton) {
        return false;
    }

    public void hideOthers() {
        for (FloatButton floatButton : manager.getButtons()) {
            if (shouldSkip(floatButton)) {
                continue;
            }
            floatButton.changeVisibility(View.INVISIBLE);
        }
    }

    public void show() {
        loadImage();
        // The position is read just before adding, so it reflects the anchor at that moment.
        updatePosition(getPositionX(), getPositionY());
        viewHelper.addView(button, layoutParams);
        // Only a button not yet shown starts hidden; later calls, and buttons constructed with
        // shown true, keep their current visibility.
        if (!shown) {
            changeVisibility(View.INVISIBLE);//默认不展示Button
        }
        this.shown = true;
    }

    public void removeView() {
        viewHelper.removeView(button);
    }

    /**
     * Re-reads the offsets from the current anchor and pushes them to the window; WindowFloatBtn
     * calls this on the other buttons after a drag.
     */
    public void refreshPosition() {
        updatePosition(getPositionX(), getPositionY());
        viewHelper.updateView(button, layoutParams);
    }

    public void onReset() {

    }

    public void toggleSelected() {
        if (selected) {
            selected = false;
        } else {
            selected = true;
        }
    }

    /**
     * Base buttons report draggable; WindowFloatBtn narrows this to when it is not selected.
     */
    public boolean canDrag() {
        return true;
    }

    public String getImagePath() {
        return imagePath;
    }
}
