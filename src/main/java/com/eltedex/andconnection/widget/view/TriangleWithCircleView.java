/*
 * Draws a 100×100 widget: a stroked triangle with a filled circle on each corner, spun forever by
 * a rotation animator and pulsed in size by onDraw itself. The constructor sets up both paints and
 * starts the spin. Each onDraw paints the current triangle, steps triangleSize by one toward
 * minSize or maxSize, flips shrinking at a bound, and calls invalidate so the next frame repeats
 * the cycle. All size state lives in the public fields and changes only while drawing.
 */
package com.eltedex.andconnection.widget.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class TriangleWithCircleView extends View {

    /**
     * Both paints use the same colour; strokePaint outlines the triangle and fillPaint fills the
     * corner circles.
     */
    public Paint strokePaint;
    public Paint fillPaint;
    public int minSize;
    public int maxSize;
    public int triangleSize;
    /**
     * True while triangleSize counts down toward minSize; false while it counts up toward maxSize.
     */
    public boolean shrinking = true;

    public TriangleWithCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        // 初始化画笔，用于描边
        strokePaint = new Paint();
        strokePaint.setColor(Color.parseColor("#096EFF"));
        strokePaint.setStrokeWidth(2);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        // 初始化画笔，用于填充
        fillPaint = new Paint();
        fillPaint.setColor(Color.parseColor("#096EFF"));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        // 添加旋转动画
        startRotation();

        // 初始大小和缩放属性
        triangleSize = 40;
        minSize = 15;
        maxSize = 40;
    }

    public final void startRotation() {
        // Animates the View's own rotation property from 0 to 360 degrees every 3000 ms, linearly
        // and without end, so the spin stays steady and runs apart from the size pulse.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        rotationAnimator.setDuration(3000);
        rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 创建三角形路径
        Path path = new Path();

        // 顶点坐标
        float x1 = getWidth() / 2;
        float y1 = getHeight() / 2 - triangleSize;
        // The base corners sit ±triangleSize·√3/2 from the centre horizontally; for example, size
        // 40 gives about ±34.6 px.
        float x2 = getWidth() / 2 - triangleSize * (float) Math.sqrt(3) / 2;
        float y2 = getHeight() / 2 + triangleSize / 2;
        float x3 = getWidth() / 2 + triangleSize * (float) Math.sqrt(3) / 2;
        float y3 = getHeight() / 2 + triangleSize / 2 - 10;


        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.lineTo(x3, y3);
        path.lineTo(x1, y1);
        path.close();

        // 绘制三角形的边
        canvas.drawPath(path, strokePaint);

        // 绘制填充的圆圈作为顶点
        canvas.drawCircle(x1, y1, 8, fillPaint);
        canvas.drawCircle(x2, y2, 12, fillPaint);
        canvas.drawCircle(x3, y3, 16, fillPaint);

        // 缩小或放大三角形
        if (shrinking) {
            triangleSize--;
        } else {
            triangleSize++;
        }

        // 控制大小变化
        if (triangleSize <= minSize) {
            maxSize -= 10;
            if (maxSize <= 20) {
                maxSize = 40;
            }
            shrinking = false;
        }
        if (triangleSize >= maxSize) {
            minSize += 15;
            if (minSize >= 5) {
                minSize = 15;
            }
            shrinking = true;
        }

        // 触发动画更新
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always measures 100×100 px, whatever measure specs the parent passes.
        setMeasuredDimension(100, 100);
    }
}
