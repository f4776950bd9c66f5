/*
 * Draws its image as a center-cropped fill of a rounded rectangle with a triangular arrow on one
 * side. The three overridden image setters, size changes and setColorFilter all lead to
 * updateShader. It wraps the current bitmap in a clamped BitmapShader, builds a fresh anti-aliased
 * Paint carrying any stored filter, and sets a scale-and-center matrix from the view size. onDraw
 * then traces the bubble inside the padding and fills it with that paint.
 */
package com.talnodex.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Rounded {@link android.widget.ImageView} with bubble shape.
 */
public class BubbleImageView extends ImageView {

    private static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private Rect bounds;

    /**
     * Field initializers run after the ImageView constructor returns, so getContext() is already
     * set when dpToPx reads resources.
     */
    private int cornerRadius = dpToPx(10);
    private int arrowOffset = dpToPx(40);
    private int arrowWidth = dpToPx(20);
    private int arrowHeight = dpToPx(20);
    /**
     * arrowTipOffset lifts the arrow tip above arrowOffset by that many pixels. arrowPosition 0
     * draws the arrow on the left; any other value draws it on the right.
     */
    private int arrowTipOffset = 0;
    private int arrowPosition = 0;

    private Bitmap sourceBitmap;
    private BitmapShader shader;
    private Paint paint;
    private Matrix matrix;

    private int bitmapHeight;
    private int bitmapWidth;
    /**
     * Stored apart from the paint so that a filter set before any image is applied when
     * updateShader next builds one.
     */
    private ColorFilter colorFilter;

    private void initAttributes(AttributeSet attrs) {
        if(attrs != null) {
            TypedArray typedAttrs = getContext().obtainStyledAttributes(
                    attrs,
                    com.talnodex.mgm.StyleableIds.BubbleImageView);

            // Each dimension is read by its styleable index into its field, keeping the dp default
            // when the attribute is absent; getDimension yields pixels and the cast truncates
            // them.
            cornerRadius  = (int) typedAttrs.getDimension(4, cornerRadius );
            arrowHeight = (int) typedAttrs.getDimension(2, arrowHeight);
            arrowTipOffset = (int) typedAttrs.getDimension(3, arrowTipOffset);
            arrowOffset = (int) typedAttrs.getDimension(0, arrowOffset);
            arrowWidth = (int) typedAttrs.getDimension(1, arrowWidth);

            arrowPosition = typedAttrs.getInt(5, arrowPosition);
            typedAttrs.recycle();
        }
    }



    public BubbleImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public BubbleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(getDrawable() == null || paint == null) {
            return;
        }
        // Content area in the view's own coordinates: the view size minus padding.
        RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), getRight() - getLeft() - getPaddingRight(), getBottom() - getTop() - getPaddingBottom());
        Path contourPath = new Path();

        if(arrowPosition == 0) {
            buildLeftBubblePath(rect, contourPath);
        } else {
            buildRightBubblePath(rect, contourPath);
        }
        // super.onDraw is not called, so this path fill is the only image drawing.
        canvas.drawPath(contourPath, paint);
    }

    /**
     * Traces the outline clockwise from the top-left. The body runs from rect.left to rect.right -
     * arrowWidth. The arrow base spans y arrowOffset to arrowOffset + arrowHeight on that edge,
     * and the tip sits at rect.right; arrow y values are not shifted by top padding. Each corner
     * arc sits in a 2 * cornerRadius square, with angle 270 at the top and 0 at the right. For
     * cornerRadius 20, arrowWidth 40 and rect.right 400, the top-right arc box spans x 320 to 360.
     */
    public void buildRightBubblePath(RectF rect, Path contourPath) {
        //part A
        contourPath.moveTo(cornerRadius, rect.top);

        //part B
        contourPath.lineTo(rect.width(), rect.top);

        //part C
        contourPath.arcTo(new RectF(rect.right - cornerRadius * 2 - arrowWidth, rect.top, rect.right - arrowWidth, rect.top + cornerRadius * 2), 270, 90);

        //part D
        contourPath.lineTo(rect.right - arrowWidth, arrowOffset);

        //part E
        contourPath.lineTo(rect.right, arrowOffset - arrowTipOffset);

        //part F
        contourPath.lineTo(rect.right - arrowWidth, arrowOffset + arrowHeight);

        //part G
        contourPath.lineTo(rect.right - arrowWidth, rect.height() - cornerRadius);

        //part H
        contourPath.arcTo(new RectF(rect.right - cornerRadius * 2 - arrowWidth, rect.bottom - cornerRadius * 2, rect.right - arrowWidth, rect.bottom), 0, 90);

        //part I
        contourPath.lineTo(rect.left, rect.bottom);

        //part J
        contourPath.arcTo(new RectF(rect.left, rect.bottom - cornerRadius * 2, rect.left + cornerRadius * 2, rect.bottom), 90, 90);

        //part K
        contourPath.lineTo(rect.left, rect.top);

        //part L
        contourPath.arcTo(new RectF(rect.left, rect.top, rect.left + cornerRadius * 2, rect.top + cornerRadius * 2), 180, 90);
        contourPath.close();
    }

    /**
     * Mirror of the right-hand path: the body starts at rect.left + arrowWidth and the tip reaches
     * rect.left. With arrowWidth 40, arrowOffset 80, arrowHeight 40, arrowTipOffset 0 and
     * rect.left 0, parts H to J visit (40, 120), (0, 80) and (40, 80). That makes a right triangle
     * with its flat side on top.
     */
    public void buildLeftBubblePath(RectF rect, Path contourPath) {
        //part A
        contourPath.moveTo(arrowWidth + cornerRadius, rect.top);

        //part B
        contourPath.lineTo(rect.width(), rect.top);

        //part C
        contourPath.arcTo(new RectF(rect.right - cornerRadius * 2, rect.top, rect.right, rect.top + cornerRadius * 2), 270, 90);

        //part D
        contourPath.lineTo(rect.right, rect.bottom - cornerRadius);

        //part E
        contourPath.arcTo(new RectF(rect.right - cornerRadius * 2, rect.bottom - cornerRadius * 2, rect.right, rect.bottom), 0, 90);

        //part F
        contourPath.lineTo(rect.left + arrowWidth, rect.bottom);

        //part G
        contourPath.arcTo(new RectF(rect.left + arrowWidth, rect.bottom - cornerRadius * 2, rect.left + cornerRadius * 2 + arrowWidth, rect.bottom), 90, 90);

        //part H
        contourPath.lineTo(rect.left + arrowWidth, arrowOffset + arrowHeight);

        //part I
        contourPath.lineTo(rect.left, arrowOffset - arrowTipOffset);

        //part J
        contourPath.lineTo(rect.left + arrowWidth, arrowOffset);

        //part K
        contourPath.lineTo(rect.left + arrowWidth, rect.top);

        //part L
        contourPath.arcTo(new RectF(rect.left + arrowWidth, rect.top, rect.left + cornerRadius * 2 + arrowWidth, rect.top + cornerRadius * 2), 180, 90);
        contourPath.close();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The shader matrix depends on the view size, so it is rebuilt whenever the size changes.
        updateShader();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        sourceBitmap = bm;
        updateShader();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // If conversion yields null, updateShader keeps the previous shader and paint.
        sourceBitmap = toBitmap(drawable);
        updateShader();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        sourceBitmap = toBitmap(getDrawable());
        updateShader();
    }

    private int dpToPx(int dp){
        Resources r = getContext().getResources();
        // Example: 10 dp at density 2.0 is 20 px; any fraction is truncated.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * A BitmapDrawable gives back its own bitmap. A ColorDrawable is drawn into 1x1, which CLAMP
     * then stretches. Other drawables are drawn at their intrinsic size. Returns null for a null
     * drawable, a drawable without a usable intrinsic size, or on OutOfMemoryError.
     */
    private Bitmap toBitmap(Drawable drawable) {
        Bitmap result = null;
        if(drawable != null) {
            if (drawable instanceof BitmapDrawable) {
                result = ((BitmapDrawable) drawable).getBitmap();
            } else {
                try {
                    if (drawable instanceof ColorDrawable) {
                        result = Bitmap.createBitmap(1, 1, BITMAP_CONFIG);
                    } else {
                        result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), BITMAP_CONFIG);
                    }

                    Canvas canvas = new Canvas(result);
                    // The bounds match the bitmap so the drawable fills all of it.
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                } catch (OutOfMemoryError e) {
                    result = null;
                } catch (IllegalArgumentException e) {
                    result = null;
                }
            }
        }

        return result;
    }

    private void updateShader() {
        if(sourceBitmap != null) {
            shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // A new Paint on each call means the stored colorFilter has to be applied again here
            // every time.
            paint = new Paint();
            if(colorFilter != null) {
                paint.setColorFilter(colorFilter);
            }
            paint.setAntiAlias(true);
            paint.setShader(shader);

            bitmapHeight = sourceBitmap.getHeight();
            bitmapWidth = sourceBitmap.getWidth();

            updateMatrix();
            invalidate();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // The filter is not passed to super; it reaches the screen only through the paint built in
        // updateShader.
        colorFilter = cf;
        updateShader();
    }

    private void updateMatrix() {
        float dx = 0;
        float dy = 0;

        matrix = new Matrix();
        matrix.set(null);

        bounds = new Rect(0, 0, getRight() - getLeft(), getBottom() - getTop());
        float scale;
        // Cross-multiplied aspect test. A relatively wider bitmap is fitted to the height and
        // centered horizontally; otherwise it is fitted to the width and centered vertically, so
        // it covers the view and any overflow is cropped. Example: a 200x100 bitmap in a 100x100
        // view gives 20000 > 10000, scale 1.0 and dx -50. It is translated by (int)(-49.5) = -49,
        // because the cast truncates toward zero.
        if (bitmapWidth * bounds.height() > bounds.width() * bitmapHeight) {//landscape
            scale = bounds.height() / (float) bitmapHeight;
            dx = (bounds.width() - bitmapWidth * scale) * 0.5f;
        } else {//portrait
            // Before layout the bounds are 0x0, so the test is false and scale is 0; onSizeChanged
            // recomputes it.
            scale = bounds.width() / (float) bitmapWidth;
            dy = (bounds.height() - bitmapHeight * scale) * 0.5f;
        }

        matrix.setScale(scale, scale);
        matrix.postTranslate((int) (dx + 0.5f), (int) (dy + 0.5f));

        shader.setLocalMatrix(matrix);
    }
}
