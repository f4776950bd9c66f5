/*
 * Lets the user pan an image with one finger and pinch-zoom it with two by editing the ImageView's
 * matrix in place, then crop it to a round bitmap. onMeasure and onLayout refresh the cached size
 * and matrix reference. onTouchEvent tracks a gesture mode and applies translations or bounded
 * scale steps to that matrix. getHeaderBitmap captures the rendered view from the drawing cache
 * and crops a centered square. Touch handling relies on imageMatrix, which is assigned only in
 * onMeasure and onLayout.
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

import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.util.DensityUtil2;

public class HeaderCircleView extends ImageView {


    /**
     * Half the side of the crop square. Only the two-argument constructor converts it from dp to
     * pixels; the other constructors leave it at 100.
     */
    private float  radius      = 100;
    /**
     * -1 means no gesture, 0 a one-finger drag, 1 a two-finger pinch.
     */
    private int    touchMode   = -1;
    private int    viewWidth;
    private int    viewHeight;

    /**
     * Reset after every applied move, so each ACTION_MOVE applies only the delta since the
     * previous event.
     */
    float downX = 0;
    float downY = 0;

    float translateX = 0;
    float translateY = 0;

    /**
     * Finger distance when the last scale step was applied; the current distance divided by it
     * gives the step factor.
     */
    float lastSpacing;
    float currentSpacing;

    //初始化图片matrix
    float[] matrixValues = new float[10];
    private Matrix  imageMatrix;
    private Paint borderPaint;

    public HeaderCircleView(Context context) {
        super(context);
    }

    //属性集合
    public HeaderCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        radius = DensityUtil2.dpToPx(context, radius);
        // Dashed black stroke, 2 px wide, with 5-on/5-off intervals and phase 2.
        borderPaint = new Paint();
        borderPaint.setColor(Color.BLACK);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 2));
        borderPaint.setStrokeWidth(2);
    }

    public HeaderCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public Bitmap getHeaderBitmap() {
        // The drawing cache holds the view as rendered, including the user's pan and zoom, at the
        // view's size.
        setDrawingCacheEnabled(true);
        Bitmap bitmap = getDrawingCache();
        //圆圈
        Bitmap headerBitmap = Bitmap.createBitmap(((int) radius * 2 - 1), (int) radius * 2 - 1, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(headerBitmap);
        //整张图画布的画笔
        Paint paint = new Paint();
        //先把整张画布用上面的画笔绘制一下
        mCanvas.drawRect(0, 0, radius * 2, radius * 2, paint);

        //设置画笔不透明
        paint.setColor(Color.WHITE);
        //其他模式（DST_OVER,SRC_OUT,DST_OUT,SRC_ATOP,DST_ATOP,XOR,DARKEN,LIGHTEN,MULTIPLY SCREEN ADD OVERLAY）
        //xfermode的值有很多第二个值是dst(目标图片)，第一个值是src（源图片）
        //DST_IN:只在源图像和目标图像相交的地方绘制目标图像 (显示目标（圆圈）,源（头像）剩下的舍弃绘制不出来.), SRC_IN: 只在源图像和目标图像相交的地方绘制源图像(显示源（头像）,目标（圆圈）剩下的舍弃绘制不出来)  ---做截取时候使用这两个命令
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // This offset puts the cache's center at (radius-1, radius-1), the center of the crop. For
        // example, radius 300 and a 1080×1080 cache give an offset of 299-540 = -241 on each axis.
        // SRC_IN keeps source pixels only where the destination has alpha, and drawRect filled the
        // whole square with the default opaque paint, so the whole square shows the image.
        mCanvas.drawBitmap(bitmap, radius - 1 - bitmap.getWidth() / 2, radius - 1 - bitmap.getHeight() / 2, paint);

        //重新设置BitmapCache
        setDrawingCacheEnabled(false);

        // The square crop becomes round here, not in this class.
        return AvatarUrlUtil.getCircleBitmap(headerBitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getWidth and getHeight report the last layout, so on the first measure they are 0 until
        // onLayout runs.
        viewWidth = getWidth();
        viewHeight = getHeight();
        // The reference is re-read after each measure and layout; the touch handler edits
        // whichever matrix this returns.
        imageMatrix = getImageMatrix();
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
        // Masking drops the pointer index, so POINTER_DOWN and POINTER_UP match whichever finger
        // changed.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //手指压下屏幕
            case MotionEvent.ACTION_DOWN:
                touchMode = 0;
                downX = event.getX();
                downY = event.getY();
                break;
            //手指在屏幕上移动，改事件会被不断触发
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 0) {//当屏幕上有一个点被按住时
                    float dx = event.getX() - downX;//移动的dx
                    float dy = event.getY() - downY;

                    translateX += dx;
                    translateY += dy;

                    // preTranslate applies the offset before the existing transform, so the shift
                    // is scaled by the current zoom. At scale 2, a 10 px finger move shifts the
                    // image 20 px.
                    imageMatrix.preTranslate(dx, dy);


                    downX = event.getX();
                    downY = event.getY();

                } else if (touchMode == 1) {//当两个点被按住
                    currentSpacing = spacing(event);
                    // Changes of 5 px or less are ignored, and lastSpacing advances only when a
                    // step applies, so slow pinches build up until they pass the threshold.
                    if ((Math.abs(currentSpacing - lastSpacing) > 5f)) {
                        // Fingers moving from 200 px to 220 px apart give a change of 1.1.
                        float change = currentSpacing / lastSpacing;
                        imageMatrix.getValues(matrixValues);

                        // matrixValues[0] is the x scale. Between 0.2 and 5 any step is allowed,
                        // above 5 only shrinking, and below 0.2 only growing. One step can still
                        // pass a bound: 4.8 × 1.1 gives 5.28.
                        if ((matrixValues[0] < 5f && matrixValues[0] > 0.2) || (matrixValues[0] > 5f && change < 1) || (matrixValues[0] < 0.2 && change > 1)) {
                            imageMatrix.preScale(change, change, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                        }
                        System.out.println("   " + matrixValues[0]);

                        lastSpacing = currentSpacing;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touchMode = -1;//手指离开屏幕
                break;
            // Lifting either finger ends the gesture; dragging starts again only on the next
            // ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP://非主要点抬起 （多点）
                touchMode = -1;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: //非主要点按下
                // The exact-count check means a third finger does not restart the pinch.
                if (event.getPointerCount() == 2) {//按下两个点
                    touchMode = 1;
                    //计算两个压点之间的距离
                    lastSpacing = spacing(event);
                }
                break;
        }
        // Redraws after every event so the matrix edits show; returning true keeps the rest of the
        // gesture coming to this view.
        invalidate();
        return true;
    }

    //得到两个压点之间的距离
    float spacing(MotionEvent event) {
        //根据前面两个点X和Y坐标计算出他们之间的距离
        float x = event.getX(0) - event.getX(1);
        // Uses only pointers 0 and 1, so callers must ensure that at least two pointers exist.
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

}
