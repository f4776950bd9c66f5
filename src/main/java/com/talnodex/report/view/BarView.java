/*
 * Draws a bar chart with optional top labels, value labels over bars, placeholder bars, grid
 * lines, dashed reference lines and optionally rotated bottom labels. The constructor reads styled
 * attributes and then initPaints builds only the paints whose feature flags are on. setMainData
 * turns percentages into inverted fractions and measures label text into the height, descent and
 * offset fields. onMeasure and onDraw read those same fields, so data must be set before the
 * layout and drawing passes that depend on it. Data setters end by scheduling a redraw;
 * startAnimation clears the data.
 */
package com.talnodex.report.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.log.Logger;
import com.talnodex.mgm.StyleableIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The draw code uses topTextPaint, barLabelPaint, emptyBarPaint and gridPaint only behind the same
 * flags that create them in initPaints.
 */
public class BarView extends ChartView {

    private Paint backgroundPaint;

    private Paint barPaint;
    private Paint emptyBarPaint;
    private Paint referenceLinePaint;
    private Paint gridPaint;
    private Paint topTextPaint;
    private Paint bottomTextPaint;
    private Paint barLabelPaint;
    /**
     * Shared, reusable path for top-rounded bars; each use adds one rounded rect and is reset
     * right after drawing.
     */
    private Path roundPath = new Path();
    private Path linePath;
    private Rect barRect;
    private RectF barRoundRect;
    private Rect plotRect;
    private PathEffect dashPathEffect;
    /**
     * Descent below the baseline of the measured bottom label, subtracted from the baseline when
     * labels are not rotated.
     */
    private int bottomTextBottom = 1;
    /**
     * Vertical band reserved for bottom labels; measureHeight adds it and rotated labels are
     * positioned from it.
     */
    private int bottomTextSpace = 5;
    private int bottomTextMaxHeight = 5;
    private int topLabelHeight;
    private int topLabelBottom;
    private int barLabelHeight;
    private int barLabelBottom;
    private int barAreaHeight;
    /**
     * Left x of the first bar; it equals barSpacing unless a rotated first label needs extra room.
     */
    private int barStartX;
    /**
     * Eight radii as x,y pairs for top-left, top-right, bottom-right and bottom-left, so only the
     * two top corners are rounded by 4 px.
     */
    private float cornerRadii[];
    private ArrayList<String> bottomTextList = new ArrayList<>();
    private ArrayList<String> topTextList = new ArrayList<>();
    /**
     * Keyed by the same inverted fraction as barValues, so two reference lines with equal values
     * share one key and the later color wins.
     */
    private HashMap<Float, Integer> lineColorMap;
    /**
     * One entry per bar, padded with 1f or trimmed in setMainData to match barValues; its size
     * drives how many bars onDraw draws.
     */
    ArrayList<Float> barScales;
    /**
     * Each entry is 1 - percent/100, so 30 percent is stored as 0.7 and onDraw draws bars at 1
     * minus it.
     */
    ArrayList<Float> barValues;

    private int screenWidth;
    private int viewBackgroundColor;
    private int emptyBarColor;
    private int barColor;
    private int barValueColor;
    private int barValueTextSize;
    private int barValueMarginTop;
    private int barValueMarginBottom;
    private int chartHeight;
    private int barSpacing;
    private int barWidth;
    private int textRotation = 0;

    private int bottomTextColor;
    private int bottomTextSize;
    private int topPadding;
    private int bottomPadding;
    private int referenceLineColor;
    private int gridLineColor;
    private int chartLabelGap;

    private int labelMode = 0;

    private Boolean roundedCorners = false;
    private boolean showGridLines;
    private boolean showEmptyBars;

    private boolean showBarValues;

    private boolean showTopText;
    private int plotBackgroundColor;
    private int topTextColor;
    private int topTextSize;
    private int topTextMargin;


    /**
     * Passes -1 as defStyleAttr to the three-argument constructor.
     */
    public BarView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * An attribute missing from the XML never reaches its case, so its field keeps the Java
     * default (0 or false) instead of the default color or size written in the switch.
     */
    public BarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Cases 0 to 27 are positions inside StyleableIds.BarChart, so reordering that array
        // changes which field each attribute fills.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.BarChart, defStyleAttr, 0);
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    viewBackgroundColor = a.getColor(attr, Color.parseColor("#ffffff"));
                    break;
                case 1:
                    emptyBarColor = a.getColor(attr, Color.parseColor("#ffffff"));
                    break;
                case 2:
                    barColor = a.getColor(attr, Color.parseColor("#C2C9D2"));
                    break;
                case 3:
                    barValueColor = a.getColor(attr, Color.parseColor("#9B9A9B"));
                    break;
                case 4:
                    barValueTextSize = a.getDimensionPixelOffset(attr, 10);
                    break;
                case 5:
                    barValueMarginBottom = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 6:
                    barValueMarginTop = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 7:
                    chartHeight = a.getDimensionPixelOffset(attr, 20);
                    break;
                case 8:
                    barSpacing = a.getDimensionPixelOffset(attr, 5);
                    break;
                case 9:
                    barWidth = a.getDimensionPixelOffset(attr, 5);
                    break;
                case 10:
                    textRotation = a.getInteger(attr, 0);
                    break;
                case 11:
                    bottomTextColor = a.getColor(attr, Color.parseColor("#9B9A9B"));
                    break;
                case 12:
                    bottomTextSize = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 13:
                    chartLabelGap = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 14:
                    bottomPadding = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 15:
                    gridLineColor = a.getColor(attr, Color.parseColor("#E2E2E2"));
                    break;
                case 16:
                    referenceLineColor = a.getColor(attr, Color.parseColor("#E0E4E7"));
                    break;
                case 17:
                    labelMode = a.getInteger(attr, 0);
                    break;
                case 18:
                    roundedCorners = a.getBoolean(attr, false);
                    break;
                case 19:
                    showGridLines = a.getBoolean(attr, false);
                    break;
                case 20:
                    showEmptyBars = a.getBoolean(attr, false);
                    break;
                case 21:
                    showBarValues = a.getBoolean(attr, false);
                    break;
                case 22:
                    showTopText = a.getBoolean(attr, false);
                    break;
                case 23:
                    plotBackgroundColor = a.getColor(attr, Color.parseColor("#ffffff"));
                    break;
                case 24:
                    topTextColor = a.getColor(attr, Color.parseColor("#9B9A9B"));
                    break;
                case 25:
                    topTextSize = a.getDimensionPixelOffset(attr, 10);
                    break;
                case 26:
                    topTextMargin = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 27:
                    topPadding = a.getDimensionPixelOffset(attr, 0);
                    break;

            }
        }
        // barScales must exist before any setMainData call, and initPaints must run after the loop
        // because it reads the colors, sizes and flags set above.
        a.recycle();
        barScales = new ArrayList<>();
        initPaints();
    }

    /**
     * Sets up the view background and one Paint per drawn element; text paints are center aligned
     * so x coordinates given to drawText are label centers.
     */
    private void initPaints() {
        //画布背景色
        setBackgroundColor(viewBackgroundColor);

        //画板背景色
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(plotBackgroundColor);
        plotRect = new Rect();

        //柱子
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(barColor);
        if (showEmptyBars) {
            //空柱子
            emptyBarPaint = new Paint(barPaint);
            emptyBarPaint.setColor(emptyBarColor);
        }
        barRect = new Rect();
        if (roundedCorners) {
            barRoundRect = new RectF();
            // Rounded-corner objects are only allocated when the rounded flag is on; onDraw
            // touches barRoundRect only in that branch.
            cornerRadii = new float[]{4, 4, 4, 4, 0, 0, 0, 0};
        }

        //上面的数字
        if (showTopText) {
            topTextPaint = new Paint();
            topTextPaint.setAntiAlias(true);
            topTextPaint.setColor(topTextColor);
            topTextPaint.setTextSize(topTextSize);
            topTextPaint.setTextAlign(Paint.Align.CENTER);
        }

        //下面的字
        bottomTextPaint = new Paint();
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setColor(bottomTextColor);
        bottomTextPaint.setTextSize(bottomTextSize);
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);

        //柱子上面的数字
        if (showBarValues) {
            barLabelPaint = new Paint();
            barLabelPaint.setAntiAlias(true);
            barLabelPaint.setColor(barValueColor);
            barLabelPaint.setTextSize(barValueTextSize);
            barLabelPaint.setTextAlign(Paint.Align.CENTER);
        }

        //参考线
        referenceLinePaint = new Paint();
        referenceLinePaint.setColor(referenceLineColor);
        linePath = new Path();
        // Dashes are 6 px on and 6 px off with a phase of 1; the color is replaced per line in
        // onDraw.
        dashPathEffect = new DashPathEffect(new float[]{6, 6}, 1);
        referenceLinePaint.setPathEffect(dashPathEffect);

        //指示线
        if (showGridLines) {
            gridPaint = new Paint();
            gridPaint.setColor(gridLineColor);
        }
    }

    //============数据入口==============
    @Override
    public void setMainData(ChartData mainData) {
        // topTextList supplies both the labels above the chart and the value labels above bars, so
        // both measurement loops below walk the same strings.
        ArrayList<String> topTextList = mainData.getTopTextList();
        if (topTextList != null && topTextList.size() > 0) {
            this.topTextList = topTextList;
            if (showTopText) {
                Rect topTextRect = new Rect();
                // topLabelBottom is reset here but topLabelHeight is not, so the height keeps the
                // largest value measured across calls.
                topLabelBottom = 0;
                for (String text : this.topTextList) {
                    topTextPaint.getTextBounds(text, 0, text.length(), topTextRect);
                    if (topLabelHeight < topTextRect.height()) {
                        topLabelHeight = topTextRect.height();
                    }
                    // Text bounds put the descent in rect.bottom below the baseline; onDraw
                    // subtracts this so the label's lowest pixel sits at topPadding plus
                    // topLabelHeight.
                    if (topLabelBottom < Math.abs(topTextRect.bottom)) {
                        topLabelBottom = Math.abs(topTextRect.bottom);
                    }
                }
            }
            if (showBarValues) {
                Rect topTextRect = new Rect();
                barLabelBottom = 0;
                for (String text : this.topTextList) {
                    barLabelPaint.getTextBounds(text, 0, text.length(), topTextRect);
                    if (barLabelHeight < topTextRect.height()) {
                        barLabelHeight = topTextRect.height();
                    }
                    if (barLabelBottom < Math.abs(topTextRect.bottom)) {
                        barLabelBottom = Math.abs(topTextRect.bottom);
                    }
                }
            }
        }
        ArrayList<String> bottomMainTextList = mainData.getBottomTextList();
        if (bottomMainTextList != null && bottomMainTextList.size() > 0) {
            this.bottomTextList = bottomMainTextList;
            Rect bottomTextRect = new Rect();
            bottomTextBottom = 0;
            bottomTextMaxHeight = 0;
            // The resource string is the starting candidate, and only labels with more characters
            // replace it, so the label band is never sized for text shorter than that string.
            String longestMainText = StringResources.getString(com.talnodex.waiqin.R.string.yiersan__);
            for (String one : bottomMainTextList) {
                if (one != null && one.length() > longestMainText.length()) {
                    longestMainText = one;
                }
            }
            bottomTextPaint.getTextBounds(longestMainText, 0, longestMainText.length(), bottomTextRect);
            // With rotation θ the band is (width + height)·sin θ − 2·descent/sin θ; for θ = 30,
            // width 60, height 20 and descent 4 that is 80·0.5 − 8/0.5 = 24 px.
            if (textRotation != 0) {
                double temp = Math.sin(Math.toRadians(Math.abs(textRotation)));
                bottomTextSpace = (int) ((bottomTextRect.width() + bottomTextRect.height()) * temp - bottomTextRect.bottom * 2 / temp);
            } else {
                // Unrotated labels only ever grow bottomTextSpace, from its starting 5 up to the
                // measured label height.
                if (bottomTextSpace < bottomTextRect.height()) {
                    bottomTextSpace = bottomTextRect.height();
                }
            }
            if (bottomTextMaxHeight < Math.abs(bottomTextRect.height())) {
                bottomTextMaxHeight = Math.abs(bottomTextRect.height());
            }
            if (bottomTextBottom < Math.abs(bottomTextRect.bottom)) {
                bottomTextBottom = Math.abs(bottomTextRect.bottom);
            }

            // barStartX is recomputed here on every call before any shift is added.
            barStartX = barSpacing;

            if (textRotation != 0) {//此时判断开头的文字是否已经盖过了第一个柱子的位置了
                String firstText = bottomMainTextList.get(0);
                if (!TextUtils.isEmpty(firstText)) {
                    bottomTextPaint.getTextBounds(firstText, 0, firstText.length(), bottomTextRect);

                    double temp = Math.sin(Math.toRadians(Math.abs(textRotation)));
                    int rect = (int) ((bottomTextRect.width() + bottomTextRect.height()) * temp - bottomTextRect.bottom * 2 / temp);
                    // If the rotated first label spans more than one bar slot, the whole row moves
                    // right by the excess: slot 30 (20 wide + 10 spacing) and span 45 give
                    // barStartX = 10 + 15 = 25.
                    if (rect > barWidth + barSpacing) {
                        barStartX += rect - (barWidth + barSpacing);
                    }
                }
            }

        }
        ArrayList<Integer> barProgressList = mainData.getBarProgressList();
        if (barProgressList != null && barProgressList.size() > 0) {
            barValues = new ArrayList<>();
            for (Integer progress : barProgressList) {
                // Progress is read as a percentage, so 0 stores 1.0 (empty bar) and 100 stores 0.0
                // (full height).
                barValues.add(1 - (((float) progress) / 100));
            }
            // barScales is resized rather than rebuilt, so existing entries survive and only the
            // difference is appended as 1f or removed from the end.
            if (barScales.isEmpty() || barScales.size() < barValues.size()) {
                int element = barValues.size() - barScales.size();
                for (int i = 0; i < element; i++) {
                    barScales.add(1f);
                }
            } else if (barScales.size() > barValues.size()) {
                int element = barScales.size() - barValues.size();
                for (int i = 0; i < element; i++) {
                    barScales.remove(barScales.size() - 1);
                }
            }
            // Reference lines are read only when the bar progress list is non-empty, and the map
            // is rebuilt only when lines are given, so an earlier map stays otherwise.
            ArrayList<BarEntry> referenceLineDataList = mainData.getReferenceLineList();
            if (referenceLineDataList != null && referenceLineDataList.size() > 0) {
                lineColorMap = new HashMap<>();
                for (BarEntry one : referenceLineDataList) {
                    lineColorMap.put(1 - (((float) one.getValue()) / 100), one.getColor());
                }
            }
        }
        // postInvalidate can be called from any thread; this path does not request a new layout.
        setMinimumWidth(2);
        postInvalidate();
    }

    @Override
    public void startAnimation() {
        topTextList = new ArrayList<>();
        bottomTextList = new ArrayList<>();
        barValues = new ArrayList<>();
        barScales = new ArrayList<>();
        lineColorMap = null;
        setMinimumWidth(2);
        postInvalidate();
    }

    /**
     * Replaces the top labels and re-measures them only when top text is enabled; topLabelHeight
     * again only grows.
     */
    public void setTopTextList(ArrayList<String> topTextList) {
        this.topTextList = topTextList;
        Rect topTextRect = new Rect();
        topLabelBottom = 0;
        if (showTopText) {
            for (String text : this.topTextList) {
                topTextPaint.getTextBounds(text, 0, text.length(), topTextRect);
                if (topLabelHeight < topTextRect.height()) {
                    topLabelHeight = topTextRect.height();
                }
                if (topLabelBottom < Math.abs(topTextRect.bottom)) {
                    topLabelBottom = Math.abs(topTextRect.bottom);
                }
            }
        }
        setMinimumWidth(2);
        postInvalidate();
    }

    /**
     * Sizes the bottom label band from the resource string alone, not from the given labels, and
     * leaves barStartX unchanged.
     */
    public void setBottomTextList(ArrayList<String> bottomTextList) {
        this.bottomTextList = bottomTextList;
        Rect bottomTextRect = new Rect();
        this.bottomTextBottom = 0;
        this.bottomTextMaxHeight = 0;
        String longestMainText = StringResources.getString(com.talnodex.waiqin.R.string.yiersan__);
        bottomTextPaint.getTextBounds(longestMainText, 0, longestMainText.length(), bottomTextRect);
        if (textRotation != 0) {
            double temp = Math.sin(Math.toRadians(Math.abs(textRotation)));
            bottomTextSpace = (int) ((bottomTextRect.width() + bottomTextRect.height()) * temp - bottomTextRect.bottom * 2 / temp);
        } else {
            if (bottomTextSpace < bottomTextRect.height()) {
                bottomTextSpace = bottomTextRect.height();
            }
        }
        if (bottomTextMaxHeight < Math.abs(bottomTextRect.height())) {
            bottomTextMaxHeight = Math.abs(bottomTextRect.height());
        }
        if (bottomTextBottom < Math.abs(bottomTextRect.bottom)) {
            bottomTextBottom = Math.abs(bottomTextRect.bottom);
        }
        // requestLayout is needed because measureWidth depends on the label count and
        // measureHeight on bottomTextSpace.
        requestLayout();
        invalidateSafely();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            int plotRectTop;
            int plotRectBottom;
            if (showTopText) {
                // With top text on, the plot starts below the label row: top = topPadding +
                // topTextMargin + topLabelHeight, bottom = top + chartHeight.
                plotRectTop = topPadding + topTextMargin + topLabelHeight;
            } else {
                plotRectTop = topPadding;
            }
            if (showTopText) {
                plotRectBottom = topPadding + topTextMargin + topLabelHeight + chartHeight;
            } else {
                plotRectBottom = topPadding + chartHeight;
            }
            if (showBarValues) {
                // Value labels take space inside chartHeight, so a full bar stops low enough for
                // its label; for example 200 − 20 − 4 − 6 leaves 170 px.
                barAreaHeight = chartHeight - barLabelHeight - barValueMarginTop - barValueMarginBottom;
            } else {
                barAreaHeight = chartHeight;
            }

            plotRect.set(0, plotRectTop, getWidth(), plotRectBottom);
            // 绘制表格背景
            canvas.drawRect(plotRect, backgroundPaint);

            // 绘制网格
            if (showGridLines) {
                // Six horizontal lines at 0/5 to 5/5 of the plot height, so a 200 px plot gets
                // lines every 40 px including both edges.
                float verticalInterval = (float) (plotRectBottom - plotRectTop) * 1f / 5;
                float distanceY = 0f;
                for (float i = 0; i < 6; i++) {
                    canvas.drawLine(0, plotRectTop + distanceY, getMeasuredWidth(), plotRectTop + distanceY, gridPaint);
                    distanceY += verticalInterval;
                }
                // Vertical grid lines fall every two bar slots, starting at barStartX, across the
                // measured width.
                int linePadding = (barWidth + barSpacing) * 2;
                float linePaddingHorizontal = barStartX;
                while (linePaddingHorizontal < getMeasuredWidth()) {
                    canvas.drawLine(linePaddingHorizontal, plotRectTop, linePaddingHorizontal, plotRectBottom, gridPaint);
                    linePaddingHorizontal += linePadding;
                }
            }

            // 绘制具体数据
            if (barScales != null && !barScales.isEmpty()) {
                int round = 1;
                int offsetSpace;
                for (int i = 0; i < barScales.size(); i++) {
                    // Bar n (counting from 1) starts at barStartX + (n−1)·(barSpacing + barWidth);
                    // with a 30 px slot and barStartX 25 the third bar starts at 85.
                    offsetSpace = barStartX;
                    int barEnd = (round - 1) * (barSpacing + barWidth) + offsetSpace;
                    if (roundedCorners) {//绘制顶部圆角的柱子
                        if (showEmptyBars) {//先绘制空柱子
                            // Placeholder bars span 98 percent of chartHeight regardless of the
                            // bar's value and are drawn first so the real bar paints over them.
                            barRoundRect.set(barEnd, plotRectBottom - (int) (chartHeight * 0.98f), barEnd + barWidth, plotRectBottom);
                            roundPath.addRoundRect(barRoundRect, cornerRadii, Path.Direction.CW);
                            canvas.drawRect(barRoundRect, emptyBarPaint);
                            roundPath.reset();
                        }
                        // Rounded bars are scaled by 0.98 of barAreaHeight; with area 200 and
                        // stored 0.7 the bar is (int)(200·0.98·0.3) = 58 px tall.
                        int barTop = plotRectBottom - (int) (barAreaHeight * 0.98f * (1 - barValues.get(round - 1).floatValue()));
                        barRoundRect.set(barEnd, barTop, barEnd + barWidth, plotRectBottom);
                        roundPath.addRoundRect(barRoundRect, cornerRadii, Path.Direction.CW);
                        canvas.drawPath(roundPath, barPaint);
                        roundPath.reset();
                    } else {
                        if (showEmptyBars) {//先绘制空柱子
                            barRect.set(barEnd, plotRectBottom - (int) (chartHeight * 0.98f), barEnd + barWidth, plotRectBottom);
                            canvas.drawRect(barRect, emptyBarPaint);
                        }
                        // Square bars use the full area: stored 0.7 with area 200 gives a 60 px
                        // bar, so barTop is 60 px above plotRectBottom.
                        int barTop = plotRectBottom - (int) (barAreaHeight * (1 - barValues.get(round - 1).floatValue()));
                        barRect.set(barEnd, barTop, barEnd + barWidth, plotRectBottom);
                        canvas.drawRect(barRect, barPaint);
                        // Value labels are drawn only in the square-bar branch, centered on the
                        // bar with their baseline barValueMarginBottom above its top.
                        if (showBarValues && topTextList != null && !topTextList.isEmpty()) {
                            canvas.drawText(topTextList.get(round - 1),
                                    barStartX + (round - 1) * (barSpacing + barWidth) + barWidth / 2,
                                    barTop - barValueMarginBottom,
                                    barLabelPaint);
                        }
                    }
                    round++;
                }
                //绘制空柱子图(填补空缺的地方)
                if (showEmptyBars && getMeasuredWidth() == screenWidth) {
                    int emptyBarSize = screenWidth / (barSpacing + barWidth);
                    for (int i = barScales.size() + 1; i <= emptyBarSize; i++) {
                        int barEnd = barStartX + (i - 1) * (barSpacing + barWidth);
                        if (roundedCorners) {//绘制顶部圆角的空柱子
                            barRoundRect.set(barEnd, plotRectBottom - (int) (chartHeight * 0.98f), barEnd + barWidth, plotRectBottom);
                            roundPath.addRoundRect(barRoundRect, cornerRadii, Path.Direction.CW);
                            canvas.drawRect(barRoundRect, emptyBarPaint);
                            roundPath.reset();
                        } else {
                            barRect.set(barEnd, plotRectBottom - (int) (chartHeight * 0.98f), barEnd + barWidth, plotRectBottom);
                            canvas.drawRect(barRect, emptyBarPaint);
                        }
                    }
                }
            }

            // 绘制参考线
            if (lineColorMap != null && lineColorMap.size() > 0) {
                for (Map.Entry<Float, Integer> entry : lineColorMap.entrySet()) {
                    // Each reference line uses the same height formula as square bars, so a line
                    // at 60 percent lines up with the top of a 60 percent bar.
                    int lineTop = plotRectBottom - (int) (barAreaHeight * (1 - entry.getKey().floatValue()));
                    referenceLinePaint.setColor(entry.getValue().intValue());
                    canvas.drawLine(0, lineTop, getWidth(), lineTop + 1, referenceLinePaint);
                }
            }

            // 绘制底部文字
            if (bottomTextList != null && !bottomTextList.isEmpty()) {
                if (textRotation != 0) {
                    // Rotated labels are right aligned and rotated about their own anchor, so the
                    // text ends at the anchor and slants away from it.
                    bottomTextPaint.setTextAlign(Paint.Align.RIGHT);
                    // Moves the anchor right and down by sin θ times the label height to offset
                    // the rotation.
                    int bottomTextStart = (int) (Math.sin(Math.toRadians(Math.abs(textRotation))) * bottomTextMaxHeight);
                    int bottomTextY = getHeight() - bottomPadding - bottomTextSpace + bottomTextStart;
                    int anchor = 1;
                    for (String mainText : bottomTextList) {
                        int bottomTextX = barStartX + (anchor - 1) * (barSpacing + barWidth) + barWidth / 2 + bottomTextStart;
                        // Every rotate is undone with the opposite angle around the same point so
                        // the next label starts from an unrotated canvas.
                        canvas.rotate(textRotation, bottomTextX, bottomTextY);
                        canvas.drawText(mainText, bottomTextX, bottomTextY, bottomTextPaint);
                        canvas.rotate(-textRotation, bottomTextX, bottomTextY);
                        anchor++;
                    }
                } else {
                    int anchor = 1;
                    for (String mainText : bottomTextList) {
                        // Equals barStartX + (n−1)·slot + barWidth/2 whenever barStartX equals
                        // barSpacing, which setMainData ensures when rotation is 0.
                        int bottomTextX = barSpacing * anchor + barWidth * (anchor - 1) + barWidth / 2;
                        // Subtracting the measured descent keeps descenders inside the bottom
                        // padding.
                        int bottomTextY = getHeight() - bottomTextBottom - bottomPadding;
                        canvas.drawText(mainText, bottomTextX, bottomTextY, bottomTextPaint);
                        anchor++;
                    }
                }
            }

            // 绘制顶部文字
            if (showTopText && topTextList != null && !topTextList.isEmpty()) {
                int anchor = 1;
                for (String text : topTextList) {
                    int topTextX = barStartX + (anchor - 1) * (barSpacing + barWidth) + barWidth / 2;
                    // The baseline is raised by the largest descent so labels fit between
                    // topPadding and the top of the plot.
                    int topTextY = topPadding + topLabelHeight - topLabelBottom;
                    canvas.drawText(text, topTextX, topTextY, topTextPaint);
                    anchor++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    /**
     * Width is one slot per bottom label after barStartX, but never less than screen width; 50
     * labels with 30 px slots and start 10 ask for 1510 px.
     */
    private int measureWidth(int measureSpec) {
        int preferred = 0;
        if (bottomTextList != null) {
            int valueSize = bottomTextList.size();
            preferred = barStartX + valueSize * (barWidth + barSpacing);
        }
        // 宽度至少为屏幕宽度
        if (preferred < screenWidth) {
            preferred = screenWidth;
        }
        return resolveMeasuredSize(measureSpec, preferred);
    }

    /**
     * Height stacks top padding, chart, gap, bottom label band and bottom padding, plus the top
     * label row when it is shown.
     */
    private int measureHeight(int measureSpec) {
        int preferred;
        preferred = topPadding + chartHeight + chartLabelGap + bottomTextSpace + bottomPadding;
        if (showTopText) {
            preferred += topTextMargin + topLabelHeight;
        }
        return resolveMeasuredSize(measureSpec, preferred);
    }

    /**
     * UNSPECIFIED takes the preferred size, AT_MOST caps it at the spec size, and EXACTLY uses the
     * spec size unchanged.
     */
    private int resolveMeasuredSize(int measureSpec, int preferred) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                // 如果测量模式是不指定，则使用
                // preferred大小就可以了
                result = preferred;
                break;
            case MeasureSpec.AT_MOST:
                // 如果测量模式是至多，则使用指定大小与实际大小之间的较小的值
                result = Math.min(preferred, specSize);
                break;
            case MeasureSpec.EXACTLY:
                // 如果测量模式是精确模式 则简单的使用指定的大小即可
                result = specSize;
                break;
            default:
                result = preferred;
        }
        return result;
    }

    /**
     * invalidate is called directly only on the main thread; any other thread goes through
     * postInvalidate.
     */
    private void invalidateSafely() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * When run, redraws through invalidateSafely, so it may be posted from any thread.
     */
    private Runnable invalidateTask = new Runnable() {
        @Override
        public void run() {
            invalidateSafely();
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        String tag = "TextTouch_dispatchTouchEvent-";
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tag += "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_CANCEL:
                tag += "ACTION_CANCEL";
                break;
            case MotionEvent.ACTION_UP:
                tag += "ACTION_UP";
                break;
            case MotionEvent.ACTION_MOVE:
                tag += "ACTION_MOVE";
                break;
        }

        Logger.info("BarView", tag);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        String tag = "TextTouch_onTouchEvent-";
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tag += "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_CANCEL:
                tag += "ACTION_CANCEL";
                break;
            case MotionEvent.ACTION_UP:
                tag += "ACTION_UP";
                break;
            case MotionEvent.ACTION_MOVE:
                tag += "ACTION_MOVE";
                break;
        }
        if(event.getAction() == MotionEvent.ACTION_UP){
            super.onTouchEvent(event);
            return false;
        }
        Logger.info("BarView", tag);

        return super.onTouchEvent(event);
    }
}
