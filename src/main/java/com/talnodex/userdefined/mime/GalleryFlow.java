/*
 * Draws a Gallery as a cover flow in which children are pushed back in depth the further they sit
 * from the horizontal center of the content area. The constructor enables static transformations
 * and a custom drawing order, so the framework calls getChildStaticTransformation for every child
 * on each draw and getChildDrawingOrder when ordering them. getChildStaticTransformation turns the
 * child's offset from centerOfCoverflow into a clamped angle, and applyZoomTransformation turns
 * that angle into a camera Z translation. centerOfCoverflow is cached in onSizeChanged and stays 0
 * until the first size change.
 */
package com.talnodex.userdefined.mime;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class GalleryFlow extends Gallery {

    private static String TAG = "GalleryFlow";
    /**
     * Counts applyZoomTransformation calls across every instance, since it is static; the count is
     * only written to the log.
     */
    private static int frameCount;

    private Camera camera = new Camera();
    /**
     * Upper bound in degrees for the computed angle; it also sets the depth range, because the
     * zoom is twice the angle's distance from this bound.
     */
    private int maxRotationAngle = 45;
    private int maxZoom = 0;
    private int centerOfCoverflow = 0;

    public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setStaticTransformationsEnabled(true);
        setChildrenDrawingOrderEnabled(true);
    }

    public GalleryFlow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryFlow(Context context) {
        this(context, null);
    }

    /**
     * Returning false without calling super means a fling does not move the gallery; dragging
     * still scrolls it.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public int getMaxRotationAngle() {
        return maxRotationAngle;
    }

    public void setMaxRotationAngle(int maxRotationAngle) {
        this.maxRotationAngle = maxRotationAngle;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerOfCoverflow = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private int getCenterOfView(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    protected int getChildDrawingOrder(int childCount, int i) {
        Log.d(TAG, "" + i);
        // Index of the selected child among the currently attached children, not among all adapter
        // items.
        int selectedIndex = getSelectedItemPosition() - getFirstVisiblePosition();

        // Children left of the selected one are drawn in order, then the rest from the right end
        // back, so the selected child is drawn last and sits on top; with 5 children and
        // selectedIndex 2, passes 0 to 4 return 0, 1, 4, 3, 2.
        if (i >= selectedIndex) {
            return childCount - 1 - i + selectedIndex;
        } else {
            return i;
        }
    }

    protected boolean getChildStaticTransformation(View child, Transformation t) {

        super.getChildStaticTransformation(child, t);

        final int childCenter = getCenterOfView(child);
        final int childWidth = child.getWidth();
        int rotationAngle = 0;

        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);

        if (childCenter == centerOfCoverflow) {
            rotationAngle = 0;
        } else {
            // The angle scales with the offset measured in child widths: center 200, child center
            // 260, width 100 and max 45 give (-60/100)*45 = -27 after the int cast; a child two
            // widths away gives -90 and is clamped to -45.
            rotationAngle = (int) (((float) (centerOfCoverflow - childCenter) / childWidth) * maxRotationAngle);
            if (Math.abs(rotationAngle) > maxRotationAngle) {
                rotationAngle = (rotationAngle < 0) ? -maxRotationAngle : maxRotationAngle;
            }
        }
        applyZoomTransformation(child, t, rotationAngle);
        return true;
    }

    private int getCenterOfCoverflow() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    private void applyZoomTransformation(View child, Transformation t, int rotationAngle) {

        frameCount++;
        Log.d(TAG, frameCount + " : " + rotationAngle);
        camera.save();

        final Matrix imageMatrix = t.getMatrix();
        final int imageHeight = child.getHeight();
        final int imageWidth = child.getWidth();
        final int rotationAngleAbs = Math.abs(rotationAngle);

        // The centered child (angle 0) gets Z = -2*max, which is -90 by default, while a child at
        // the clamped angle gets 0, so depth grows with distance from the center.
        float zoomAmount = -maxRotationAngle * 2 + rotationAngleAbs * 2;
        camera.translate(0, 0, zoomAmount);
        camera.getMatrix(imageMatrix);
        camera.restore();

        // Pre- and post-translating by half the size makes the camera matrix act around the
        // child's center instead of its top-left corner.
        imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
        imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));

    }
}
