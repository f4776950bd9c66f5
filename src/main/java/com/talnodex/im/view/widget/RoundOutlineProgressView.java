/*
 * Draws a static ring progress bar: a background circle and, over it, an arc whose length follows
 * the progress value from 0 to 100. Colors, stroke width and the starting progress come from XML
 * attributes. setProgress clamps the value and triggers a redraw. onDraw paints the background,
 * then the arc, with one shared Paint.
 */
package com.talnodex.im.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talnodex.mgm.AppResources;

/**
 * Description : 环形进度条
 */
public class RoundOutlineProgressView extends View {


    // 轮廓背景颜色
    private int outlineColor;
    // 进度颜色
    private int progressColor;

    // 轮廓大小
    private float outlineWidth = 14;

    // 进度 0-100
    private int progress;
    // 最大进度
    private final int maxProgress = 100;
    // 动画执行时间
    private final int defaultDuration = 2000;
    // 动画执行时间
    private int animationDuration = 2000;


    // 画笔
    private Paint paint = new Paint();

    /**
     * Only the XML constructors exist, so a code-created instance must pass an AttributeSet
     * argument, which may be null.
     */
    public RoundOutlineProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundOutlineProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.RoundOutlineProgressView);
            outlineColor = array.getColor(AppResources.StyleableRes.RoundOutlineProgressView_outlineColor, 0x61000000);
            progressColor = array.getColor(AppResources.StyleableRes.RoundOutlineProgressView_progressColor, 0xffffffff);
            progress = array.getInteger(AppResources.StyleableRes.RoundOutlineProgressView_progress, 0);
            outlineWidth = array.getDimension(AppResources.StyleableRes.RoundOutlineProgressView_outlineWidth, 14);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }


    /**
     * Negative values throw, and values above maxProgress are clamped, so 120 becomes 100.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        this.progress = progress > maxProgress ? maxProgress : progress;
        invalidate();
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the stroke width is removed from the radius so the ring stays inside the view. For
        // example, width 200 and outline 14 give radius 93.
        final int centerPoint = getWidth() / 2;
        final int radius = (int) (getWidth() / 2 - outlineWidth / 2);

        drawBackground(canvas, centerPoint, radius);
        drawProgressArc(canvas, centerPoint, radius);
    }

    // 画背景
    private void drawBackground(Canvas canvas, int centerPoint, int radius) {
        int color = outlineColor;

        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.outlineWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centerPoint, centerPoint, radius, paint);
    }

    // 画进度圆弧
    private void drawProgressArc(Canvas canvas, int centerPoint, int radius) {
        int color = progressColor;

        paint.setColor(color);

        final RectF oval = new RectF(centerPoint - radius, centerPoint - radius, centerPoint + radius, centerPoint + radius);  //用于定义的圆弧的形状和大小的界限

        // The stroke width is not set here. The arc relies on drawBackground having just set
        // outlineWidth on the shared paint, so the two calls must stay in this order.
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);  //设置画笔为抗锯齿
        // The sweep is computed in integer math and truncated. For example, progress 33 gives
        // 11880 / 100 = 118 degrees, drawn clockwise from 12 o'clock.
        canvas.drawArc(oval, 270, progress * 360 / maxProgress, false, paint);  //根据进度画圆弧
    }
}
