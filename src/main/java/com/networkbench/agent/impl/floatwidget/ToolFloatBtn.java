/*
 * A float button that, when tapped, shows the other float buttons again and hides itself. Its icon
 * is tool.png in the activity's image directory, its label is 返回, and it refuses to be dragged.
 */
package com.networkbench.agent.impl.floatwidget;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import unnamed.ClickListener;
import unnamed.FloatButtonManager;
import unnamed.PathUtils;

/**
 * The button of the pick mode that OverviewFloatBtn opens. A tap leaves the pick mode: the main
 * button and its menu come back and this button hides.
 */
public class ToolFloatBtn extends FloatButton {

    public ToolFloatBtn(Activity activity, FloatButtonManager floatBtnController) {
        super(activity, floatBtnController);
        // ClickListener routes every click on this view to onTap.
        setOnClickListener(new ClickListener(this));
        this.imagePath = PathUtils.getImageDir(activity) + File.separator + "tool.png";
        label = "返回";
    }

    @Override
    public void onTap() {
        showOthers();
        changeVisibility(View.INVISIBLE);
    }

    @Override
    public boolean shouldSkip(FloatButton floatButton) {
        // Matches only instances of ToolFloatBtn, subclasses included.
        return floatButton instanceof ToolFloatBtn;
    }

    @Override
    public void onDrag(MotionEvent event, int x, int y) {
        // Dragging throws, so callers must not send drag events to this button.
        throw new UnsupportedOperationException("ToolFloatBtn not support this operation");
    }
}
