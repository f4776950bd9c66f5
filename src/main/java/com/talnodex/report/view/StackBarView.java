package com.talnodex.report.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal stacked bar of one list row. Each {@link StackBarSegment} takes a length of its value
 * (x) against the maximum shared by all rows, in its colour (y). A visible segment shows its text
 * inside its part of the bar; the texts of the other segments follow the bar, one after another.
 */
public class StackBarView extends View {
    private List<StackBarSegment> segments = new ArrayList<StackBarSegment>();
    private int maxValue;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StackBarView(Context context) {
        super(context);
        init();
    }

    public StackBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Sets the segments and the maximum value that fills the whole width.
     */
    public void setSegments(List<StackBarSegment> segments, int maxValue) {
        this.segments = segments == null ? new ArrayList<StackBarSegment>() : segments;
        this.maxValue = maxValue;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float baseline = (top + bottom) / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        StringBuilder after = new StringBuilder();
        for (StackBarSegment segment : segments) {
            float length = maxValue > 0 ? width * segment.getX() / maxValue : 0;
            if (length > 0) {
                barPaint.setColor(segment.getY());
                canvas.drawRect(left, top, left + length, bottom, barPaint);
            }
            String text = segment.getText();
            if (text != null && text.length() > 0) {
                if (segment.isVisible()) {
                    textPaint.setColor(Color.WHITE);
                    canvas.drawText(text, left + 4, baseline, textPaint);
                } else {
                    after.append(text);
                }
            }
            left += length;
        }
        if (after.length() > 0) {
            textPaint.setColor(Color.parseColor("#999999"));
            canvas.drawText(after.toString(), left + 8, baseline, textPaint);
        }
    }
}
