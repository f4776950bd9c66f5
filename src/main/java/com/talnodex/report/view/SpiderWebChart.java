package com.talnodex.report.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.talnodex.dao.TitleValueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar ("spider web") chart. Each list given to {@link #setData(List)} is one series; its
 * entries are the axes, drawn clockwise from the top, each with its title and icon at the axis
 * end. The web has {@link #setLatitudeNum(int)} rings, one per unit, so a value equal to the ring
 * count reaches the outer ring (larger values are held there). An optional title is drawn at the
 * centre.
 */
public class SpiderWebChart extends View {

    private static final int WEB_COLOR = Color.parseColor("#dddddd");
    private static final int[] SERIES_COLORS = new int[]{Color.parseColor("#f5a623"), Color.parseColor("#4a90e2")};

    private List<List<TitleValueEntity>> data = new ArrayList<List<TitleValueEntity>>();
    private int latitudeNum = 5;
    private String centerTitle;

    private final Paint webPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SpiderWebChart(Context context) {
        super(context);
        init();
    }

    public SpiderWebChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SpiderWebChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        webPaint.setStyle(Paint.Style.STROKE);
        webPaint.setColor(WEB_COLOR);
        webPaint.setStrokeWidth(density);
        areaPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        titlePaint.setColor(Color.DKGRAY);
        titlePaint.setTextSize(12 * density);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setColor(Color.DKGRAY);
        centerPaint.setTextSize(20 * density);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        centerPaint.setFakeBoldText(true);
    }

    public void setData(List<List<TitleValueEntity>> data) {
        this.data = data != null ? data : new ArrayList<List<TitleValueEntity>>();
        invalidate();
    }

    /**
     * The number of rings of the web (at least one).
     */
    public void setLatitudeNum(int latitudeNum) {
        this.latitudeNum = Math.max(1, latitudeNum);
        invalidate();
    }

    public void setCenterTitle(String centerTitle) {
        this.centerTitle = centerTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty() || data.get(0) == null || data.get(0).size() < 3) {
            return;
        }
        List<TitleValueEntity> axes = data.get(0);
        int count = axes.size();
        float density = getResources().getDisplayMetrics().density;
        float iconSize = 20 * density;
        // Room around the web for the icon and the title at each axis end.
        float margin = iconSize + titlePaint.getTextSize() + 8 * density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - margin;
        if (radius <= 0) {
            return;
        }

        // Rings and spokes.
        for (int ring = 1; ring <= latitudeNum; ring++) {
            canvas.drawPath(polygon(cx, cy, radius * ring / latitudeNum, count, null), webPaint);
        }
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, pointX(cx, radius, i, count), pointY(cy, radius, i, count), webPaint);
        }

        // Series areas.
        for (int s = 0; s < data.size(); s++) {
            List<TitleValueEntity> series = data.get(s);
            if (series == null || series.size() != count) {
                continue;
            }
            int color = SERIES_COLORS[s % SERIES_COLORS.length];
            Path path = polygon(cx, cy, radius, count, series);
            areaPaint.setColor(color);
            areaPaint.setAlpha(0x66);
            canvas.drawPath(path, areaPaint);
            linePaint.setColor(color);
            canvas.drawPath(path, linePaint);
        }

        // Titles and icons at the axis ends.
        for (int i = 0; i < count; i++) {
            TitleValueEntity entity = axes.get(i);
            float ex = pointX(cx, radius + iconSize / 2 + 4 * density, i, count);
            float ey = pointY(cy, radius + iconSize / 2 + 4 * density, i, count);
            if (entity.getIconResId() != 0) {
                Drawable icon = getResources().getDrawable(entity.getIconResId());
                if (icon != null) {
                    icon.setBounds((int) (ex - iconSize / 2), (int) (ey - iconSize / 2),
                            (int) (ex + iconSize / 2), (int) (ey + iconSize / 2));
                    icon.draw(canvas);
                }
            }
            if (!TextUtils.isEmpty(entity.getTitle())) {
                canvas.drawText(entity.getTitle(), ex, ey + iconSize / 2 + titlePaint.getTextSize(), titlePaint);
            }
        }

        if (!TextUtils.isEmpty(centerTitle)) {
            canvas.drawText(centerTitle, cx, cy - (centerPaint.descent() + centerPaint.ascent()) / 2, centerPaint);
        }
    }

    /**
     * The closed polygon through the axes: at the given radius when values is null, else at each
     * value's share of the outer ring.
     */
    private Path polygon(float cx, float cy, float radius, int count, List<TitleValueEntity> values) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float r = radius;
            if (values != null) {
                float value = Math.max(0, Math.min(values.get(i).getValue(), latitudeNum));
                r = radius * value / latitudeNum;
            }
            float x = pointX(cx, r, i, count);
            float y = pointY(cy, r, i, count);
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }

    private static double angle(int index, int count) {
        return -Math.PI / 2 + 2 * Math.PI * index / count;
    }

    private static float pointX(float cx, float r, int index, int count) {
        return (float) (cx + r * Math.cos(angle(index, count)));
    }

    private static float pointY(float cy, float r, int index, int count) {
        return (float) (cy + r * Math.sin(angle(index, count)));
    }
}
