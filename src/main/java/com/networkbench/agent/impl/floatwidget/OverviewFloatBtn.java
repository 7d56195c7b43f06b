/*
 * Defines a float button placed 150 px left of and above the shared anchor that, when tapped,
 * hides the listed buttons and then shows every ToolFloatBtn; it draws handle.png or its label and
 * rejects drags.
 */
package com.networkbench.agent.impl.floatwidget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import unnamed.ClickListener;
import unnamed.FloatButtonManager;
import unnamed.PathUtils;

public class OverviewFloatBtn extends FloatButton {

    public OverviewFloatBtn(Activity activity, FloatButtonManager floatBtnController) {
        super(activity, floatBtnController);
        setOnClickListener(new ClickListener(this));
        this.imagePath = PathUtils.getImageDir(activity) + File.separator + "handle.png";
        label = "点选";
    }

    @Override
    public void onTap() {
        // Hiding comes first: the base shouldSkip skips nothing, so the reverse order would hide
        // the tool buttons just shown.
        hideOthers();
        showToolButtons();
    }

    @Override
    public void onDrag(MotionEvent event, int x, int y) {
        throw new UnsupportedOperationException("OverviewFloatBtn not support this operation");
    }

    @Override
    public int getPositionX() {
        // Example: with the anchor at (880, 1620) this button sits at (730, 1470).
        return super.getPositionX() - 150;
    }

    @Override
    public int getPositionY() {
        return super.getPositionY() - 150;
    }

    public final void showToolButtons() {
        for (FloatButton floatButton : manager.getButtons()) {
            if (floatButton instanceof ToolFloatBtn) {
                floatButton.changeVisibility(View.VISIBLE);
            }
        }
    }
}
