/*
 * Draws a line chart of integer series on a grid. Each value becomes a level on a vertical scale,
 * and each position in a series becomes a column, columnWidth apart and labeled by the bottom
 * texts. All geometry is computed during measurement: onMeasure fixes the x positions and the
 * size, then updateLayout derives the plot height, top gap, y levels and the point objects in
 * lineSeries, which onDraw reads. Data arrives through setMainData or the setters, and
 * requestLayout is needed to recompute the positions. resetData fills 30 zero placeholders so the
 * first measure has something to lay out.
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
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import com.talnodex.mgm.StyleableIds;
import com.talnodex.util.DensityUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 折线图
 */
public class LineView extends ChartView {

    // region 字段与初始化
    /**------- Paint 区 -------*/
    private Paint backgroundPaint; // 背景画刷
    private Paint axisPaint; // 坐标轴画刷
    private Paint linePaint; // 折线画刷
    private Paint gridDashPaint; // 网格虚线画刷
    /**
     * Reused for each dashed segment and reset after drawing it, so segments never accumulate.
     */
    private Path linePath;
    private Paint dashedLinePaint; // 虚线画刷
    /**
     * Assigned twice in initPaints. The grid paint keeps the first effect, while the dashed line
     * paint and this field end up with the second.
     */
    private PathEffect dashEffect;
    private Paint pointInnerPaint; // 内小圆画刷
    private Paint pointOuterPaint; // 外大圆画刷
    private Paint popTextPaint; // 浮动文字画刷
    private Paint pointFillPaint;// 线点的填充画刷
    private Paint bottomTextPaint;
    private Paint middleAreaPaint; // 中间区域画刷
    private Rect middleRect;
    private Rect plotRect; // 数据展示区域
    /**------- Paint 区 End -------*/
    private int bottomTextHeight = 0; // 底部文字的高度
    private int bottomTextDescent; // 底部文字的descent
    // 坐标输入
    private ArrayList<String> bottomTexts = new ArrayList<>();
    private ArrayList<String> pointLabels = new ArrayList<>();
    private ArrayList<ArrayList<Integer>> dataList = new ArrayList<>();
    /**
     * Maps a data value to a color. buildLineSeries turns it into gridColorMap, keyed by the
     * value's y pixel, for the colored reference lines.
     */
    private HashMap<Integer, Integer> pointColorMap;
    /**
     * One flag per column, handed to each point together with its label. It is indexed by column,
     * so it must be at least as long as the longest series.
     */
    private ArrayList<Boolean> labelVisible = new ArrayList<>();
    // 坐标输出
    private ArrayList<Integer> xPositions = new ArrayList<>();
    /**
     * One y pixel per value level, from 0 up to the level count; index 0 is the top of the scale.
     */
    private ArrayList<Integer> yPositions = new ArrayList<>();
    private HashMap<Integer, Integer> gridColorMap;
    /**
     * One list of AnimatedPoint per series. The lists are kept across layouts, so existing points
     * are retargeted with setTarget instead of being recreated.
     */
    ArrayList<ArrayList<AnimatedPoint>> lineSeries = new ArrayList<>();

    private int screenWidth;

    /**
     * A quarter of plotHeight, used only for the horizontal grid lines and independent of the
     * value levels.
     */
    private int gridRowHeight; // 网格行高

    /**------- 默认属性 -------*/
    private final int defaultGridRows = 5; // 默认网格行数
    /**
     * Minimum level count; larger data values raise it.
     */
    private final int defaultVerticalGridNum = 4; // 默认垂直网格数量
    private final int defaultStrokeWidth = 1; // 默认线条线宽
    private final Point popPoint = new Point();// 文字点
    /**------- 默认属性 End -------*/

    /**------- 自定义属性 -------*/
    private int columnWidth; // 网格列宽
    private int plotStartX;// 主块起始横坐标
    private int plotHeight; // 主区块高度
    private int gridTop;// 网格顶部偏移，为浮动文字留出空间
    private int popTextOffset; // 浮窗口 偏移量
    private int viewBackgroundColor;
    private int plotBackgroundColor;
    private boolean middleDownBackground; //中间区域背景是否渐变
    private int fillColor;
    private int horizontalMargin; // 区域水平边距
    private int horizontalPadding; // 区域水平内边距
    private int bottomTextSize; // 底部文字size
    private int bottomTextColor; // 底部文字颜色
    private int bottomPadding; // 底部文字到图表底部距离
    private int topPadding; // 顶部内容到图表顶部距离
    private int gridColor; // 网格线颜色
    private int popTextGap; // 浮动文字垂直偏移
    private int popTextColor; // 浮动文字颜色
    private int popTextSize; // 浮动文字大小
    private int popTextPadding;
    private int[] lineColors;// 线颜色
    private int pointFillRadius;
    private int lineStrokeWidth; // 线宽度
    private int pointInnerRadius; // 圆半径
    private int pointOuterRadius; // 圆半径
    private boolean showPointLabels;
    /**------- 自定义属性 End -------*/

    private Runnable redrawTask = new LineAnimator(this);

    public LineView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public LineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        // Column width is a fixed seventh of the screen width; for example, 1080 px gives 154 px.
        // Many labels therefore make the view wider than the screen.
        columnWidth = screenWidth / 7;

        // getIndexCount covers only attributes actually given, so absent ones leave their field at
        // its initial 0, false or null.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.LineChart, defStyleAttr, 0);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    viewBackgroundColor = a.getColor(attr, 0);
                    break;
                case 1:
                    bottomTextColor = a.getColor(attr, Color.parseColor("#9B9A9B"));
                    break;
                case 2:
                    bottomTextSize = a.getDimensionPixelOffset(attr, 12);
                    break;
                case 3:
                    topPadding = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 4:
                    bottomPadding = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 5:
                    pointFillRadius = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 6:
                    pointInnerRadius = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 7:
                    pointOuterRadius = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 8:
                    fillColor = a.getColor(attr, 0);
                    break;
                case 10:
                    lineStrokeWidth = a.getDimensionPixelOffset(attr, 0); // 宽度
                    break;
                case 9:
                    // A single color. lineColors is indexed modulo its length, so every series
                    // uses this color.
                    lineColors = new int[]{a.getColor(attr, Color.parseColor("#9B9A9B"))}; // 颜色
                    break;
                case 11:
                    gridColor = a.getColor(attr, Color.parseColor("#9B9A9B"));
                    break;
                case 13:
                    showPointLabels = a.getBoolean(attr, false);
                    break;
                case 12:
                    middleDownBackground = a.getBoolean(attr, false);
                    break;
                case 14:
                    plotBackgroundColor = a.getColor(attr, 0);
                    break;
                case 15:
                    popTextGap = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 16:
                    popTextColor = a.getColor(attr, Color.parseColor("#000000"));
                    break;
                case 17:
                    popTextSize = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 18:
                    popTextPadding = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 19:
                    horizontalMargin = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 20:
                    horizontalPadding = a.getDimensionPixelOffset(attr, 0);
                    break;
            }
        }
        a.recycle();

        // The paints copy the attribute values, so they are built after the loop. resetData gives
        // the first measure 30 zero points to lay out.
        initPaints();
        resetData();
    }

    private void initPaints() {
        setBackgroundColor(viewBackgroundColor);
        // 背景画刷初始化
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(plotBackgroundColor);
        //设置显示的内容区域
        plotRect = new Rect();

        //初始化中间区域
        if (middleDownBackground) {
            // The area paint exists only when the attribute asks for it; setMainData and
            // setMiddleDownBackground create it later if needed.
            middleAreaPaint = new Paint();
            middleAreaPaint.setAntiAlias(true);
            middleRect = new Rect();
        }


        // 浮动文字画刷初始化
        popTextPaint = new Paint();
        popTextPaint.setAntiAlias(true);
        popTextPaint.setColor(popTextColor);
        popTextPaint.setTextSize(popTextSize);
        popTextPaint.setTextAlign(Paint.Align.CENTER);

        bottomTextPaint = new Paint();
        bottomTextPaint.setAntiAlias(true);
        bottomTextPaint.setTextSize(bottomTextSize);
        bottomTextPaint.setTextAlign(Paint.Align.CENTER);
        bottomTextPaint.setStyle(Paint.Style.FILL);
        bottomTextPaint.setColor(bottomTextColor);

        // 坐标轴画刷初始化
        axisPaint = new Paint();
        axisPaint.setColor(gridColor);

        // 折线画刷初始化
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineStrokeWidth);

        // 网格虚线画刷初始化
        gridDashPaint = new Paint();

        linePath = new Path();
        dashEffect = new DashPathEffect(new float[]{DensityUtil2.dpToPx(getContext(), 8.0f), DensityUtil2.dpToPx(getContext(), 4.0f)}, 1.0f);
        gridDashPaint.setPathEffect(dashEffect);

        // 虚线画刷初始化
        dashedLinePaint = new Paint();
        dashedLinePaint.setAntiAlias(true);
        dashedLinePaint.setStyle(Paint.Style.STROKE);
        dashedLinePaint.setStrokeWidth(lineStrokeWidth);
        // 画虚线
        linePath = new Path();
        // A dash pattern of 8 px on and 8 px off in raw pixels, unlike the grid's pattern, which
        // is converted from dp.
        dashEffect = new DashPathEffect(new float[]{8, 8, 8, 8}, 1.0f);
        dashedLinePaint.setPathEffect(dashEffect);

        //设置点颜色
        pointFillPaint = new Paint();
        pointFillPaint.setAntiAlias(true);
        pointFillPaint.setColor(Color.parseColor("#FFFFFF"));

        // Both copies start white. drawPoints recolors the inner one per series, while the outer
        // one stays white.
        pointInnerPaint = new Paint(pointFillPaint);
        pointOuterPaint = new Paint(pointFillPaint);
    }

    /**
     * 设置折线图的数据
     */
    @Override
    public void setMainData(ChartData chartData) {
        ArrayList<String> bottom = chartData.getNames();

        // The selected index is used as a color int. Any non-zero value overrides the line, pop
        // text, area and inner point colors, while 0 keeps the current ones.
        if (chartData.getSelectedIndex() != 0) {
            setLineColor(new int[]{chartData.getSelectedIndex()});
            if (popTextPaint != null) {
                popTextPaint.setColor(chartData.getSelectedIndex());
            }
            if (middleAreaPaint != null) {
                middleAreaPaint.setColor(chartData.getSelectedIndex());
            }

            if (pointInnerPaint != null) {
                pointInnerPaint.setColor(chartData.getSelectedIndex());
            }
        }

        setMiddleDownBackground(chartData.isAnimated());
        // A new area paint is created on every call while the flag is set. drawMiddleArea sets its
        // color from lineColors on each draw, so the fresh paint needs no color here.
        if (middleDownBackground) {
            middleAreaPaint = new Paint();
            middleAreaPaint.setAntiAlias(true);
            middleRect = new Rect();
        }
        bottomTexts = bottom;

        //点上的数字
        pointLabels = chartData.getLabels();

        // The list from getColors becomes the only data series; null or empty keeps the previous
        // dataList.
        ArrayList<Integer> lineData = chartData.getColors();

        if (lineData != null && lineData.size() > 0) {
            dataList = new ArrayList<ArrayList<Integer>>();
            dataList.add(lineData);
        }

        //是否以虚线绘制
        labelVisible = chartData.getFlags();

        ArrayList<BarEntry> entryList = chartData.getItems();
        // Duplicate values keep the last entry's color. A null or empty list leaves the previous
        // color map.
        if (entryList != null && entryList.size() > 0) {
            pointColorMap = new HashMap<>();
            for (BarEntry be : entryList) {
                pointColorMap.put(be.getValue(), be.getColor());
            }
        }

        // Positions are computed in onMeasure, so new data needs a layout pass and not only a
        // redraw.
        requestLayout();
        invalidateView();
    }

    private void resetData() {
        bottomTexts = new ArrayList<String>();
        pointLabels = new ArrayList<String>();
        dataList = new ArrayList<ArrayList<Integer>>();
        labelVisible = new ArrayList<Boolean>();

        ArrayList<Integer> lineData_3 = new ArrayList<Integer>();
        // Runs for i = 1 to 30, giving 30 empty labels, 30 zero values and 30 false flags.
        for (int i = 1; i < 31; i++) {
            bottomTexts.add("");
            pointLabels.add("0");
            lineData_3.add(0);
            labelVisible.add(false);
        }
        dataList.add(lineData_3);
        // Clearing both maps removes any colored reference lines.
        pointColorMap = null;
        gridColorMap = null;
    }


    @Override
    public void startAnimation() {
        // During the next layout, existing points are retargeted to the zero placeholders.
        resetData();
        requestLayout();
        invalidateView();
    }


    /**
     * 坐标轴区域设置
     */
    public void setBottomTextList(ArrayList<String> bottomList) {
        // Does not relayout. Set the labels before calling setDataList, which checks series
        // lengths against them.
        this.bottomTexts = bottomList;
    }

    public void setDataList(ArrayList<ArrayList<Integer>> dataList) {
        this.dataList = dataList;
        for (ArrayList<Integer> lineData : dataList) {
            // dataList is already replaced when this throws, so a failing call still leaves the
            // new lists in place.
            if (lineData.size() > bottomTexts.size()) {
                throw new RuntimeException("dacer.LineView error: dataList.size() > bottomTextList.size() !!!");
            }
        }
    }

    private void updateLayout() {
        // Order matters: the y levels need plotHeight and gridTop, and the points need the y
        // levels. This runs from onMeasure after setMeasuredDimension, because plotHeight reads
        // the measured height.
        int verticalGridNum = getVerticalGridlNum();
        computePlotHeight();
        computePopTextTop(verticalGridNum);
        computeYPositions(verticalGridNum);
        try {
            buildLineSeries(verticalGridNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 计算纵向线数量:data数据列表中最大数字加一
     */
    private int getVerticalGridlNum() {
        // The level count is the largest data value plus one, and at least 4. For example, values
        // {2, 7, 3} give 8; negative values never lower it.
        int verticalGridNum = defaultVerticalGridNum;
        if (dataList != null && !dataList.isEmpty()) {
            for (ArrayList<Integer> aDataList : dataList) {
                for (Integer it : aDataList) {
                    verticalGridNum = verticalGridNum < (it + 1) ? it + 1 : verticalGridNum;
                }
            }
        }
        return verticalGridNum;
    }

    /**
     * 横向线数量: 底部文字数量减一
     */
    private int getHorizontalGridNum() {
        // One fewer than the label count, and at least 1. For example, 30 labels give 29 gaps and
        // so 30 x positions.
        int lineNum = bottomTexts.size() - 1;
        return lineNum >= 1 ? lineNum : 1;
    }


    /**
     * 计算x坐标
     */
    private void computeXPositions(int linesNum) {
        Rect bounds = new Rect();
        int leftLargest = 0;
        // Descent is reset here but bottomTextHeight is not, so the height can only grow across
        // measures.
        bottomTextDescent = 0;
        for (String text : bottomTexts) {
            bottomTextPaint.getTextBounds(text, 0, text.length(), bounds);
            bottomTextHeight = bottomTextHeight < bounds.height() ? bounds.height() : bottomTextHeight;
            leftLargest = leftLargest < bounds.width() ? bounds.width() : leftLargest;
            bottomTextDescent = bottomTextDescent < Math.abs(bounds.bottom) ? Math.abs(bounds.bottom) : bottomTextDescent;
        }

        //文本的数字
        if (pointLabels != null && pointLabels.size() > 0) {
            // The first and last point labels may be wider than any bottom label, so they can
            // widen the margin too.
            leftLargest = measureTextWidth(bounds, leftLargest, pointLabels.get(0));
            leftLargest = measureTextWidth(bounds, leftLargest, pointLabels.get(pointLabels.size() - 1));
            //偏移量为后一位数字支持完整的显示
            plotStartX = horizontalMargin + leftLargest / 2 + 1; // 第一个坐标位置
            xPositions.clear();
            // Produces linesNum + 1 positions, one per bottom label. They are rebuilt only when
            // pointLabels is non-empty.
            for (int i = 0; i < linesNum + 1; i++) {
                xPositions.add(plotStartX + columnWidth * i);
            }
        }
    }

    private int measureTextWidth(Rect bounds, int leftLargest, String text) {
        // Returns the larger of the running maximum and this text's width, reusing the caller's
        // Rect.
        bottomTextPaint.getTextBounds(text, 0, text.length(), bounds);
        leftLargest = leftLargest < bounds.width() ? bounds.width() : leftLargest;
        return leftLargest;
    }

    private void computePlotHeight() {

        // The height left after the bottom labels, both paddings and the outer point radius. For
        // example, 600 - 30 - 10 - 10 - 8 = 542, giving rows of 135.
        plotHeight = getMeasuredHeight() - bottomTextHeight - topPadding - bottomPadding - pointOuterRadius;
        gridRowHeight = plotHeight / 4;
    }

    /**
     * 与顶部距离
     */
    private void computePopTextTop(int linesNum) {
        // gridTop still holds the previous layout's value here, or 0 on the first pass.
        int verticalGridBlockHeight = plotHeight - gridTop;
        // The height is split into linesNum + 2 slices. If one slice is shorter than a pop label,
        // the top gap is widened to fit the label and the point; for example, 542 / 6 = 90 px is
        // compared with the label height.
        if (verticalGridBlockHeight / (linesNum + 2) < getPopTextHeight()) {
            gridTop = getPopTextHeight() + 2 + pointOuterRadius + pointFillRadius; // 浮动文字高度 + 圆点半径 + 补充距离(2)
        } else {
            gridTop = 5;
        }
    }

    /**
     * 计算y坐标
     */
    private void computeYPositions(int linesNum) {
        yPositions.clear();
        for (int i = 0; i < linesNum + 1; i++) {
            // Spreads the levels from gridTop down to plotHeight. For example, gridTop 5,
            // plotHeight 542 and 4 levels give 5, 139, 273, 407 and 542.
            yPositions.add(gridTop + (plotHeight - gridTop) * i / linesNum);
        }
    }

    /**
     * 构造折线点
     */
    private void buildLineSeries(int linesNum) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        lineSeries.clear();
        for (int i = 0; i < dataList.size(); i++) {
            lineSeries.add(new ArrayList<>());
        }
        for (int i = 0; i < dataList.size(); i++) {
            for (int j = 0; j < dataList.get(i).size(); j++) {
                int x = xPositions.get(j);
                // Value v uses level linesNum - v, so 0 sits at the bottom, and a negative value
                // indexes past the end and throws. Column j needs entries at j in xPositions,
                // pointLabels and labelVisible.
                int y = yPositions.get(linesNum - dataList.get(i).get(j));
                if (j > lineSeries.get(i).size() - 1) {
                    // A new point starts at its own target, so only points that already existed
                    // move.
                    lineSeries.get(i).add(new AnimatedPoint(this, x, y, x, y, pointLabels.get(j), i, labelVisible.get(j)));
                } else {
                    lineSeries.get(i).set(j, lineSeries.get(i).get(j).setTarget(x, y, pointLabels.get(j), i, labelVisible.get(j)));
                }
            }
            // Trailing points beyond the series length are removed; a non-positive count removes
            // nothing.
            int bodyPointsSize = lineSeries.get(i).size() - dataList.get(i).size();
            for (int k = 0; k < bodyPointsSize; k++) {
                lineSeries.get(i).remove(lineSeries.get(i).size() - 1);
            }
        }
        if (pointColorMap != null && !pointColorMap.isEmpty()) {
            gridColorMap = new HashMap<>(pointColorMap.size());
            for (Map.Entry<Integer, Integer> entry : pointColorMap.entrySet()) {
                // Each colored value is converted to the pixel of its level, which is the key
                // drawGridColorLines uses.
                gridColorMap.put(yPositions.get(linesNum - entry.getKey()), entry.getValue());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // X positions come first because measureWidth uses plotStartX, and updateLayout follows
        // once the measured height is known. setMeasuredDimension stands in for super.onMeasure
        // here.
        computeXPositions(getHorizontalGridNum());
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
        updateLayout();
    }

    private int measureWidth(int widthMeasureSpec) {
        // Columns times columnWidth plus a margin of plotStartX on each side, raised to at least
        // the screen width, then resolved against the spec. For example, 29 × 154 + 62 = 4528.
        int size = getHorizontalGridNum() * columnWidth + plotStartX * 2;
        size = size < screenWidth ? screenWidth : size;
        return getMeasureSize(widthMeasureSpec, size);
    }

    private int measureHeight(int heightMeasureSpec) {
        // The height comes from the spec: its size for AT_MOST or EXACTLY, or the suggested
        // minimum for UNSPECIFIED.
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        return height;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This order layers the background and area fill under the grid, then the lines, the
        // points and finally the labels.
        drawMiddleArea(canvas);
        drawGrid(canvas);
        drawGridColorLines(canvas);
        drawLines(canvas);
        drawPoints(canvas);
        drawPopTexts(canvas);
    }

    private void drawMiddleArea(Canvas canvas) {
        // The background covers the full width but only the plot height, leaving the label strip
        // below uncovered.
        plotRect.set(0, 0, getMeasuredWidth(), plotHeight);
        canvas.drawRect(plotRect, backgroundPaint);

        if (middleDownBackground) {
            for (int i = 0; i < lineSeries.size(); i++) {
                int top = plotHeight;
                Path p = new Path();
                // Each series' area is a polygon running from the bottom at plotStartX, through
                // its points, down to the bottom under the rightmost point.
                p.moveTo(plotStartX, plotHeight);
                ArrayList<AnimatedPoint> pathList = lineSeries.get(i);

                int right = plotStartX;
                for (int j = 0; j < pathList.size(); j++) {
                    int x = pathList.get(j).x;
                    int y = pathList.get(j).y;
                    p.lineTo(x, y);
                    if (right < x) right = x;
                    if (y < top) top = y;
                }

                p.lineTo(right, plotHeight);
                p.close();
                // setColor resets alpha, so alpha 18 (out of 255) is applied after it. lineColors
                // is indexed modulo its length, so colors repeat when series outnumber colors.
                middleAreaPaint.setColor(lineColors[i % lineColors.length]);
                middleAreaPaint.setAlpha(18);
                canvas.drawPath(p, middleAreaPaint);
            }
        }
    }

    /**
     * 画网格
     */
    private void drawGrid(Canvas canvas) {

        for (int i = 0; i < xPositions.size(); i++) {
            // Draws a vertical line at each label position, from the top to the plot's bottom.
            canvas.drawLine(xPositions.get(i), 0, xPositions.get(i), plotHeight, axisPaint);
        }

        int p0 = 0;
        // Five horizontal lines starting at y 0, each gridRowHeight lower, so the last one sits
        // four rows down, about at plotHeight.
        for (int i = 0; i < defaultGridRows; i++) {
            canvas.drawLine(0, p0, getMeasuredWidth(), p0, axisPaint);
            p0 += gridRowHeight;
        }

        //底部文字(用坐标画)
        if (bottomTexts != null) {
            for (int i = 0; i < bottomTexts.size(); i++) {
                // Labels are centered on the same x as the columns. The baseline is raised by the
                // descent and bottomPadding so descenders stay inside the view.
                canvas.drawText(bottomTexts.get(i), plotStartX + columnWidth * i, getMeasuredHeight() - bottomTextDescent - bottomPadding, bottomTextPaint);
            }
        }
    }

    private void drawGridColorLines(Canvas canvas) {
        if (gridColorMap != null && !gridColorMap.isEmpty()) {
            for (Map.Entry<Integer, Integer> entry : gridColorMap.entrySet()) {
                // The map key is already a y pixel, so each colored value gets one full-width
                // dashed line.
                gridDashPaint.setColor(entry.getValue());
                // 画虚线
                canvas.drawLine(0, entry.getKey(), getMeasuredWidth(), entry.getKey(), gridDashPaint);
            }
        }
    }

    /**
     * 画线
     */
    private void drawLines(Canvas canvas) {

        for (int i = 0; i < lineSeries.size(); i++) {
            ArrayList<AnimatedPoint> pathList = lineSeries.get(i);
            linePaint.setColor(lineColors[i % lineColors.length]);
            dashedLinePaint.setColor(lineColors[i % lineColors.length]);
            // Each segment from point j to j + 1 takes its style from point j: dashed through the
            // reusable path when highlighted, solid otherwise.
            for (int j = 0; j < pathList.size() - 1; j++) {
                if (pathList.get(j).highlighted) {
                    linePath.moveTo(pathList.get(j).x, pathList.get(j).y);
                    linePath.lineTo(pathList.get(j + 1).x, pathList.get(j + 1).y);
                    canvas.drawPath(linePath, dashedLinePaint);
                    linePath.reset();
                } else {
                    canvas.drawLine(pathList.get(j).x, pathList.get(j).y, pathList.get(j + 1).x, pathList.get(j + 1).y, linePaint);
                }
            }
        }
    }

    /**
     * 画圆点
     */
    private void drawPoints(Canvas canvas) {
        if (lineSeries == null || lineSeries.isEmpty()) {
            return;
        }
        for (int i = 0; i < lineSeries.size(); i++) {
            pointInnerPaint.setColor(lineColors[i % lineColors.length]);
            for (AnimatedPoint pp : lineSeries.get(i)) {
                // The outer, inner and fill circles are drawn largest first, so the smaller ones
                // stay visible on top.
                canvas.drawCircle(pp.x, pp.y, pointOuterRadius, pointOuterPaint);
                canvas.drawCircle(pp.x, pp.y, pointInnerRadius, pointInnerPaint);
                canvas.drawCircle(pp.x, pp.y, pointFillRadius, pointFillPaint);
            }
        }
    }

    /**
     * 画文字
     */
    private void drawPopTexts(Canvas canvas) {
        for (int i = 0; i < lineSeries.size(); i++) {
            for (AnimatedPoint pp : lineSeries.get(i)) {
                drawPopText(canvas, String.valueOf(pp.label), pp.toPoint(popPoint));
            }
        }
    }

    private void drawPopText(Canvas canvas, String text, Point pp) {
        // Labels are centered above the point. popTextOffset is not assigned in this class, so
        // only popTextGap lifts them.
        canvas.drawText(text, pp.x, pp.y - popTextGap - popTextOffset, popTextPaint);
    }

    /**
     * 浮动文字显示高度
     */
    private int getPopTextHeight() {
        Rect rect = new Rect();
        // A single digit gives the label height, and the gap and padding are added to it.
        String text = "9";
        popTextPaint.getTextBounds(text, 0, text.length(), rect);
        return rect.height() + popTextGap + popTextPadding;
    }

    private int getMeasureSize(int measureSpec, int desiredSize) {
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = desiredSize;
        // Resolves the desired size against the spec. For example, desired 4528 under AT_MOST 1080
        // gives 1080, while under UNSPECIFIED it gives 4528.
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                result = desiredSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Math.min(desiredSize, specSize);
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result;
    }

    private void invalidateView() {
        // Only redraws; callers that change positions also call requestLayout.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * 设置折线颜色
     */
    public void setLineColor(int[] colors) {
        // Does not redraw. The array must hold at least one color, because drawing indexes it
        // modulo its length.
        this.lineColors = colors;
    }

    /**
     * 设置中间区域渐变背景
     */
    public void setMiddleDownBackground(boolean b) {
        this.middleDownBackground = b;
        // The paint is created once and reused on later calls.
        if (b && middleAreaPaint == null) {
            middleAreaPaint = new Paint();
            middleAreaPaint.setAntiAlias(true);
            middleRect = new Rect();
        }
    }

    public void setFirstLineColor(int[] c) {
        // Has the same effect as setLineColor.
        this.lineColors = c;
    }
}
