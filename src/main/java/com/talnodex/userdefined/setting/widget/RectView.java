/*
 * Draws a translucent black overlay over the whole view with a clear horizontal band across the
 * middle three fifths, outlined in white. onMeasure creates the overlay bitmap at the view size
 * and fills it. onDraw clears the band in that bitmap, draws the bitmap, then strokes the band.
 * onDraw uses maskCanvas, so it depends on onMeasure having run first.
 */
package com.talnodex.userdefined.setting.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talnodex.util.DensityUtil2;

public class RectView extends View {

    private float    radius = 101;
    private int      width;
    private int      height;
    private Paint    maskPaint;
    private Paint    strokePaint;
    private Bitmap   maskBitmap;
    private Canvas   maskCanvas;

    public RectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        radius = DensityUtil2.dpToPx(context, radius);

        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtil2.dpToPx(getContext(), 2f));
        strokePaint.setAntiAlias(true);

        maskPaint = new Paint();
        //绘图alpha为0 透明
        maskPaint.setAlpha(0);

        // DST_IN:只在源图像和目标图像相交的地方绘制目标图像 ---只在矩形内绘制图片，矩形外就是透明
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // With DST_IN, the result alpha is the destination alpha times the source alpha, so this
        // zero-alpha paint clears the band to full transparency.
        maskPaint.setAntiAlias(true); //消除锯齿

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // A new bitmap on each measure starts the overlay fresh. A zero width or height makes
        // createBitmap throw.
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);

        // Alpha 0x88 is 136 of 255, about 53% opaque.
        maskCanvas.drawARGB(0x88, 0, 0, 0); // 透明黑
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division sets the band edges: a height of 1000 gives a band from 200 to 800,
        // across the full width.
        maskCanvas.drawRect(new RectF(0, height / 5, width, height - height / 5), maskPaint);
        canvas.drawBitmap(maskBitmap, 0, 0, null);
        // The stroke is centered on the rect edges, so half of it at x = 0 and x = width falls
        // outside the view and is clipped.
        canvas.drawRect(new RectF(0, height / 5, width, height - height / 5), strokePaint);

        super.onDraw(canvas);
    }


}
