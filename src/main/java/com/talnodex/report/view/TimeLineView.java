package com.talnodex.report.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The time-line strip at the left of a record row: a vertical line through the row with a dot in
 * the middle; the dot of the selected row is larger and highlighted.
 */
public class TimeLineView extends View {
    private boolean selected;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimeLineView(Context context) {
        super(context);
        init();
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setColor(Color.parseColor("#dddddd"));
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setIsSelect(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawLine(cx, 0, cx, getHeight(), linePaint);
        float density = getResources().getDisplayMetrics().density;
        dotPaint.setColor(selected ? Color.parseColor("#fb694c") : Color.parseColor("#c1ccd9"));
        canvas.drawCircle(cx, cy, (selected ? 6 : 4) * density, dotPaint);
    }
}
