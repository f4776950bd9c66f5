/*
 * Draws a table as an ordinary View. setData turns a FormDataSource's row spans into RowBound
 * entries in unit rows and its column text lengths into ColumnBound entries in pixels. onMeasure
 * sizes the view from those bounds, onDraw paints alternating row backgrounds and hands each row's
 * pixel rectangle to the source's drawCell, and onTouchEvent maps a tap back to a column, row and
 * sub-row for onCellClick. Sizes, colors and default counts come from initDefaults and are then
 * overridden by styled attributes. Paints are built last because they use those values.
 */
package com.talnodex.report.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.talnodex.mgm.AppResources;
import com.talnodex.util.DateUtil2;

import java.util.ArrayList;

/**
 * 数据的展示通过 FormDataSource 这个接口监听　.
 */
public class FormViewComplex extends View {

    /**
     * Counts used by onMeasure before any data arrives. buildRows replaces them with the source's
     * counts.
     */
    private int columnCount;
    private int rowCount;

    /**
     * itemWidth is the default column width, used only while no column bounds exist. itemHeight is
     * the pixel height of one unit row.
     */
    protected int itemWidth;
    protected int itemHeight;
    private int oddColor;
    private int evenColor;
    private int textSize;
    private int textColor;

    private Paint fillPaint;
    private TextPaint textPaint;
    private float density = 1;
    /**
     * Line height taken from the text paint's font metrics and returned by getTextHeight.
     */
    private float textHeight;

    /**
     * One entry per data row, with top and bottom in unit rows. buildRows rebuilds the list.
     */
    private ArrayList<RowBound> rowBounds = new ArrayList<RowBound>();
    private String sampleText = "大";// base sample text to measure
    /**
     * Pixel spans of the columns, in order. buildColumns rebuilds the list.
     */
    private ArrayList<ColumnBound> columnBounds = new ArrayList<ColumnBound>();

    private float touchDownX, touchDownY;
    /**
     * 数据源.
     */
    private FormDataSource dataSource;
    private final int screenWidth;

    /**
     * 定义了一些数据的展示.
     *
     */
    public interface FormDataSource {

        /**
         * How many columns of data in total ?
         *
         */
        public int getColumnCount();

        /**
         * How many rows of data in total ?
         *
         */
        public int getRowCount();

        /**
         * How many data rows ?
         */
        public int getDataRowCount();

        /**
         * How many rows a data row span ?
         *
         * @param rowIndex
         */
        public int getRowSpan(int rowIndex);

        /**
         * How much chars does a column have ?
         *
         * @param columnIndex
         */
        public int getColumnTextLength(int columnIndex);

        /**
         * 范围内的列绘制在同一直线上.
         * Draw the row and data in specified range . Be aware that columns in this range
         * are draw on the same line.
         * @param rowIndex
         * @param textPaint
         * @param canvas
         * @param bound
         */
        public void drawCell(int rowIndex, Paint textPaint,
                             Canvas canvas, Rect bound);
        /**
         * Notif of cell being click.
         *
         * @param columnIndex
         * @param rowIndex
         * @param subIndex    for a data row spanning several rows, the row within it.
         */
        public void onCellClick(int columnIndex, int rowIndex, int subIndex);
    }

    /**
     * 这是数据渲染之前需要做的准备工作
     * 1.准备一些标示，值默认就行
     * @param context
     */
    private void initDefaults(Context context) {
        Resources resources = context.getResources();
        // Defaults are in device pixels: cells 100 dp wide and 46 dp high, and 13 sp text. Styled
        // attributes may replace each one.
        itemWidth = DateUtil2.dip2px(context, 100.0F);
        itemHeight = DateUtil2.dip2px(context, 46.0F);
        oddColor = Color.parseColor("#FFFFFF");
        evenColor = Color.parseColor("#FFFFFF");
        textSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 13, resources.getDisplayMetrics());
        textColor = Color.parseColor("#000000");
        rowCount = 5;
        columnCount = 5;
    }

    public FormViewComplex(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Density is kept for the text paint.
        density = dm.density;
        screenWidth = dm.widthPixels;

        initDefaults(context);

        // @formatter:off
        TypedArray a = context.obtainStyledAttributes(attrs,
                AppResources.StyleableRes.FormView, defStyle, 0);

        // Only attributes actually set in XML or a style are visited, so any value not given keeps
        // its default from initDefaults.
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            if (attr == AppResources.StyleableRes.FormView_itemWidth) {
                itemWidth = a.getDimensionPixelOffset(attr, 100);
            } else if (attr == AppResources.StyleableRes.FormView_itemHeight) {
                itemHeight = a.getDimensionPixelOffset(attr, 46);
            } else if (attr == AppResources.StyleableRes.FormView_itemBackColorOdd) {
                oddColor = a.getColor(attr, Color.parseColor("#FFFFFF"));
            } else if (attr == AppResources.StyleableRes.FormView_itemBackColorEven) {
                evenColor = a.getColor(attr, Color.parseColor("#FFFFFF"));
            } else if (attr == AppResources.StyleableRes.FormView_itemTextSize) {
                textSize = a.getDimensionPixelOffset(attr, 13);
            } else if (attr == AppResources.StyleableRes.FormView_itemTextColor) {
                textColor = a
                        .getColor(attr, Color.parseColor("#000000"));
            } else if (attr == AppResources.StyleableRes.FormView_rowcount) {
                rowCount = a.getInt(attr, 1);
            } else if (attr == AppResources.StyleableRes.FormView_colcount) {
                columnCount = a.getInt(attr, 1);
            }
        }
        // The TypedArray must be recycled once it has been read.
        a.recycle();

        // Paints come last, since they read the final text size and colors.
        initPaints();
    }

    public FormViewComplex(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initPaints() {
        // fill paint
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(oddColor);

        // text paint
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.density = density;

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative, so subtracting it adds its size. With ascent -12, descent 3 and
        // bottom 4, the height is 4 - 3 + 12 = 13.
        textHeight = fm.bottom - fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from the super call is replaced by the table's own size, regardless of the
        // parent's specs. With rowCount 5 and itemHeight 46, the height is 230 pixels.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getSumColumnWidth();
        int height = itemHeight * rowCount;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (null != dataSource) {
            int size = this.rowBounds.size();
            for (int i = 0; i < size; i++) {
                RowBound rowBound = this.rowBounds.get(i);

                // Draw background
                if (i % 2 == 0) {
                    fillPaint.setColor(evenColor);
                } else {
                    fillPaint.setColor(oddColor);
                }
                // Unit rows are scaled by itemHeight. A row with top 1 and bottom 3 fills pixels
                // 46 to 138 when itemHeight is 46.
                canvas.drawRect(0, rowBound.top * itemHeight,
                        itemWidth * this.dataSource.getColumnCount(),
                        rowBound.bottom * itemHeight, fillPaint);

                // The color is reset before each call, since the source draws with this same paint
                // and may change it.
                textPaint.setColor(textColor);
                dataSource.drawCell(i, textPaint, canvas,
                        new Rect(0, rowBound.top * itemHeight,
                                getSumColumnWidth(),
                                rowBound.bottom * itemHeight));
            }
        }
    }

    public float getTextHeight() {
        return textHeight;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        float x = e.getX();
        float y = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_UP:
                // Only a release within the touch slop of the press counts as a click.
                if (Math.abs(x - touchDownX) < ViewConfiguration.get(
                        getContext()).getScaledTouchSlop()
                        && Math.abs(y - touchDownY) < ViewConfiguration.get(
                        getContext()).getScaledTouchSlop()
                        ) {
                    if (null != this.dataSource) {

                        int columnIndex = 0;
                        // Column edges are left-inclusive and right-exclusive. A tap past the last
                        // column keeps index 0.
                        for (int i = 0; i < columnBounds.size(); i++) {
                            if (x >= columnBounds.get(i).left
                                    && x < columnBounds.get(i).right) {
                                columnIndex = columnBounds.get(i).index;
                                break;
                            }
                        }

                        // y becomes a unit row, which is then looked up in the row bounds. y 100
                        // at height 46 is unit row 2; inside a bound with top 1 and bottom 3, that
                        // gives subIndex 1. A unit row that falls in no bound reports nothing.
                        int itemRow = (int) (y / itemHeight);
                        for (int i = 0; i < rowBounds.size(); i++) {
                            RowBound rowBound = rowBounds.get(i);
                            if (itemRow >= rowBound.top
                                    && itemRow < rowBound.bottom) {
                                dataSource.onCellClick(columnIndex,
                                        rowBound.index, itemRow - rowBound.top);
                                break;
                            }
                        }
                    }
                }
                break;
            // The press position is the reference for the slop check on release.
            case MotionEvent.ACTION_DOWN:
                touchDownX = x;
                touchDownY = y;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 数据可能在运行一段时间后有所改变，因此在数据有变化的情况下，调用此方法.
     *
     * @param dataSource
     */
    public void setData(FormDataSource dataSource) {
        // Rows are rebuilt before columns; the view is then measured and drawn again for the new
        // data.
        this.dataSource = dataSource;
        buildRows();
        buildColumns();
        requestLayout();
        invalidate();
    }

    private void buildRows() {
        rowBounds.clear();

        if (null != dataSource) {
            columnCount = dataSource.getColumnCount();
            // rowCount takes the total number of unit rows for measuring, while bounds are built
            // only for getDataRowCount rows.
            rowCount = dataSource.getRowCount();

            int top = 0;
            // Each bound starts where the previous one ends. Spans 1, 2 and 1 give unit ranges
            // [0,1), [1,3) and [3,4).
            for (int i = 0; i < dataSource.getDataRowCount(); i++) {
                rowBounds.add(new RowBound(i, top, dataSource.getRowSpan(i) + top));
                top += dataSource.getRowSpan(i);
            }
        }
    }

    private void buildColumns() {
        columnBounds.clear();
        if (null != dataSource) {
            int left, right;
            left = 0;
            right = 0;
            for (int i = 0; i < dataSource.getColumnCount(); i++) {
                // Every column is measured with its own text length plus one character.
                float width = textPaint.measureText(makeSample(dataSource
                        .getColumnTextLength(i) + 1));
                // Each column starts where the previous one ends.
                right = left + (int) width;
                columnBounds.add(new ColumnBound(i, left, right));
                left = right;
            }
        }
    }

    /**
     * create a sample text by sampleText to make a number of chars length's sample.
     *
     * @param textLen the text length in chars
     */
    private String makeSample(int textLen) {
        // Doubling keeps the loop short. textLen 5 grows 1, 2, 4, 8 characters and keeps 5;
        // textLen 0 gives an empty string.
        String sample = sampleText;
        while (sample.length() < textLen) {
            sample = sample + sample;
        }
        sample = sample.substring(0, textLen);
        return sample;
    }

    /**
     * get sum of each column's width
     *
     * @return sum of the column width
     */
    private int getSumColumnWidth() {
        // Columns are laid end to end from 0, so the last right edge is the total width.
        int columnSize = columnBounds.size();
        if (columnSize == 0) {//视图CONSTRUCT
            return itemWidth * columnCount;
        } else {
            return this.columnBounds.get(columnSize - 1).right;
        }
    }

    /**
     * Bounds of one data row in unit rows. bottom is exclusive.
     */
    static class RowBound {
        public int index;
        public int top;
        public int bottom;
        /**
         * 每一行的边界
         * @param index
         * @param top
         * @param bottom
         */
        public RowBound(int index, int top, int bottom) {
            this.index = index;
            this.top = top;
            this.bottom = bottom;
        }
    }

    /**
     * Bounds of one column in pixels. right is exclusive.
     */
    static class ColumnBound {
        public int index;
        public int left;
        public int right;

        public ColumnBound(int index, int left, int right) {
            this.index = index;
            this.left = left;
            this.right = right;
        }
    }
}
