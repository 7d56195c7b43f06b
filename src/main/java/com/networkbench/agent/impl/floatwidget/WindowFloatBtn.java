/*
 * Defines the larger draggable button that controls the rest: a tap toggles selection, showing or
 * hiding the non-tool buttons and swapping its image, and a drag while unselected moves it along
 * with the shared anchor, repositioning the others. It starts visible, unlike the base default.
 */
package com.networkbench.agent.impl.floatwidget;

import android.app.Activity;
import android.view.MotionEvent;

import java.io.File;

import unnamed.ClickListener;
import unnamed.FloatButtonManager;
import unnamed.PathUtils;
import unnamed.TouchListener;

public class WindowFloatBtn extends FloatButton {

    public WindowFloatBtn(Activity activity, final FloatButtonManager floatBtnController) {
        super(activity, floatBtnController);
        this.shown = true;//window默认显示出来
        this.setOnTouchListener(new TouchListener(this));
        this.setOnClickListener(new ClickListener(this));
        this.imagePath = PathUtils.getImageDir(activity) + File.separator + "window.png";
        this.label = "功能";
    }

    @Override
    public float getSize() {
        return 66;
    }

    @Override
    public void onTap() {
        this.toggleSelected();
        // Selected means expanded, drawn with window_click.png; unselected restores window.png and
        // hides the others.
        if (this.selected) {
            this.showOthers();
            this.imagePath = PathUtils.getImageDir(activity) + File.separator + "window_click.png";
            this.loadImage();
        } else {
            this.hideOthers();
            this.imagePath = PathUtils.getImageDir(activity) + File.separator + "window.png";
            this.loadImage();
        }
    }

    @Override
    public void onDrag(MotionEvent event, int x, int y) {
        // Drags are ignored while expanded, matching canDrag, so buttons on screen keep their
        // places.
        if (!selected) {
            updatePosition(x, y);
            viewHelper.updateView(button, this.layoutParams);
            // The anchor is set before refreshOthers because their positions are read from it; for
            // example, dropping at (500, 900) moves the exit button to (300, 900).
            anchorX = x;
            anchorY = y;
            this.refreshOthers();
        }
    }

    @Override
    public boolean shouldSkip(FloatButton floatButton) {
        // Limits showOthers, hideOthers and refreshOthers to buttons that are neither window nor
        // tool buttons.
        return floatButton instanceof WindowFloatBtn
                || floatButton instanceof ToolFloatBtn;
    }

    @Override
    public boolean canDrag() {
        return !selected;
    }

    public final void refreshOthers() {
        for (FloatButton floatButton : manager.getButtons()) {
            if (shouldSkip(floatButton)) {
                continue;
            }
            floatButton.refreshPosition();
        }
    }
}
