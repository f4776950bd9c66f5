package com.talnodex.userdefined.setting.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.talnodex.util.DensityUtil2;

/**
 * Full-view dimmed overlay with a clear circle of fixed radius at its center, outlined in white.
 */
public class CirleView extends View {

    private float    radius = 100;
    private int      width;
    private int      height;
    private Paint    maskPaint;
    private Paint    strokePaint;
    private Bitmap   maskBitmap;
    private Canvas   maskCanvas;

    public CirleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Radius is 100 dp, converted once to pixels; it does not follow the view size.
        radius = DensityUtil2.dpToPx(context, radius);

        strokePaint = new Paint();
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtil2.dpToPx(getContext(), 2f));
        strokePaint.setAntiAlias(true);

        maskPaint = new Paint();
        //绘图alpha为0 透明
        maskPaint.setAlpha(0);

        // DST_IN:只在源图像和目标图像相交的地方绘制目标图像 ---只绘制圆形图片(只在圆内绘制图片，圆外就是透明)
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        maskPaint.setAntiAlias(true); //消除锯齿

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec); //参数1:view没数据时显示的最小宽度  参数2：宽度的测量规格
        height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);//参数1:view没数据时显示的最小高度  参数2：高度的测量规格
        // A new mask bitmap is made on every measure pass; width or height of 0 makes createBitmap
        // throw.
        maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        maskCanvas = new Canvas(maskBitmap);

        // Alpha 0x88 (136 of 255) gives a half-transparent black layer.
        maskCanvas.drawARGB(0x88, 0, 0, 0); // 透明黑
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is cut before the mask is drawn, so the hole shows from the first frame
        // after each measure.
        // DST_IN with a zero-alpha paint sets mask alpha to 0 inside the circle, making a
        // see-through hole.
        maskCanvas.drawCircle(width / 2, height / 2, radius, maskPaint);
        canvas.drawBitmap(maskBitmap, 0, 0, null);
        canvas.drawCircle(width / 2, height / 2, radius, strokePaint);
        super.onDraw(canvas);
    }


}
