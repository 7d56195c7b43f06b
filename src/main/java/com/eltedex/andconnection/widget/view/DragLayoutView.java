/*
 * A transparent FrameLayout the user can drag inside its parent, clamped to the parent's bounds
 * and an optional bottom limit, which on release slides to the nearer left or right edge.
 * dispatchTouchEvent always reports the event as handled, so this view keeps receiving the rest of
 * the gesture. onTouchEvent tracks the finger in raw screen coordinates: ACTION_DOWN records the
 * start and reads the parent's size, ACTION_MOVE shifts the view by the finger's delta and marks a
 * drag past 2 pixels, and ACTION_UP starts the edge animation. A gesture that never becomes a drag
 * falls through to normal click handling.
 */
package com.eltedex.andconnection.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * 可拖拽，吸边的自定义布局view
 */
public class DragLayoutView extends FrameLayout {

    //上次手指在X轴方向的坐标
    public float lastRawX;

    //上次手指Y轴方向的坐标
    public float lastRawY;


    //是否在拖动
    public boolean dragging = true;

    //是否自动吸边
    public boolean stickToEdge = true;

    //是否可以滑动
    public boolean touchEnabled = true;

    //父容器的宽度
    public int parentWidth = 0;

    //父容器的高度
    public int parentHeight = 0;

    //页面顶部的偏移高度
    public int topOffset = 0;

    //页面底部的高度
    public int bottomLimitY = 0;

    public DragLayoutView(Context context) {
        this(context, null);
    }

    public DragLayoutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children still get the event through super, but its result is ignored.
        super.dispatchTouchEvent(ev);
        //重点在这里不拦截事件
        return true;
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dragging starts as true, so if touch is disabled before any press, every event is
        // reported as handled and super is never reached.
        if (touchEnabled) {
            //获取手指在屏幕上的坐标
            float rawX = event.getRawX();
            float rawY = event.getRawY();

            switch (event.getAction()) {
                // The parent's size is re-read on each press so the clamps follow layout changes;
                // with no parent the previous values, initially 0, remain.
                case MotionEvent.ACTION_DOWN:
                    //当操作时，处于未拖动状态
                    dragging = false;

                    lastRawX = rawX;
                    lastRawY = rawY;

                    //获取view的父容器
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parentHeight = parent.getMeasuredHeight();
                        parentWidth = parent.getMeasuredWidth();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moves whose raw point falls outside the parent area, shifted down by
                    // topOffset, are ignored without updating lastRawX or lastRawY, so the next
                    // in-range move applies the whole distance at once.
                    if ((rawX < 0 || rawX > parentWidth || rawY < topOffset || rawY > parentHeight + topOffset)) {
                        break;
                    }

                    float moveX = rawX - lastRawX;
                    float moveY = rawY - lastRawY;

                    //当手指移动距离小于2的时候，自认为是一个点击事件，点击事件处理view中的onclik事件
                    if (!dragging) {
                        // The 2-pixel test uses the straight-line length of a single move step,
                        // and once true it holds until the next ACTION_DOWN; a step of 1 by 1 is
                        // about 1.41 and does not count.
                        dragging = Math.sqrt(moveX * moveX + moveY * moveY) >= 2;
                    }

                    // getX and getY are in the parent's coordinates while the delta comes from raw
                    // screen coordinates; only the difference is used, so the two frames need not
                    // share an origin.
                    float x = getX();
                    float y = getY();

                    float newX = x + moveX;

                    float newY = y + moveY;

                    // 获取最大坐标
                    float maxX = parentWidth - getWidth();
                    // bottomLimitY is the lowest y the view's bottom may reach. A value of 0 or less,
                    // or not below the parent height, is replaced by the parent height. Example:
                    // parent 1000, view 100 gives bottomLimitY 1000 and maxY 900.
                    if (bottomLimitY > 0 && bottomLimitY < parentHeight){

                    }else {
                        bottomLimitY = parentHeight;
                    }
                    float maxY = bottomLimitY - getHeight();

                    //新的坐标判断,x的坐标限制在屏幕内
                    float targetX = newX < 0 ? 0 : Math.min(newX, maxX);

                    //新的坐标判断,y的坐标限制在屏幕内
                    float targetY = newY < 0 ? 0 : Math.min(newY, maxY);

                    // Each axis is clamped to 0 through its maximum: with parent width 500 and
                    // view width 100, newX -20 becomes 0 and newX 450 becomes 400.
                    setX(targetX);
                    setY(targetY);

                    lastRawX = rawX;
                    lastRawY = rawY;
                    break;

                case MotionEvent.ACTION_UP:
                    if (stickToEdge && dragging) {
                        //自动吸边
                        if (lastRawX <= (parentWidth >> 1)) {
                            lastRawX = 0;
                            animate().setInterpolator(new DecelerateInterpolator())
                                    .setDuration(500)
                                    .x(lastRawX)
                                    .start();
                        } else {
                            lastRawX = parentWidth - getWidth();
                            animate().setInterpolator(new DecelerateInterpolator())
                                    .setDuration(500)
                                    .x(lastRawX)
                                    .start();

                        }
                    }
                    break;
                default:
                    break;
            }

        }

        // While dragging, the event is handled here and super never sees it, so a drag ending in
        // ACTION_UP fires no click.
        return dragging || super.onTouchEvent(event);
    }

    public void setBottomLimitY(int bottomLimitY) {
        // Read on the next ACTION_MOVE, where a value outside 1 to parentHeight minus 1 is
        // overwritten with the parent height.
        this.bottomLimitY = bottomLimitY;
    }
}
