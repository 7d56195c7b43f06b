/*
 * Draws a circular progress ring: a full track circle, a gradient arc sweeping clockwise from the
 * top in proportion to progress out of 100, a dot at the top where the arc starts, and the
 * progress value as centered text. The constructor reads styled attributes with pixel defaults and
 * only then builds the paints, because the paints copy those values. onDraw recomputes the arc
 * rectangle and gradient from the current size on every pass, and onMeasure asks for twice the
 * radius on each axis unless the parent fixes the size.
 */
package com.eltedex.andconnection.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.eltedex.andconnection.R;

import unnamed.ColorUtils;
import unnamed.DensityUtil;

public class CircleProgress extends View {

    /**
     * 字体画笔
     */
    public Paint textPaint;
    /**
     * 圆环画笔
     */
    public Paint progressPaint;
    /**
     * 背景圆环画笔
     */
    public Paint trackPaint;
    /**
     * 底部小圆点画笔
     */
    public Paint dotPaint;
    /**
     * 圆环尺寸
     */
    public RectF arcRect;
    /**
     * 字体边框
     */
    public Rect textBounds;
    /**
     * 进度
     */
    public float progress = 0;
    /**
     * 字体颜色
     */
    public int textColor;
    /**
     * 默认半径
     */
    public int radius;
    /**
     * 上下文
     */
    public Context context;
    /**
     * 进度条颜色
     */
    public int progressColor;
    /**
     * 渐变起始颜色
     */
    public int gradientStartColor;
    /**
     * 渐变终点颜色
     */
    public int gradientEndColor;
    /**
     * 笔触宽度
     */
    public int strokeWidth;
    /**
     * 字体大小
     */
    public int textSize;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read before initPaints() because the paints copy strokeWidth, the colors and
     * textSize; the TypedArray is recycled once every value sits in a field.
     */
    public CircleProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept because initPaints() resolves the track color through it.
        this.context = context;
        //获取自定义的属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentBar, defStyleAttr, 0);
        //获得进度条颜色
        progressColor = ta.getColor(R.styleable.CirclePercentBar_arcColor, Color.RED);
        //获得笔触大小
        strokeWidth = ta.getDimensionPixelSize(R.styleable.CirclePercentBar_arcWidth, DensityUtil.dpToPx(context, 20f));
        //获得字体颜色
        textColor = ta.getColor(R.styleable.CirclePercentBar_centerTextColor, Color.BLUE);
        //获得字体大小
        textSize = ta.getDimensionPixelSize(R.styleable.CirclePercentBar_centerTextSize, DensityUtil.dpToPx(context, 20f));
        //获得默认半径
        radius = ta.getDimensionPixelSize(R.styleable.CirclePercentBar_circleRadius, DensityUtil.dpToPx(context, 100f));
        //获取进度条渐变起始颜色
        gradientStartColor = ta.getColor(R.styleable.CirclePercentBar_arcStartColor, ColorUtils.getColor(context, R.color.qianlan));
        //获取进度条渐变终点颜色
        gradientEndColor = ta.getColor(R.styleable.CirclePercentBar_arcEndColor, ColorUtils.getColor(context, R.color.shenlan));
        ta.recycle();
        initPaints();
    }

    /**
     * 初始化画笔
     */
    public final void initPaints() {
        //初始化底部小圆点画笔
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        // The dot uses the gradient start color, which is the color the sweep shows at the top
        // where the dot is drawn.
        dotPaint.setColor(gradientStartColor);
        //初始化背景圆环画笔
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(ColorUtils.getColor(context, R.color.shenlan_30));
        // Round caps on both ring paints give the progress arc rounded ends.
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        //初始化进度条画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        //初始化字体画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        //初始话圆环尺寸
        arcRect = new RectF();
        //初始画字体大小边框
        textBounds = new Rect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rotating by -90 degrees about the center moves angle 0 from the right to the top, so
        // both arcs start at 12 o'clock; the SweepGradient is created in this rotated frame, so
        // its start color also lies at the top.
        canvas.rotate(-90f, getWidth() / 2, getHeight() / 2);
        //配置圆环尺寸
        arcRect.set(getWidth() / 2 - radius + strokeWidth / 2, getHeight() / 2 - radius + strokeWidth / 2,
                getWidth() / 2 + radius - strokeWidth / 2, getHeight() / 2 + radius - strokeWidth / 2);
        // arcRect is inset by half the stroke so the stroke's outer edge lies on radius; with a
        // 200 by 200 view, radius 100 and stroke 20, the rect spans 10 to 190 on each axis.
        canvas.drawArc(arcRect, 0f, 360f, false, trackPaint);
        // A new shader is built each frame from the current center, so a change in size is picked
        // up.
        progressPaint.setShader(new SweepGradient(getWidth() / 2, getHeight() / 2,
                gradientStartColor, gradientEndColor));
        // progress is a percentage: 25 sweeps 360 * 25 / 100 = 90 degrees, a quarter of the ring.
        canvas.drawArc(arcRect, 0f, 360f * progress / 100, false, progressPaint);
        // Undoing the rotation puts the dot and the text back in the unrotated frame; the dot's
        // center sits at the top of the ring, on the stroke's middle line.
        canvas.rotate(90f, getWidth() / 2, getHeight() / 2);
        //绘制底部小圆点
        canvas.drawCircle(getWidth() / 2, getHeight() / 2 - radius + strokeWidth / 2, strokeWidth / 2, dotPaint);
        // String.valueOf on a float always prints a decimal part, so a progress of 25 shows as
        // 25.0.
        String text = String.valueOf(progress);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // The text is centered from its measured bounds: x shifts left by half the width and the
        // baseline moves down by half the height.
        canvas.drawText(text, getWidth() / 2 - textBounds.width() / 2, getHeight() / 2 + textBounds.height() / 2, textPaint);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from super is replaced by measureSize for each axis separately, so width and
        // height can differ when both are given exact sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //设置自定义尺寸
        setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(heightMeasureSpec));
    }

    /**
     * 计算自定义尺寸
     */
    public final int measureSize(int measureSpec) {
        int resultSize = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        // EXACTLY keeps the parent's size; AT_MOST takes the smaller of the diameter and the
        // limit, so radius 100 with a 150 limit gives 150; UNSPECIFIED takes the full diameter,
        // 200.
        switch (specMode) {
            case MeasureSpec.EXACTLY:
                resultSize = specSize;
                break;
            case MeasureSpec.AT_MOST:
                resultSize = Math.min(radius * 2, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                resultSize = radius * 2;
                break;
        }
        return resultSize;
    }

}
