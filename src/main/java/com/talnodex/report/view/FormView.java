/*
 * Draws a table of text cells on a canvas. Each cell is a fixed itemWidth × itemHeight rectangle,
 * filled with a color that alternates by row, with its string centered inside. The constructor
 * sets defaults, overrides them from XML attributes and only then builds the paints from the final
 * values. setData stores the rows and an optional parallel grid of color strings, takes the counts
 * from the data and calls refreshView. After that, onMeasure sizes the view from the counts and
 * onDraw walks the rows.
 */
package com.talnodex.report.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.talnodex.mgm.StyleableIds;
import com.talnodex.util.DateFormatHelper;

import java.util.ArrayList;
import java.util.List;

public class FormView extends View {
    private float density;
    private final int screenWidth;

    private int rowCount;
    private int columnCount;

    /**
     * The outer list holds rows and each inner list holds the cell strings of one row. dataColors
     * has the same shape; a missing row or cell, or an empty string, falls back to textColor.
     */
    private ArrayList<ArrayList<String>> dataRows;
    private ArrayList<ArrayList<String>> dataColors;
    private int itemWidth;
    private int itemHeight;

    private int oddRowColor;
    private int evenRowColor;
    private int textSize;
    private int textColor;
    /**
     * Font height from ascent to descent plus 2 px, used to place each cell's baseline in onDraw.
     */
    private float textHeight;

    private TextPaint textPaint;
    private Paint fillPaint;

    public FormView(Context context) {
        this(context, null);
    }

    public FormView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public FormView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;

        // Defaults must be set before the attribute loop. getIndexCount only covers attributes
        // actually given, so anything absent keeps the value set here rather than the getter's
        // fallback.
        initDefaults(context);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.FormView, defStyleAttr, 0);
        int count = typedArray.getIndexCount();

        for (int i = 0; i < count; i++) {
            int index = typedArray.getIndex(i);
            switch (index) {
                case 0:
                    columnCount = typedArray.getInt(index, 1);
                    break;
                case 1:
                    evenRowColor = typedArray.getColor(index, Color.parseColor("#FFFFFF"));
                    break;
                case 2:
                    oddRowColor = typedArray.getColor(index, Color.parseColor("#FFFFFF"));
                    break;
                case 3:
                    itemHeight = typedArray.getDimensionPixelOffset(index, 46);
                    break;
                case 4:
                    textSize = typedArray.getDimensionPixelOffset(index, 13);
                    break;
                case 5:
                    itemWidth = typedArray.getDimensionPixelOffset(index, 100);
                    break;
                case 6:
                    rowCount = typedArray.getInt(index, 1);
                    break;
                case 7:
                    textColor = typedArray.getColor(index, Color.parseColor("#000000"));
                    break;
            }
        }
        typedArray.recycle();

        // The paints are built last so they copy the text size and color after the XML overrides.
        initPaints();
    }

    private void initDefaults(Context context) {
        itemWidth = DateFormatHelper.dpToPx(context, 100.0f);
        itemHeight = DateFormatHelper.dpToPx(context, 46.0f);
        oddRowColor = Color.parseColor("#FFFFFF");
        evenRowColor = Color.parseColor("#FFFFFF");
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13.0f, context.getResources().getDisplayMetrics());
        textColor = Color.parseColor("#000000");
        rowCount = 5;
        columnCount = 5;
    }

    private void initPaints() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(oddRowColor);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        textPaint.density = density;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        textHeight = metrics.descent - metrics.ascent + 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored and super's result is overwritten. For example, 100 px
        // cells × 5 columns give a 500 px width whatever the parent allows.
        setMeasuredDimension(itemWidth * columnCount, itemHeight * rowCount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataRows == null || dataRows.size() <= 0) {
            return;
        }

        // These locals shadow the fields. Each row is drawn with its own length, so ragged rows
        // work, and a row longer than the first can draw past the measured width.
        int rowCount = dataRows.size();
        for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
            List<String> row = dataRows.get(rowIndex);
            List<String> colorRow = null;
            if (dataColors != null && dataColors.size() > rowIndex) {
                colorRow = dataColors.get(rowIndex);
            }

            int columnCount = row.size();
            for (int columnIndex = 0; columnIndex < columnCount; columnIndex++) {
                String value = row.get(columnIndex);
                String colorValue = null;
                if (colorRow != null && colorRow.size() > columnIndex) {
                    colorValue = colorRow.get(columnIndex);
                }

                // Row 0 counts as even, so the first row gets evenRowColor.
                if (rowIndex % 2 == 0) {
                    fillPaint.setColor(evenRowColor);
                } else {
                    fillPaint.setColor(oddRowColor);
                }

                int left = columnIndex * itemWidth;
                int top = rowIndex * itemHeight;
                int right = left + itemWidth;
                int bottom = top + itemHeight;

                canvas.drawRect(left, top, right, bottom, fillPaint);

                float textWidth = textPaint.measureText(value);
                // Centers the text horizontally using integer halving of the width. For example,
                // left 200, itemWidth 100 and text 30 px wide give 200 + 50 - 15 = 235.
                float textLeft = left + itemWidth / 2 - textWidth / 2f;
                float centerY = top + itemHeight / 2;
                // The baseline sits half a text height below the cell center. For example, top 46,
                // itemHeight 46 and textHeight 20 give center 69 and baseline 79.
                float textBaseline = centerY + textHeight / 2f;

                // textPaint is shared by all cells, so its color is set for every cell; otherwise
                // one cell's custom color would carry over to the cells after it.
                if (TextUtils.isEmpty(colorValue)) {
                    textPaint.setColor(textColor);
                } else {
                    int color = textColor;
                    try {
                        color = Color.parseColor(colorValue);
                    } catch (IllegalArgumentException e) {
                        // An unparsable color string keeps textColor, and the cell is still drawn.
                        e.printStackTrace();
                    }
                    textPaint.setColor(color);
                }
                canvas.drawText(value, textLeft, textBaseline, textPaint);
            }
        }
    }

    public void setData(ArrayList<ArrayList<String>> dataRows) {
        setData(dataRows, null);
    }

    public void setData(ArrayList<ArrayList<String>> dataRows, ArrayList<ArrayList<String>> dataColors) {
        this.dataRows = dataRows;
        this.dataColors = dataColors;

        // Null or empty data is stored, but the counts stay and no refresh is requested, so the
        // old drawing remains until something else invalidates the view.
        if (this.dataRows != null && this.dataRows.size() > 0) {
            rowCount = this.dataRows.size();
            // The column count comes from the first row only.
            columnCount = this.dataRows.get(0).size();
            refreshView();
        }
    }

    public void refreshView() {
        // On the main thread the layout is also redone, because the new counts may change the
        // size. From other threads only a redraw is posted, so the measured size is not updated.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            requestLayout();
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public int getItemWidth() { return itemWidth; }
    /**
     * The cell size setters neither relayout nor redraw; call refreshView afterwards.
     */
    public void setItemWidth(int itemWidth) { this.itemWidth = itemWidth; }

    public int getItemHeight() { return itemHeight; }
    public void setItemHeight(int itemHeight) { this.itemHeight = itemHeight; }
}
