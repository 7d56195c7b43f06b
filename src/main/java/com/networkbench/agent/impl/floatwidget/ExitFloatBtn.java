/*
 * Defines a float button that, when tapped, hides the buttons listed by the manager, draws
 * exit.png or falls back to its label, sits left of the shared anchor and rejects drags.
 */
package com.networkbench.agent.impl.floatwidget;

import android.app.Activity;
import android.view.MotionEvent;

import java.io.File;

import unnamed.ClickListener;
import unnamed.FloatButtonManager;
import unnamed.PathUtils;

public class ExitFloatBtn extends FloatButton {

    public ExitFloatBtn(Activity activity, FloatButtonManager floatBtnController) {
        super(activity, floatBtnController);
        setOnClickListener(new ClickListener(this));
        this.imagePath = PathUtils.getImageDir(activity) + File.separator + "exit.png";
        label = "退出";
    }

    @Override
    public void onTap() {
        // The base shouldSkip is not overridden here, so every button from manager.getButtons()
        // becomes invisible, this one included.
        hideOthers();
    }

    @Override
    public void onDrag(MotionEvent event, int x, int y) {
        throw new UnsupportedOperationException("ExitFloatBtn not support this operation");
    }

    @Override
    public int getPositionX() {
        // Shifted 200 px left of the shared anchor. The y position stays at the anchor.
        return super.getPositionX() - 200;
    }

    @Override
    public int getPositionY() {
        return super.getPositionY();
    }
}
