/*
 * Draws a number onto a copy of a marker bitmap. A new ARGB_8888 bitmap of the same size receives
 * the marker. The number text is then drawn centred across the bitmap and raised above its
 * vertical middle. Selected markers get larger text (18dp against 14dp) and a larger upward shift
 * (6dp against 3dp).
 */
package com.talnodex.exreport.view.workexecute;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import com.talnodex.util.DensityUtil2;

/**
 * 带数字的图标工厂类
 */
public class NumberedMarkerFactory {

    /**
     * 添加索引序号
     */
    public static Bitmap createNumberedMarker(Context context, Bitmap marker, String number, boolean selected) {
        Bitmap result = Bitmap.createBitmap(marker.getWidth(), marker.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        canvas.drawBitmap(marker, 0, 0, new Paint());

        int offset = DensityUtil2.dip2px(context, selected ? 6 : 3);
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFilterBitmap(true);
        mTextPaint.setTextSize(DensityUtil2.dip2px(context, selected ? 18 : 14));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.parseColor("#ffd73941"));

        float centerX = canvas.getWidth() / 2;
        centerX = (int) centerX;
        // Ascent is negative, so subtracting half of (descent + ascent) puts the middle of the
        // glyphs on the bitmap's centre line. The offset then lifts the text higher. The result is
        // truncated to whole pixels, like centerX.
        float baseLineY = canvas.getHeight() / 2 - (mTextPaint.descent() + mTextPaint.ascent()) / 2 - offset;
        baseLineY = (int) baseLineY;

        canvas.drawText(String.valueOf(number), centerX, baseLineY, mTextPaint);

        return result;
    }
}
