/*
 * Draws a circular progress indicator: a filled inner disc, a thin outline ring, and a filled pie
 * wedge that grows clockwise from 12 o'clock with progress. At full progress, an optional drawable
 * resource is drawn instead, stretched over the whole view. Values come from XML attributes with
 * literal defaults. setProgress clamps and redraws, and onDraw picks one of the two paths with one
 * shared Paint.
 */
package com.talnodex.im.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talnodex.mgm.AppResources;

/**
 * Description : 圆形进度控件
 */
public class RoundStrokeProgressView extends View {

    // 里面的背景
    private int innerCircleColor;
    // 轮廓背景颜色
    private int outlineColor;
    // 进度颜色
    private int progressColor;

    // 轮廓大小
    private float outlineWidth = 2;

    // 轮廓与进度圆之间的间距
    private float circlePadding = 8;

    // 进度 0-100
    private int progress;
    // 最大进度
    private final int maxProgress = 100;
    // 动画执行时间
    private final int defaultDuration = 2000;
    // 动画执行时间
    private int animationDuration = 2000;
    // 进度100特殊展示资源
    private int resIdWhenMaxProgress = 0;



    // 画笔
    private Paint paint = new Paint();

    public RoundStrokeProgressView(Context context) {
        this(context, null);
    }

    public RoundStrokeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundStrokeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = null;
        try {
            array = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.RoundStrokeProgressView);
            innerCircleColor = array.getColor(AppResources.StyleableRes.RoundStrokeProgressView_innerCicleColor, 0x60000000);
            outlineColor = array.getColor(AppResources.StyleableRes.RoundStrokeProgressView_outlineColor, 0xa8ffffff);
            progressColor = array.getColor(AppResources.StyleableRes.RoundStrokeProgressView_progressColor, 0xa8ffffff);
            circlePadding = array.getDimension(AppResources.StyleableRes.RoundStrokeProgressView_ciclePadding, 8);
            progress = array.getInteger(AppResources.StyleableRes.RoundStrokeProgressView_progress, 0);
            outlineWidth = array.getDimension(AppResources.StyleableRes.RoundStrokeProgressView_outlineWidth, 2);
            // A resource id of 0 means no image is set, so full progress is drawn the same way as
            // any other value.
            resIdWhenMaxProgress = array.getResourceId(AppResources.StyleableRes.RoundStrokeProgressView_showResWhenMaxProgress, 0);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
    }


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

    /**
     * Passing 0 turns off the full-progress image.
     */
    public void setResIdWhenMaxProgress(int resIdWhenMaxProgress) {
        this.resIdWhenMaxProgress = resIdWhenMaxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This path applies only at exactly 100 with an image set. The bitmap is decoded on each
        // draw and scaled from its own size to the view's full width and height.
        if (progress == maxProgress && resIdWhenMaxProgress != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resIdWhenMaxProgress);
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, getWidth(), getHeight()), paint);
        } else {
            final int centerPoint = getWidth() / 2;
            final int radius = (int) (getWidth() / 2 - outlineWidth / 2);
            // The wedge is inset from the ring by circlePadding. For example, width 100, outline 2
            // and padding 8 give radius 49 and inner radius 41.
            final int innerRadius = (int) (radius - circlePadding);

            drawInnerCircle(canvas, centerPoint, centerPoint);
            // The ring is drawn after the inner disc so that it sits on top.
            drawOutlineCircle(canvas, centerPoint, radius);
            drawProgressArc(canvas, centerPoint, innerRadius);
        }

    }

    // 画中心圆
    private void drawInnerCircle(Canvas canvas, int centerPoint, int radius) {
        paint.setColor(innerCircleColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        canvas.drawCircle(centerPoint, centerPoint, radius, paint);
    }

    // 画轮廓圆
    private void drawOutlineCircle(Canvas canvas, int centerPoint, int radius) {
        int color = outlineColor;

        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.outlineWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centerPoint, centerPoint, radius, paint);
    }

    // 画进度扇形
    private void drawProgressArc(Canvas canvas, int centerPoint, int radius) {
        paint.setColor(progressColor);

        final RectF oval = new RectF(centerPoint - radius, centerPoint - radius, centerPoint + radius, centerPoint + radius);  //用于定义的圆弧的形状和大小的界限

        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);  //设置画笔为抗锯齿
        // useCenter set to true closes the arc through the center, which makes a pie wedge.
        // Progress 50 gives a 180 degree half disc on the right side.
        canvas.drawArc(oval, 270, progress * 360 / maxProgress, true, paint);  //根据进度画圆弧
    }
}
