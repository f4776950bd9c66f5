/*
 * Draws one horizontal bar with several optional parts: a shortened left label, a filled bar whose
 * length is a fraction of the space between the labels, a right label after the bar's end, a
 * dashed vertical reference line, and an up or down arrow marker before the bar. The constructor
 * reads styling from XML attributes once, and initPaints turns it into Paint objects. setMainData
 * stores labels, ratios, marker type and colour, then requests layout. onMeasure turns the view
 * size into pixel geometry kept in fields, and onDraw reads that geometry, so drawing depends on a
 * measure pass having run since the last data change.
 */
package com.talnodex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.talnodex.StringResources;
import com.talnodex.mgm.StyleableIds;
import com.talnodex.report.view.ChartData;
import com.talnodex.waiqin.R;

import java.util.ArrayList;

public class HorizontalBarView extends View {

    /**
     * Fraction of the measured width kept for content, with the rest split evenly as side padding;
     * a width of 1000 gives barWidth 900 and barLeft 50.
     */
    private float widthRatio = 0.9f;

    private int measuredWidth; // 最终的宽度
    private int measuredHeight;

    private int barWidth;
    private int barLeft;
    private int barX;
    private int barTop;
    private int barBottom;
    /**
     * Length in pixels the bar reaches at barRatio 1: what is left after both labels, their
     * margins and the side padding.
     */
    private int barMaxWidth;

    private float barRatio = 1;//0~1
    /**
     * Position of the dashed reference line as a fraction of barMaxWidth; any negative value, such
     * as this default, hides the line.
     */
    private float lineRatio = -0.5f;//0~1
    /**
     * 1 draws an upward arrow and -1 a downward one; any other value leaves the marker path empty,
     * so nothing shows.
     */
    private int markerType = -1;
    private float markerCenterX;
    private float markerTop;
    private float markerBottom;

    private String leftLabel;
    private int leftLabelWidth; //自带的左边label
    private int leftLabelHeight; //自带的左边label
    private String rightLabel;
    private int rightLabelWidth; //自带的右边label
    private int rightLabelHeight; //自带的右边label

    /**
     * Share of the marker height taken by the arrow head; the shaft fills the rest.
     */
    private final float goldenSectionRatio = 0.38200003f;

    private Paint barPaint;
    private Rect barRect;
    private Paint leftLabelPaint;
    private Paint rightLabelPaint;
    private Paint gridPaint;

    private DashPathEffect dashEffect;

    private Paint markerPaint;
    private Path markerPath;

    private int backgroundColor;
    private int barColor;
    private int leftTextSize;
    private int leftTextColor;
    private int leftMargin;
    private int rightTextSize;
    private int rightTextColor;
    private int rightMargin;
    private int barHeight;
    private int extraOffset;
    private int markerPaddingY;
    private int markerColor;
    //是否显示marker
    private boolean hasMarker;
    //marker offset y
    private int markerOffset;
    //markder 的整体宽度
    private float markerWidth;
    //markder 的整体高度
    private float markerHeight;
    //markder 的笔划宽度
    private float markerStrokeWidth;
    private int labelOffset;
    private int fontPadding;
    private int gridColor;
    private int markerWidthOffset;


    public HorizontalBarView(Context context) {
        this(context, null);
    }

    public HorizontalBarView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * getIndex returns a position within the StyleableIds.HorizontalBar array, so each case number
     * is an index into that array, not an attribute id. Only attributes that carry a value are
     * visited, and the others keep Java defaults of 0 or false. A missing background colour
     * therefore stays 0, and initPaints then leaves the view background untouched.
     */
    public HorizontalBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.HorizontalBar, defStyleAttr, 0);
        int n = a.getIndexCount();
        for (int i = 0; i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    markerStrokeWidth = a.getDimension(attr, 1);
                    break;
                case 1:
                    markerColor = a.getColor(attr, Color.parseColor("#666666"));
                    break;
                case 2:
                    markerHeight = a.getDimension(attr, 12);
                    break;
                case 3:
                    markerOffset = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 4:
                    markerWidth = a.getDimension(attr, 0);
                    break;
                case 5:
                    backgroundColor = a.getColor(attr, Color.parseColor("#ffffff"));
                    break;
                case 6:
                    barColor = a.getColor(attr, Color.parseColor("#e15151"));
                    break;
                case 7:
                    barHeight = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 8:
                    markerWidthOffset = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 9:
                    hasMarker = a.getBoolean(attr, false);
                    break;
                case 10:
                    leftTextColor = a.getColor(attr, Color.parseColor("#000000"));
                    break;
                case 11:
                    leftTextSize = a.getDimensionPixelOffset(attr, 12);
                    break;
                case 12:
                    markerPaddingY = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 13:
                    leftMargin = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 14:
                    labelOffset = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 15:
                    rightTextColor = a.getColor(attr, Color.parseColor("#000000"));
                    break;
                case 16:
                    rightTextSize = a.getDimensionPixelOffset(attr, 12);
                    break;
                case 17:
                    rightMargin = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 18:
                    fontPadding = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 19:
                    extraOffset = a.getDimensionPixelOffset(attr, 0);
                    break;
                case 20:
                    gridColor = a.getColor(attr, Color.parseColor("#ffffff"));
                    break;
                default:
                    break;

            }
        }
        a.recycle();
        // Paints read the colour and size fields filled by the loop above, so this must run after
        // it.
        initPaints();
    }

    /**
     * Marker paint and path are created here only when the XML turned the marker on; setMainData
     * creates them later if the data asks for a marker.
     */
    private void initPaints() {
        if (backgroundColor != 0) {
            this.setBackgroundColor(backgroundColor);
        }
        barPaint = new Paint();
        barPaint.setAntiAlias(true);
        barPaint.setColor(barColor);
        leftLabelPaint = new Paint();
        leftLabelPaint.setAntiAlias(true);
        leftLabelPaint.setColor(leftTextColor);
        leftLabelPaint.setTextSize(leftTextSize);
        leftLabelPaint.setTextAlign(Paint.Align.LEFT);
        rightLabelPaint = new Paint();
        rightLabelPaint.setAntiAlias(true);
        rightLabelPaint.setColor(rightTextColor);
        rightLabelPaint.setTextSize(rightTextSize);
        rightLabelPaint.setTextAlign(Paint.Align.LEFT);
        gridPaint = new Paint();
        gridPaint.setColor(gridColor);
        barRect = new Rect();
        if (hasMarker) {
            markerPaint = new Paint();
            markerPaint.setAntiAlias(true);
            markerPaint.setColor(markerColor);
            markerPath = new Path();
        }
    }

    /**
     * Null data changes nothing but still requests layout. Labels and values are each optional: a
     * missing list keeps the previous labels or ratios, and a single value resets the reference
     * line to hidden (-0.5). A non-zero marker type turns the marker on with a fresh paint and
     * path. requestLayout is needed because marker and bar geometry are only computed in
     * onMeasure.
     */
    public void setMainData(ChartData chartData) {
        if (chartData != null) {
            ArrayList<String> labels = chartData.getLabels();
            if (labels != null && labels.size() > 0) {
                leftLabel = ellipsize(labels.get(0));
                // Index 1 is only read when the list holds a second label.
                if (labels.size() > 1) {
                    rightLabel = ellipsize(labels.get(1));
                }
            }
            ArrayList<Float> primaryData = chartData.getValues();
            if (primaryData != null && primaryData.size() > 0) {
                barRatio = primaryData.get(0);
                if (primaryData.size() > 1) {
                    lineRatio = primaryData.get(1);
                } else {
                    lineRatio = -0.5f;
                }
            }

            if (chartData.getMarkerType() != 0) {
                hasMarker = true;
                markerPaint = new Paint();
                markerPaint.setAntiAlias(true);
                markerPaint.setColor(markerColor);
                markerPath = new Path();
                this.markerType = chartData.getMarkerType();
            } else {
                hasMarker = false;
            }

            //如果有点点颜色的话，重新设置一下柱子的颜色
            int c = chartData.getColor();
            // A colour of 0 keeps the bar colour from XML.
            if (c != 0) {
                barPaint.setColor(chartData.getColor());
            }

        }
        requestLayout();
    }

    /**
     * Strings of nine or more characters become their first nine characters plus an ellipsis, so a
     * 12-character label comes out as 10 characters.
     */
    private String ellipsize(String text) {
        if (text.length() >= 9) {
            return text.substring(0, 9) + "…";
        } else {
            return text;
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // Integer division happens before the float conversion: a height of 60 gives u = 5, so the
        // reference line is drawn in 10-pixel dashes with 5-pixel gaps.
        float u = measuredHeight / 12;
        dashEffect = new DashPathEffect(new float[]{u * 2, u}, 1);
        gridPaint.setPathEffect(dashEffect);

        Rect tempRect = new Rect();
        //以若干汉字的宽度作为左侧标签宽度的标准
        String tempText = StringResources.getString(R.string.yier_);
        // Width is fixed by a sample of nine characters plus an ellipsis, matching what ellipsize
        // can produce, so the bar start does not move with the actual label.
        leftLabelPaint.getTextBounds("一二三四五六七八九…", 0, "一二三四五六七八九…".length(), tempRect);
        leftLabelWidth = tempRect.width();
        leftLabelHeight = tempRect.height();

        // Space for the right label is reserved from the width of a fixed string resource, not
        // from the actual right label.
        rightLabelPaint.getTextBounds(tempText, 0, tempText.length(), tempRect);
        rightLabelWidth = tempRect.width();
        rightLabelHeight = tempRect.height();
        barWidth = (int) (measuredWidth * widthRatio);
        barLeft = (measuredWidth - barWidth) / 2;
        // The bar starts after the side padding, the fixed left label width and the left margin;
        // barLeft 50, label width 200 and margin 10 give barX 260.
        barX = barLeft + leftLabelWidth + leftMargin;

        // Continuing the example with width 1000, right label width 100 and right margin 10: 1000
        // - 260 - 100 - 10 - 50 = 580.
        barMaxWidth = measuredWidth - barX - rightLabelWidth - rightMargin-barLeft;

        // Both halves use integer division to centre the bar vertically; at height 60 a barHeight
        // of 11 spans rows 25 to 35.
        barTop = measuredHeight / 2 - barHeight / 2;
        barBottom = measuredHeight / 2 + barHeight / 2;

        if (hasMarker) {
            // Stroke width is capped at 2 pixels, and the marker height from XML is replaced by
            // the left label's text height, so the arrow matches the text.
            if (markerStrokeWidth > 2) {
                markerStrokeWidth = 2;
            }
            markerHeight = leftLabelHeight * 1.0f;
            //表示一个矩形,是marker的最外层大小
            markerCenterX = barX * 1.0f - markerOffset * 1.0f - (markerWidth * 1.0f) / 2;
            // Centres the marker vertically in the view, spanning markerHeight.
            markerTop = (measuredHeight * 1.0f) / 2 - (markerHeight * 1.0f) / 2;
            markerBottom = markerTop + markerHeight * 1.0f;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (leftLabel != null) {
            // The baseline sits half the text height below the view centre, which centres the
            // glyph bounds vertically.
            canvas.drawText(leftLabel, barLeft, measuredHeight / 2 + leftLabelHeight / 2, leftLabelPaint);
        }
        int left = barX;
        // Bar length is barMaxWidth scaled by barRatio; with barMaxWidth 580 and barRatio 0.5 the
        // bar runs from 260 to 550.
        int right = left + (int) (barRatio * barMaxWidth);
        barRect.set(left, barTop, right, barBottom);
        canvas.drawRect(barRect, barPaint);

        if (rightLabel != null) {
            // The right label follows the bar's end by rightMargin, so it moves with the value.
            canvas.drawText(rightLabel, right + rightMargin, measuredHeight / 2 + rightLabelHeight / 2, leftLabelPaint);
        }

        // The dashed line spans the full view height on the same scale as the bar; lineRatio 0.75
        // with barMaxWidth 580 puts it at 260 + 435 = 695.
        if (lineRatio >= 0) {
            int lineLeft = barX + (int) (lineRatio * barMaxWidth);
            canvas.drawLine(lineLeft, 0, lineLeft + 1, getHeight(), gridPaint);
        }
        if (hasMarker) {
            // The path is reused across frames, so it is cleared before each rebuild.
            markerPath.reset();
            if (markerType == 1) {
                // Upward arrow: the tip is at markerTop, the head widens to markerWidth at 38.2%
                // of the height, then a shaft markerStrokeWidth wide runs down to markerBottom and
                // back to the tip.
                markerPath.moveTo(markerCenterX, markerTop);
                markerPath.lineTo(markerCenterX - markerWidth / 2.0f, markerTop + markerHeight * goldenSectionRatio);
                markerPath.lineTo(markerCenterX - markerStrokeWidth / 2.0f, markerTop + markerHeight * goldenSectionRatio);
                markerPath.lineTo(markerCenterX - markerStrokeWidth / 2.0f, markerBottom);
                markerPath.lineTo(markerCenterX + markerStrokeWidth / 2.0f, markerBottom);
                markerPath.lineTo(markerCenterX + markerStrokeWidth / 2.0f, markerTop + markerHeight * goldenSectionRatio);
                markerPath.lineTo(markerCenterX + markerWidth / 2.0f, markerTop + markerHeight * goldenSectionRatio);
                markerPath.lineTo(markerCenterX, markerTop);
            } else if (markerType == -1) {
                // The same outline mirrored vertically, with the tip at markerBottom.
                markerPath.moveTo(markerCenterX, markerBottom);
                markerPath.lineTo(markerCenterX - markerWidth / 2.0f, markerBottom - markerHeight * goldenSectionRatio);
                markerPath.lineTo(markerCenterX - markerStrokeWidth / 2.0f, markerBottom - markerHeight * goldenSectionRatio);
                markerPath.lineTo(markerCenterX - markerStrokeWidth / 2.0f, markerTop);
                markerPath.lineTo(markerCenterX + markerStrokeWidth / 2.0f, markerTop);
                markerPath.lineTo(markerCenterX + markerStrokeWidth / 2.0f, markerBottom - markerHeight * goldenSectionRatio);
                markerPath.lineTo(markerCenterX + markerWidth / 2.0f, markerBottom - markerHeight * goldenSectionRatio);
                markerPath.lineTo(markerCenterX, markerBottom);
            }
            canvas.drawPath(markerPath, markerPaint);
        }
    }
}
