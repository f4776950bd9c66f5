package com.talnodex.report.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Ring (doughnut) pie chart. The slices given to {@link #setMainDate(List)} are laid end to end
 * clockwise from twelve o'clock over a grey ring, so shares that add up to less than 100 leave the
 * rest grey. {@link #animateChart()} grows each slice from its start to its end; a highlighted
 * slice is drawn a little wider. An optional text is drawn in the middle.
 */
public class PieView extends View {

    /**
     * Colour of the ring where no slice is drawn, also used for an "empty" slice.
     */
    public static final int EMPTY_COLOR = Color.parseColor("#e5e5e5");

    /**
     * The slices as drawn: copies of the data slices that move toward their target range.
     */
    List<PieSlice> slices = new ArrayList<PieSlice>();
    private List<PieSlice> mainData = new ArrayList<PieSlice>();
    private String centerText;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final PieAnimationRunnable animationRunnable = new PieAnimationRunnable(this);

    public PieView(Context context) {
        super(context);
        init();
    }

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        arcPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Sets the slices to draw (their percents out of 100) and shows them at once.
     */
    public void setMainDate(List<PieSlice> data) {
        mainData = new ArrayList<PieSlice>();
        if (data != null) {
            mainData.addAll(data);
        }
        float start = 0;
        for (PieSlice slice : mainData) {
            slice.setCurrentRange(start, start + slice.getSweepAngle());
            start += slice.getSweepAngle();
        }
        slices = new ArrayList<PieSlice>();
        for (PieSlice slice : mainData) {
            PieSlice shown = new PieSlice(slice.getCurrentStart(), slice.getCurrentStart(), slice, slice.isHighlighted());
            shown.finish();
            slices.add(shown);
        }
        invalidate();
    }

    /**
     * Draws the slices again from zero, growing to their share.
     */
    public void animateChart() {
        removeCallbacks(animationRunnable);
        slices = new ArrayList<PieSlice>();
        for (PieSlice slice : mainData) {
            slices.add(new PieSlice(slice.getCurrentStart(), slice.getCurrentStart(), slice, slice.isHighlighted()));
        }
        post(animationRunnable);
    }

    /**
     * Redraws the chart with its animation, e.g. once the view has scrolled into sight.
     */
    public void refresh() {
        animateChart();
    }

    /**
     * Starts drawing once the view has been laid out.
     */
    public void startDraw() {
        animateChart();
    }

    /**
     * Removes the slices, leaving the grey ring.
     */
    public void clearData() {
        removeCallbacks(animationRunnable);
        mainData = new ArrayList<PieSlice>();
        slices = new ArrayList<PieSlice>();
        invalidate();
    }

    /**
     * Removes the slices and the centre text.
     */
    public void clear() {
        centerText = null;
        clearData();
    }

    public void setPieCenterMainText(String text) {
        centerText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float ring = size / 6f;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float radius = size / 2f - ring / 2f - ring / 4f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);

        arcPaint.setStrokeWidth(ring);
        arcPaint.setColor(EMPTY_COLOR);
        canvas.drawArc(oval, 0, 360, false, arcPaint);
        for (PieSlice slice : slices) {
            if (slice.getSweepAngle() <= 0) {
                continue;
            }
            arcPaint.setColor(slice.getColor());
            arcPaint.setStrokeWidth(slice.isHighlighted() ? ring * 1.5f : ring);
            canvas.drawArc(oval, slice.getCurrentStart() - 90, slice.getSweepAngle(), false, arcPaint);
        }

        if (centerText != null) {
            textPaint.setTextSize(ring);
            float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(centerText, cx, baseline, textPaint);
        }
    }
}
