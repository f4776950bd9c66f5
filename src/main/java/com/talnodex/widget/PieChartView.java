package com.talnodex.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart of ChartItem slices, starting at the top and going clockwise, each slice sized by its
 * percent. setChartItems only stores the data; updateView redraws it.
 */
public class PieChartView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<ChartItem> chartItems = new ArrayList<ChartItem>();

    public PieChartView(Context context) {
        super(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChartItems(List<ChartItem> items) {
        chartItems = items == null ? new ArrayList<ChartItem>() : new ArrayList<ChartItem>(items);
    }

    public void updateView() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0 || chartItems.isEmpty()) {
            return;
        }
        // The highlighted slice is moved out by this offset, so the pie leaves room for it.
        float offset = size / 20f;
        float radius = size / 2f - offset;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float startAngle = -90f;
        for (ChartItem item : chartItems) {
            float sweep = 360f * item.getPercent() / 100f;
            float dx = 0f;
            float dy = 0f;
            if (item.isHighlighted()) {
                double middle = Math.toRadians(startAngle + sweep / 2f);
                dx = (float) (Math.cos(middle) * offset);
                dy = (float) (Math.sin(middle) * offset);
            }
            oval.set(cx - radius + dx, cy - radius + dy, cx + radius + dx, cy + radius + dy);
            paint.setColor(item.getColor());
            canvas.drawArc(oval, startAngle, sweep, true, paint);
            startAngle += sweep;
        }
    }
}
