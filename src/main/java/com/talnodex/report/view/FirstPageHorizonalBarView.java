/*
 * Draws a vertical stack of horizontal bars, one per value, each with a right-aligned label to its
 * left and the amount plus a unit string after its end. The constructor reads sizes and the label
 * colour from attributes. setMainData stores the data, finds the largest value and builds one
 * paint per supplied colour. onDraw centres the stack vertically and scales each bar so that the
 * largest spans half the screen width. Measured width defaults to the screen width, and
 * startAnimation does nothing.
 */
package com.talnodex.report.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.talnodex.StringResources;
import com.talnodex.mgm.StyleableIds;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页水平柱状图View
 */
public class FirstPageHorizonalBarView extends ChartView {
    private ChartData chartData;

    private int barColor;
    private int textSize;
    private int labelTextSize;
    private int barHeight;
    private int barSpacing;
    private int viewHeight;

    private Paint textPaint;
    private Paint labelPaint;
    /**
     * -1 means no value has been seen yet; if every value is 0 or less, maxValue stays at or below
     * 0 and onDraw draws no bars.
     */
    private int maxValue = -1;
    private List<Paint> barPaints = new ArrayList<Paint>();
    private Context context;
    /**
     * Display width in pixels, read once. It sets the preferred measured width, places the label
     * column at a quarter of it and scales the bars to half of it.
     */
    private int screenWidth;

    public FirstPageHorizonalBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        screenWidth=context.getResources().getDisplayMetrics().widthPixels;
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.HorizonalBarView,
                defStyle, 0);
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = ta.getIndex(i);
            switch (index) {
                case 0:
                    // The defaults apply only when an attribute is present but cannot be resolved;
                    // attributes left out of the XML keep 0.
                    barHeight = ta.getDimensionPixelSize(index, 20);
                    break;
                case 1:
                    barColor = ta.getColor(index, Color.GRAY);
                    break;
                case 2:
                    textSize = ta.getDimensionPixelSize(index, 20);
                    break;
                case 3:
                    labelTextSize = ta.getDimensionPixelSize(index, 20);
                    break;
                case 4:
                    barSpacing = ta.getDimensionPixelSize(index, 10);
                    break;
            }
        }
        ta.recycle();
    }

    @Override
    public void startAnimation() {

    }

    @Override
    public void setMainData(ChartData chartData) {
        this.chartData = chartData;
        if (this.chartData != null) {
            for (int i = 0; i < this.chartData.getValues().size(); i++) {
                // Values are read as Integers, and the largest is kept; for example, 3, 8 and 5
                // give maxValue 8.
                int amount = this.chartData.<Integer>getValues().get(i);
                if (amount > maxValue) {
                    maxValue = amount;
                }
            }
            initPaints();
        }

    }

    public FirstPageHorizonalBarView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initPaints() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(barColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.RIGHT);

        labelPaint = new Paint();
        labelPaint.setAntiAlias(true);
        labelPaint.setColor(Color.parseColor("#dddddd"));
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.LEFT);
        // onDraw calls barPaints.get(i) for every value, so at least as many colours as values
        // must be supplied.
        if (chartData != null && chartData.getColors() != null) {
            for (int i = 0; i < this.chartData.getColors().size(); i++) {
                int color = this.chartData.getColors().get(i);
                Paint barPaint = new Paint();
                barPaint.setAntiAlias(true);
                // Each colour is an ARGB int, one per value.
                barPaint.setColor(color);
                // The bar paint also draws the amount text, at labelTextSize + 10.
                barPaint.setTextSize(labelTextSize+10);
                barPaint.setTextAlign(Paint.Align.LEFT);
                barPaints.add(barPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width resolves against the screen width. Height uses the View default: the spec size
        // under AT_MOST or EXACTLY, and the suggested minimum only when the spec is unspecified.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int measureSpec) {
        return resolveMeasuredSize(measureSpec, screenWidth);
    }

    private int measureHeight(int measureSpec) {
        int defaultHeight = getSuggestedMinimumHeight();
        return getDefaultSize(defaultHeight, measureSpec);
    }

    /**
     * AT_MOST caps the preferred size at the spec size, UNSPECIFIED takes the preferred size and
     * EXACTLY takes the spec size. Example: preferred 1080 under AT_MOST 900 gives 900.
     */
    private int resolveMeasuredSize(int measureSpec, int size) {
        int result = size;
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        switch (specMode) {
            case MeasureSpec.AT_MOST:
                result = Math.min(size, specSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.EXACTLY:
                //fill parent
                result = specSize;
                break;
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        viewHeight = this.getMeasuredHeight();
        if (this.chartData != null) {
            int count = this.chartData.getValues().size();
            int left = screenWidth/4;
            // Centres the stack, whose total height is count bars plus count - 1 gaps. Example:
            // viewHeight 300, three bars of 40 and spacing 10 give top = (300 - 120 - 20) / 2 =
            // 80.
            int top = (viewHeight-count*barHeight-(count-1)*barSpacing)/2;

            for (int i = 0; i < count; i++) {
                // Bar i ends at top plus (i + 1) bar heights plus i gaps and starts at top + i *
                // (barHeight + barSpacing); for example, bar 1 spans 130 to 170.
                int bottom = top + (i + 1) * barHeight + i * barSpacing;
                // The baseline sits (barHeight - textSize) / 2 above the bar bottom, for example
                // 10 with a bar height of 40 and text size of 20, which roughly centres the text.
                // Labels are right-aligned to end at the bar's left edge.
                canvas.drawText(this.chartData.getLabels().get(i), left, bottom - (barHeight - textSize) / 2, textPaint);

                int amount = this.chartData.<Integer>getValues().get(i);
                // When no value is above 0, no bars are drawn, the amount and unit start just
                // after the label column, and there is no division by maxValue.
                if (maxValue <= 0) {
                    String amountStr = Integer.toString(this.chartData.<Integer>getValues().get(i));
                    canvas.drawText(amountStr, left + 10, bottom - (barHeight - textSize) / 2, barPaints.get(i));

                    String unitStr=StringResources.getString(R.string.ren);
                    canvas.drawText(unitStr, left + 30 + amountStr.length() *labelTextSize/2,
                            bottom - (barHeight - textSize) / 2, labelPaint);

                } else {
                    // Integer scaling that makes the largest value span half the screen. Example:
                    // screenWidth 1080, amount 4 and maxValue 8 give 4 * 540 / 8 = 270.
                    int width = amount * (screenWidth / 2) / maxValue;
                    canvas.drawRect(left, top + i * (barHeight + barSpacing),
                            left + width, bottom, barPaints.get(i));
                    String amountStr = Integer.toString(this.chartData.<Integer>getValues().get(i));
                    canvas.drawText(amountStr, left + width + 10,
                            bottom - (barHeight - textSize) / 2, barPaints.get(i));

                    String unitStr= StringResources.getString(R.string.ren);
                    // The unit's x estimates the amount text's width as half of labelTextSize per
                    // character, plus a 30-pixel gap after the bar end.
                    canvas.drawText(unitStr, left + width + 30+amountStr.length()*labelTextSize/2,
                            bottom - (barHeight - textSize) / 2, labelPaint);
                }
            }
        }
    }
}
