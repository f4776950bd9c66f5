/*
 * Draws a circular progress indicator sized by the view's width: first a background ring, then the
 * progress. Style 0 draws the progress as an arc along that ring and style 1 as a filled sector;
 * the bold centre label appears only for style 0. The constructor reads colours, sizes, max,
 * showText and style from attributes by index. setProgress clamps to max and posts a redraw. The
 * colour, size, max and centre-text setters only store values, which the next draw picks up.
 */
package com.talnodex.im.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.talnodex.mgm.StyleableIds;

/**
 * 圆形进度条
 */
public class RoundProgressBar extends View {
    /**
     * One Paint is shared by all three drawing steps, so onDraw resets colour, style and stroke
     * width before each step.
     */
    private Paint paint = new Paint();

    private int cricleColor;
    private int cricleProgressColor;
    private int textColor;
    private float textSize;
    private float roundWidth;
    private int progress;
    private int max;
    private boolean showText;
    private int style;

    private String circleText;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Indices 0 to 7 must follow the declaration order of StyleableIds.RoundProgressBar. When
        // an attribute is missing, the dimension defaults 15 and 5 are used as pixels.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.RoundProgressBar);
        cricleColor = typedArray.getColor(0, 0xFFFF0000);
        cricleProgressColor = typedArray.getColor(1, 0xFF00FF00);
        textColor = typedArray.getColor(3, 0xFF00FF00);
        textSize = typedArray.getDimension(4, 15);
        roundWidth = typedArray.getDimension(2, 5);
        max = typedArray.getInteger(5, 100);
        showText = typedArray.getBoolean(6, true);
        style = typedArray.getInt(7, 0);
        typedArray.recycle();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: width 200 and roundWidth 10 give centre 100 and radius 95, so the stroke spans
        // 90 to 100 from the centre and touches the left, right and top edges. Height is not used.
        int centre = getWidth() / 2;
        int radius = (int) (centre - roundWidth / 2);

        paint.setColor(cricleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(centre, centre, radius, paint);
        Log.e("log", "" + centre);

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.FILL);
        // Example: progress 37 with max 200 gives 18.5, truncated to 18%. With max 0 and progress
        // 0 the float division gives NaN, which casts to 0, so no label is drawn.
        int percent = (int) (((float) progress / (float) max) * 100);
        String mPercent = percent + "%";
        float textWidth = paint.measureText(mPercent);

        if (null != circleText) {//中心内容不为空
            float tw = paint.measureText(circleText);
            if (showText && percent != 0 && style == 0) {
                // A baseline at centre + textSize / 2 - 2 roughly centres the label; centre 100
                // and textSize 30 put it at 113.
                canvas.drawText(circleText, centre - tw / 2.0f, centre + textSize / 2 - 2, paint); // 画出中心内容
            }
        } else {
            if (showText && percent != 0 && style == 0) {
                canvas.drawText(mPercent, centre - textWidth / 2.0f, centre + textSize / 2 - 2, paint); // 画出进度百分比
            }
        }

        /**
         * 画出进度条
         */
        paint.setStrokeWidth(roundWidth);
        paint.setColor(cricleProgressColor);
        RectF mRectF = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);
        switch (style) {
            case 0://画空心圆（在外环的圆周画进度）
                paint.setStyle(Paint.Style.STROKE);
                // Angles run clockwise from the 3 o'clock position. The integer sweep for progress
                // 25 of 100 is 90 degrees, and max 0 draws no arc.
                canvas.drawArc(mRectF, 0, max == 0 ? 0 : 360 * progress / max, false, paint);
                break;
            case 1://画实心圆（以扇形画进度）

                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0 && max != 0)
                    canvas.drawArc(mRectF, 0, 360 * progress / max, true, paint);
                break;
        }


    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置最大值
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * 获取进度
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度
     */
    public synchronized void setProgress(int progress) {
        // Negative values throw. Values above max are stored as max, so setProgress(150) with max
        // 100 stores 100.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }

    public synchronized void setCircleText(String circleText) {

        this.circleText = circleText;

    }

    public int getCricleColor() {
        return cricleColor;
    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

}
