/*
 * A WebView whose measured height can be capped: onMeasure lets WebView measure normally, then
 * cuts the height to maxHeight when a cap is set and exceeded, keeping the measured width.
 */
package com.eltedex.andconnection.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {
    /**
     * -1 means no cap; 0 or more caps the height in pixels.
     */
    public int maxHeight = -1;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxHeight > -1 && getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }

    /**
     * 设置WebView的最大高度
     */
    public void setMaxHeight(int maxHeight) {
        // Takes effect on the next measure pass; no new layout is requested here.
        this.maxHeight = maxHeight;
    }

}
