/*
 * Draws a circular loading indicator: a faint ring, a shorter bright arc that spins around it, and
 * an optional percentage text in the middle. Colors, stroke width, progress and text style come
 * from XML attributes, with defaults used when an attribute is absent. A ValueAnimator feeds
 * `angle` and requests redraws. onDraw then paints the ring, the arc offset by that angle, and the
 * text, all with one shared Paint whose style and color each step sets again.
 */
package com.talnodex.im.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.talnodex.mgm.AppResources;

public class RotateOutlineProgressView extends View {

    // 背景颜色
    private int backgroundColor;
    // 轮廓背景颜色
    private int outlineColor;

    // 轮廓大小
    private float outlineWidth = 4;

    // 进度
    private int progress;

    // 进度字体大小
    private float progressTextSize;
    // 进度字体颜色
    private int progressTextColor;
    // 动画执行时间
    final private int defaultDuration = 1000;
    /**
     * Current rotation in whole degrees, 0 to 359. It is written by the animator and read in
     * drawOutline.
     */
    private int angle;
    private int animationDuration = 1000;
    /**
     * Share of the full circle covered by the spinning arc. The default 0.25 gives a 90 degree
     * arc.
     */
    private float arcRatio = 0.25f;
    // 进度文字是否显示
    private boolean progressTextVisible = true;

    // 画笔
    private Paint paint = new Paint();

    private ValueAnimator rotateAnimator;

    public RotateOutlineProgressView(Context context) {
        this(context, null);
    }

    public RotateOutlineProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateOutlineProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = null;
        try {
            // Absent attributes fall back to the literal defaults. The dimension defaults 4 and 16
            // are raw pixels, not dp or sp.
            array = context.obtainStyledAttributes(attrs, AppResources.StyleableRes.RotateOutlineProgressView);
            backgroundColor = array.getColor(AppResources.StyleableRes.RotateOutlineProgressView_backgroundColor, 0x61000000);
            outlineColor = array.getColor(AppResources.StyleableRes.RotateOutlineProgressView_outlineColor, 0xFFFFFFFF);
            outlineWidth = array.getDimension(AppResources.StyleableRes.RotateOutlineProgressView_outlineWidth, 4);
            progress = array.getInteger(AppResources.StyleableRes.RotateOutlineProgressView_progress, 0);

            progressTextSize = array.getDimension(AppResources.StyleableRes.RotateOutlineProgressView_progress_textsize, 16);
            progressTextColor = array.getColor(AppResources.StyleableRes.RotateOutlineProgressView_progress_textcolor, 0xFFffffff);
            progressTextVisible = array.getBoolean(AppResources.StyleableRes.RotateOutlineProgressView_progress_visible, true);

        } finally {
            if (array != null) {
                array.recycle();
            }
        }
        // Rotation starts in the constructor and repeats without end. It is cancelled when the
        // view is detached and started again when the view is attached.
        startRotating();
    }

    public void setProgressTextVisible(boolean visible) {
        this.progressTextVisible = visible;
    }

    /**
     * The value is not clamped. For example, 0.5 draws a half circle on the next redraw, which the
     * running animation triggers.
     */
    public void setArcRadio(float raidio) {
        this.arcRatio = raidio;
    }

    /**
     * Values above 100 are clamped, so 150 becomes 100. postInvalidate lets this be called from a
     * non-UI thread.
     */
    public void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        this.progress = progress > 100 ? 100 : progress;
        postInvalidate();
    }

    /**
     * The previous animator is cancelled first, so only one animator ever writes `angle`. The
     * duration is read once here, so later changes to animationDuration need another call to take
     * effect.
     */
    public void startRotating() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 360);
        valueAnimator.setDuration(animationDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // intValue truncates, so 359.7 becomes 359. The angle therefore stays in 0 to 359
                // during each turn.
                Float value = (Float) animation.getAnimatedValue();
                angle = value.intValue();
                postInvalidate();
            }
        });
        rotateAnimator = valueAnimator;
        valueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted guards against starting the animator twice when it is already running at
        // attach time.
        if (rotateAnimator != null && !rotateAnimator.isStarted()) {
            rotateAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width is used for both coordinates of the center, so the circle sits at the top
        // of a view taller than it is wide. Subtracting half the stroke keeps the ring inside the
        // view. For example, width 100 and outline 4 give center 50 and radius 48, and the stroke
        // then spans 46 to 50 from the center.
        final int centerPoint = getWidth() / 2;
        final int radius = (int) (getWidth() / 2 - outlineWidth / 2);

        // The ring is drawn before the arc so that the arc paints over it.
        drawBackground(canvas, centerPoint, radius, paint);
        drawOutline(canvas, centerPoint, radius, paint);
        if (progressTextVisible) {
            drawProgressText(canvas, centerPoint, progress, paint);
        }
    }

    // 画背景
    private void drawBackground(Canvas canvas, int centerPoint, int radius,
                                Paint paint) {
        int color = backgroundColor;
        float strokeWidth = outlineWidth;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centerPoint, centerPoint, radius, paint);
    }

    // 画轮廓
    private void drawOutline(Canvas canvas, int centerPoint, int radius,
                             Paint paint) {
        int color = outlineColor;
        // Canvas angles start at 3 o'clock and run clockwise, so 270 puts the start at 12 o'clock.
        // With angle 90 the arc starts at 360, which is 3 o'clock.
        float startAngle = angle + 270;
        float sweepAngle = arcRatio * 360;
        float strokeWidth = outlineWidth;

        paint.setColor(color);

        final RectF oval = new RectF(centerPoint - radius, centerPoint - radius, centerPoint + radius, centerPoint + radius);  //用于定义的圆弧的形状和大小的界限

        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);  //设置画笔为抗锯齿
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint);  //根据进度画圆弧
    }

    // 画进度文字
    private void drawProgressText(Canvas canvas, int centerPoint, int progress,
                                  Paint paint) {
        float textSize = progressTextSize;
        int color = progressTextColor;
        // FILL must be set again here because the previous steps left the shared paint in STROKE
        // style.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(textSize);
        // The text width is measured so the text can be centered horizontally. Putting the
        // baseline at the center plus half the text size roughly centers it vertically.
        float textStartX = paint.measureText(progress + "%");
        canvas.drawText(progress + "%", centerPoint - textStartX / 2,
                textSize / 2 + centerPoint, paint);
    }
}
