/*
 * Draws a horizontal rounded bar with a large circle that slides along it to show a percentage.
 * The large circle is joined to a small trailing circle by a Bezier-shaped neck, and that trail is
 * filled back to the bar's left end. The constructor reads sizes and colours from attributes,
 * onMeasure turns the view size into bar and circle geometry, and onDraw places the circles from
 * currentProgress before drawBar and drawProgress paint them. FractionAnimator moves
 * currentProgress from 0 to mainData through the onProgress and onEnd callbacks, and each attach
 * starts it 300 ms later.
 */
package com.talnodex.report.view;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.talnodex.mgm.StyleableIds;
import com.talnodex.report.view.animation.AnimationCallback;
import com.talnodex.report.view.animation.FractionAnimator;

public class BezierProgressView extends View implements AnimationCallback {
    /**
     * Only bezierPaint uses this, so it colours the background bar; circleColor colours the moving
     * shapes.
     */
    private int fillColor; //填充颜色
    private int barHeight; //长条的高度
    private int thumbSize; // 大圆点的大小

    /**
     * These come from this view's own attributes, not View padding; barLeft and barRight are taken
     * from the left and right values.
     */
    private int paddingLeft; //XML中的Padding
    private int paddingRight; //XML中的Padding
    private int paddingBottom; //XML中的Padding

    private Path bezierPath;
    private Paint bezierPaint;
    private int circleColor; //小球的颜色

    private float centerY; // 中心点的坐标
    private int viewHeight;
    /**
     * The progress range excludes this inset: barLength subtracts it twice and onDraw adds it once
     * before the progress offset.
     */
    private float horizontalPadding; // 左右两边的空隙

    private final FractionAnimator progressAnimator;

    //长条的起始位置
    private float barLeft;
    private float barRight;

    private int viewWidth;
    private float barLength;
    private float barTop;
    private float barBottom;
    private Paint rectPaint;
    private RectF arcRect;

    /**
     * Target progress in percent of barLength, where 100 places the large circle at the far end of
     * the range; it also sets the animation duration.
     */
    private float mainData = 0.f;
    private float currentProgress = 0.f; //当前还显示的进度，在动画时实时计算
    private RectF rect;
    private CirCle mainCircle;
    private CirCle leftBottomPoint;
    private CirCle rightTopPoint;
    private CirCle smallCircle;
    private CirCle smallBottomPoint;
    private CirCle smallTopPoint;
    private CirCle extraCircleD;
    private CirCle extraCircleE;
    private CirCle progressDot;
    /**
     * True from startAnimation until onEnd, so start calls made while an animation runs are
     * ignored.
     */
    private boolean animating = false;

    public BezierProgressView(Context context) {
        this(context,null,-1);
    }

    public BezierProgressView(Context context, AttributeSet attrs) {
        this(context,attrs,-1);
    }

    public BezierProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only attributes present in the XML are visited, and the styleable index selects the
        // field; attributes left out keep the Java default of 0.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.BezierProgress, defStyleAttr, 0);
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = ta.getIndex(i);
            switch (index) {
                case 0:
                    fillColor = ta.getColor(index, Color.parseColor("#ffffff"));
                    break;
                case 1:
                    barHeight = ta.getDimensionPixelOffset(index, 0);
                    break;
                case 2:
                    thumbSize = ta.getDimensionPixelOffset(index, 0);
                    break;
                case 3:
                    horizontalPadding = ta.getDimensionPixelOffset(index, 0);
                    break;
                case 4:
                    paddingLeft = ta.getDimensionPixelOffset(index, 0);
                    break;
                case 5:
                    circleColor = ta.getColor(index, Color.parseColor("#ffffff"));
                    break;
                case 6:
                    paddingRight = ta.getDimensionPixelOffset(index, 0);
                    break;
                case 7:
                    paddingBottom = ta.getDimensionPixelOffset(index, 0);
                    break;
            }
        }
        ta.recycle();
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // The animator reports back through this view's AnimationCallback methods.
        progressAnimator = new FractionAnimator(this, new DecelerateInterpolator(1.2f));
        // init must follow the attribute loop, because it copies fillColor and circleColor into
        // the paints.
        init();
    }

    private void init() {
        bezierPaint = new Paint();
        bezierPaint.setAntiAlias(true);
        bezierPaint.setDither(true);
        bezierPaint.setColor(fillColor);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setDither(true);
        rectPaint.setColor(circleColor);

        rect = new RectF();
        arcRect = new RectF();
        mainCircle = new CirCle();
        leftBottomPoint = new CirCle();
        rightTopPoint = new CirCle();

        smallCircle = new CirCle();
        smallBottomPoint = new CirCle();
        smallTopPoint = new CirCle();

        extraCircleD = new CirCle();
        extraCircleE = new CirCle();

        progressDot = new CirCle();

        bezierPath = new Path();
    }

    /**
     * Schedules startAnimation 300 ms after each attach; the animating flag drops the call if an
     * animation is still running.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startAnimation();
            }
        }, 300);
    }

    /**
     * Stores the target and requests layout but starts no animation, so the drawn progress changes
     * only once startAnimation runs.
     */
    public void setMainData(float value) {
        this.mainData = value;
        requestLayout();
    }

    /**
     * A size change re-runs onMeasure, which derives all bar and circle geometry.
     */
    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        requestLayout();
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        // 中心点的坐标
        centerY = viewHeight * 1.0f / 2;
        // 长条的上下位置
        barTop = centerY - barHeight * 1.0f / 2;
        barBottom = centerY + barHeight * 1.0f / 2;

        barLeft = paddingLeft;
        // 左右要空出padding
        barRight = viewWidth - paddingRight;


        // 中心线的半径
        mainCircle.radius = viewHeight * 1.0f / 2;
        // The large circle's radius is half the view height, so it spans the full height; the
        // white dot and the trailing circle take half the bar height, matching the bar's
        // thickness.
        progressDot.radius = barHeight * 1.0f / 2;
        smallCircle.radius = progressDot.radius;

        // Example: width 400, left and right padding 20 and horizontalPadding 10 give barLeft 20,
        // barRight 380 and barLength 340.
        barLength = barRight - barLeft - horizontalPadding * 2;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The centre's offset from barLeft is horizontalPadding plus the progress share of
        // barLength, with one radius as the minimum. Example: barLeft 20, horizontalPadding 10,
        // barLength 340, progress 50 and radius 30 give xx = 180 and x = 20 + 180 - 30 = 170.
        float xx = Math.max(mainCircle.radius, horizontalPadding + barLength * currentProgress / 100);
        mainCircle.x = barLeft + xx - mainCircle.radius;
        // Keeps the whole large circle inside the bar's left end; at progress 0, xx is 30, so x
        // would be 20 and is raised to 50.
        if (mainCircle.x <= barLeft + mainCircle.radius) {
            mainCircle.x = barLeft + mainCircle.radius;
        }
        mainCircle.y = centerY;

        progressDot.x = mainCircle.x;
        progressDot.y = mainCircle.y;
        smallCircle.y = mainCircle.y;
        // The trailing circle sits eight dot radii, or four dot diameters, behind the large one,
        // and is clamped so its left edge stays at barLeft.
        smallCircle.x = mainCircle.x - progressDot.radius * 2 * 4;
        if (smallCircle.x < barLeft + progressDot.radius) {
            smallCircle.x = barLeft + progressDot.radius;
        }

        // The bar is drawn first so the progress shapes are painted over it.
        drawBar(canvas);
        drawProgress(canvas);
    }

    private void drawBar(Canvas canvas) {
        rect.set(barLeft, barTop, barRight, barBottom);
        // The corner radius is half the bar height (integer division), which makes both ends
        // semicircles.
        canvas.drawRoundRect(rect, barHeight / 2, barHeight / 2, bezierPaint);
    }

    private void drawProgress(Canvas canvas) {
        if (currentProgress > 100.f) {
            currentProgress = 100.f;
        }
        // The neck, the fill and the large circle share circleColor. The paint is then switched to
        // white for the dot at the large circle's centre, so it must be reset to circleColor on
        // every draw.
        rectPaint.setColor(circleColor);
        drawWave(canvas, rectPaint);
        canvas.drawCircle(mainCircle.x, mainCircle.y, mainCircle.radius, rectPaint);
        rectPaint.setColor(Color.WHITE);
        canvas.drawCircle(progressDot.x, progressDot.y, progressDot.radius, rectPaint);
    }

    private void drawWave(Canvas canvas, Paint paint) {
        float sin;
        float cos;

        // Both centres share centerY, so offsetY is 0. While the centres differ in x, angle is 0,
        // giving cos 1 and sin 0, so each tangent point lies straight above or below its centre.
        float offsetY = smallCircle.y - mainCircle.y;
        float offsetX = smallCircle.x - mainCircle.x;

        float angle = (float)Math.atan(offsetY / offsetX);

        cos = (float)Math.cos(angle);
        sin = (float)Math.sin(angle);

        // These are the bottom and top points of each circle, perpendicular to the line joining
        // the centres, and they form the corners of the neck.
        leftBottomPoint.x = mainCircle.x - mainCircle.radius * sin;
        leftBottomPoint.y = mainCircle.y + mainCircle.radius * cos;

        rightTopPoint.x = mainCircle.x + mainCircle.radius * sin;
        rightTopPoint.y = mainCircle.y - mainCircle.radius * cos;

        smallBottomPoint.x = smallCircle.x - smallCircle.radius * sin;
        smallBottomPoint.y = smallCircle.y + smallCircle.radius * cos;

        smallTopPoint.x = smallCircle.x + smallCircle.radius * sin;
        smallTopPoint.y = smallCircle.y - smallCircle.radius * cos;

        // mDiv is passed as shortDiv and SMALL_DIV as longDiv, so the 0.618 blends run first and
        // the 0.7 blend second.
        final float mDiv = 0.7f;
        final float SMALL_DIV = 0.618f;
        CirCle bPoint = computeControlPoint(mainCircle, smallCircle, leftBottomPoint, smallBottomPoint, mDiv, SMALL_DIV);
        CirCle tPoint = computeControlPoint(mainCircle, smallCircle, rightTopPoint, smallTopPoint, mDiv, SMALL_DIV);

        // 连接大圆和小圆的贝塞尔路径
        bezierPath.reset();
        // The closed outline runs from the main circle's bottom, curves to the small circle's
        // bottom, goes straight up the small circle, curves back to the main circle's top, and
        // returns to the start. Both control points lie nearer the centre line than the straight
        // chords, which gives the neck its waist.
        bezierPath.moveTo(leftBottomPoint.x, leftBottomPoint.y);
        bezierPath.quadTo(bPoint.x, bPoint.y, smallBottomPoint.x, smallBottomPoint.y);
        bezierPath.lineTo(smallTopPoint.x, smallTopPoint.y);
        bezierPath.quadTo(tPoint.x, tPoint.y, rightTopPoint.x, rightTopPoint.y);
        bezierPath.lineTo(leftBottomPoint.x, leftBottomPoint.y);
        canvas.drawPath(bezierPath, paint);

        // A barHeight square at the bar's left end. arcTo from 90° sweeping 180° traces the
        // square's left half clockwise from bottom to top, forming the rounded cap, and the lines
        // to the small circle then fill the bar up to the trail.
        arcRect.set(barLeft, barTop, barLeft + barHeight, barBottom);
        bezierPath.reset();
        bezierPath.arcTo(arcRect, 90, 180);
        bezierPath.lineTo(smallTopPoint.x, smallTopPoint.y);
        bezierPath.lineTo(smallBottomPoint.x, smallBottomPoint.y);
        bezierPath.close();
        canvas.drawPath(bezierPath, paint);
    }

    /**
     * Applies the blend p2 + (p1 - p2) * t three times: to the tangent points with longDiv, to the
     * centres with longDiv, then to those two results with shortDiv. Example, angle 0, main
     * (150,50) r 30, small (110,50) r 5: bottom points (150,80) and (110,55) give (134.72,70.45),
     * the centres give (134.72,50), and 0.7 gives a control point of (134.72,64.32). Each call
     * allocates three CirCle objects.
     */
    private CirCle computeControlPoint(CirCle circle1, CirCle circle2, CirCle controlPoint1, CirCle controlPoint2, float shortDiv, float longDiv) {
        // 调整点
        CirCle tempPoint1 = new CirCle();
        tempPoint1.x = controlPoint2.x + (controlPoint1.x - controlPoint2.x) * longDiv;
        tempPoint1.y = controlPoint2.y + (controlPoint1.y - controlPoint2.y) * longDiv;
        CirCle tempPoint2 = new CirCle();
        tempPoint2.x = circle2.x + (circle1.x - circle2.x) * longDiv;
        tempPoint2.y = circle2.y + (circle1.y - circle2.y) * longDiv;

        //调整后的控制点
        CirCle controlPoint = new CirCle();
        controlPoint.x = tempPoint2.x + (tempPoint1.x - tempPoint2.x) * shortDiv;
        controlPoint.y = tempPoint2.y + (tempPoint1.y - tempPoint2.y) * shortDiv;
        return controlPoint;
    }

    /**
     * Invalidates directly on the main thread and posts otherwise, so callers need not know which
     * thread the animator calls from.
     */
    private void invalidateSafely() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    public void startAnimation() {
        if (!animating) {
            // Duration is 10 ms per progress unit, e.g. 80 -> 800 ms. It uses the progress
            // target, mainData.
            long duration = (long) (mainData * 10);
            progressAnimator.start(duration);
            animating = true;
        }
    }

    @Override
    public void onStart(Animator animation) {

    }

    @Override
    public void onProgress(float fraction, float value, long animatedMillSeconds) {
        // Truncates to a whole percent, so the drawn progress moves in steps of 1; for example,
        // mainData 80 at fraction 0.5 gives 40. onEnd then sets the exact mainData, including any
        // fractional part.
        this.currentProgress = (int) (mainData * fraction);
        invalidateSafely();
    }

    @Override
    public void onEnd() {
        this.currentProgress = mainData;
        invalidateSafely();
        // The flag is cleared last so a later startAnimation, such as the one after the next
        // attach, can run.
        animating = false;
    }
}
