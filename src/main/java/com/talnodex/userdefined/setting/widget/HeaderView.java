/*
 * Lets the user pan an image with one finger and pinch-zoom it with two by editing the ImageView's
 * matrix in place, then returns a square crop of what is shown. onMeasure sets the crop radius to
 * half the measured width and caches the matrix; onLayout refreshes the size and matrix.
 * onTouchEvent switches between drag and pinch modes and applies translations or bounded scale
 * steps. getHeaderBitmap reads the drawing cache and crops its centered square without rounding
 * it.
 */
package com.talnodex.userdefined.setting.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.talnodex.util.DensityUtil2;

public class HeaderView extends ImageView {


    /**
     * Overwritten in onMeasure, so this value and the dp conversion matter only before the first
     * measure.
     */
    private float  radius      = 101;
    /**
     * -1 means idle, 0 a one-finger drag, 1 a two-finger pinch.
     */
    private int    touchMode   = -1;
    private int    viewWidth;
    private int    viewHeight;

    float downX = 0;
    float downY = 0;

    float translateX = 0;
    float translateY = 0;

    /**
     * Distance at the last applied scale step; the step factor is current / last.
     */
    float lastSpacing;
    float currentSpacing;

    //初始化图片matrix
    float[] matrixValues = new float[10];
    private Matrix  imageMatrix;
    private Paint borderPaint;

    public HeaderView(Context context) {
        super(context);
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DensityUtil2.dpToPx(context, radius);
        borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 2));
        borderPaint.setStrokeWidth(2);
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public Bitmap getHeaderBitmap() {
        setDrawingCacheEnabled(true);
        Bitmap bitmap = getDrawingCache();
        // With measured width 1080, radius is 540 and the crop is 1079×1079. An odd width of 1081
        // gives the same size because of integer division.
        Bitmap headerBitmap = Bitmap.createBitmap(((int) radius * 2 - 1),
                (int) radius * 2 - 1, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(headerBitmap);
        Paint paint = new Paint();
        mCanvas.drawRect(0, 0, radius * 2, radius * 2, paint);
        paint.setColor(Color.WHITE);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The offset is radius-1 minus half the cache size. For a 1080-wide cache with radius 540,
        // that gives -1, so the cache's first row and column fall outside the crop. drawRect
        // filled the crop with opaque paint, so SRC_IN keeps every image pixel that lands inside
        // it.
        mCanvas.drawBitmap(bitmap, radius - 1 - bitmap.getWidth() / 2, radius - 1 - bitmap.getHeight() / 2, paint);
        setDrawingCacheEnabled(false);
		// Returned as a square; no circular cut is applied.
		return headerBitmap; 
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight stay 0 until the first layout, which refreshes them.
        viewWidth = getWidth();
        viewHeight = getHeight();
        imageMatrix = getImageMatrix();
        // The measured width set by super.onMeasure is used, so the crop size is valid on the
        // first measure.
        radius = getMeasuredWidth() / 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getWidth();
        viewHeight = getHeight();
        imageMatrix = getImageMatrix();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchMode = 0;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 0) {  
                    float dx = event.getX() - downX;//移动的dx
                    float dy = event.getY() - downY;
                    translateX += dx;
                    translateY += dy;
                    // preTranslate acts before the existing transform, so a 10 px drag at scale 2
                    // moves the image 20 px.
                    imageMatrix.preTranslate(dx, dy);
                    downX = event.getX();
                    downY = event.getY();

                } else if (touchMode == 1) {//当两个点被按住
                    currentSpacing = spacing(event);
                    // Distance changes of 5 px or less are skipped, and lastSpacing is kept, so
                    // small changes build up until one passes the threshold.
                    if ((Math.abs(currentSpacing - lastSpacing) > 5f)) {
                        float change = currentSpacing / lastSpacing;
                        imageMatrix.getValues(matrixValues);

                        // matrixValues[0] is the x scale. From 0.2 to 5 any step is allowed, above
                        // 5 only shrinking, and below 0.2 only growing. One step may overshoot,
                        // for example 4.8 × 1.1 = 5.28.
                        if ((matrixValues[0] < 5f && matrixValues[0] > 0.2) ||
                                (matrixValues[0] > 5f && change < 1) || (matrixValues[0] < 0.2 && change > 1)) {
                            imageMatrix.preScale(change, change, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        }
                        System.out.println("   " + matrixValues[0]);

                        lastSpacing = currentSpacing;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touchMode = -1;
                break;
            // Lifting either finger stops the gesture; panning needs a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP://非主要点抬起
                touchMode = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: //非主要点按下
                // The check is for exactly two pointers, so a third finger does not reset
                // lastSpacing.
                if (event.getPointerCount() == 2) {//按下两个点
                    touchMode = 1;//多个手指
                    //计算两个压点之间的距离
                    lastSpacing = spacing(event);
                }
                break;
        }
        // Redraws after every event so matrix changes show; returning true keeps the gesture's
        // later events coming here.
        invalidate();
        return true;
    }

    //得到两个压点之间的距离
    float spacing(MotionEvent event) {
        //根据前面两个点X和Y坐标计算出他们之间的距离
        float x = event.getX(0) - event.getX(1);
        // Reads pointers 0 and 1 only; it is called only in pinch mode, which starts when two
        // pointers are down.
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

}
