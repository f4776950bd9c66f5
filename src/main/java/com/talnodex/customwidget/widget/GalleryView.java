/*
 * A Gallery that gives each child a static 3D transform. Children away from the center are turned
 * about the Y axis in proportion to their distance from it, capped at maxRotationAngle, and
 * shifted along Z. onSizeChanged caches the content center, getChildStaticTransformation compares
 * each child's center to it, and applyTransformation builds the matrix with one shared Camera.
 * Each child is cast to ImageView, and its layout-params width and height set the pivot. Fling
 * velocity is replaced by a fixed ±100.
 */
package com.talnodex.customwidget.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * 带3D旋转效果的Gallery
 */
public class GalleryView extends Gallery {
    /**
     * One Camera serves every child; the save and restore in applyTransformation keep each child's
     * moves from adding onto the next child's.
     */
    private Camera camera = new Camera();
    private int maxRotationAngle = 45;
    /**
     * Extra Z offset, added only for children turned less than the maximum angle.
     */
    private int maxZoom = -120;
    /**
     * Set in onSizeChanged, so it stays 0 until the first size change.
     */
    private int centerX;

    public GalleryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without this the Gallery never calls getChildStaticTransformation.
        this.setStaticTransformationsEnabled(true);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setStaticTransformationsEnabled(true);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Only the sign of the horizontal velocity is kept, so every fling moves the same short
        // distance whatever its speed.
        return super.onFling(e1, e2, velocityX > 0 ? 100 : -100, velocityY);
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

    private int getCenterOfCoverflow() {
        // Center of the area inside the padding, e.g. width 480 with 20px padding on each side
        // gives 440/2 + 20 = 240.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    private static int getViewCenter(View view) {
        return view.getLeft() + view.getWidth() / 2;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        centerX = getCenterOfCoverflow();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int childCenter = getViewCenter(child);
        int childWidth = child.getWidth();
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        // Exact equality, so only a child whose center sits precisely on centerX gets the
        // unrotated transform.
        if (childCenter == centerX) {
            //当前对象处于被选中状态

            applyTransformation((ImageView)child, t,0);
        } else {
            //其余的图片
            int rotationAngle = (int) (((float) (centerX - childCenter)
                    / childWidth) * maxRotationAngle);
            //旋转角度最大不超过maxRotationAngle
            if (Math.abs(rotationAngle) > maxRotationAngle) {
                // The angle is positive for children left of center. A 300px-wide child centered
                // 450px left of it gives 450/300*45 = 67, which is clamped here to 45.
                rotationAngle = (rotationAngle < 0) ? -maxRotationAngle
                        : maxRotationAngle;
            }
            applyTransformation((ImageView)child, t, rotationAngle);
        }
        // Returning true makes the Gallery apply t when drawing the child.
        return true;
    }

    private void applyTransformation(ImageView imageView, Transformation t,
                                     int rotationAngle) {

        camera.save();

        final Matrix imageMatrix = t.getMatrix();

        // Uses the layout-params size rather than the measured size.
        final int imageHeight = imageView.getLayoutParams().height;
        final int imageWidth = imageView.getLayoutParams().width;
        final int rotation = Math.abs(rotationAngle);
        //沿Z轴平移-20
        camera.translate(0.0f, 0.0f, -20.0f);

        //如果图片不是被选中项,放大zoom
        if (rotation < maxRotationAngle) {
            // With the defaults, a centered child moves -120 along Z and a child turned 30 degrees
            // moves -90. A child at the full 45 degrees skips this step and keeps only the -20
            // shift.
            float zoomAmount = (float) (maxZoom + (rotation * 1.0));
            camera.translate(0.0f, 0.0f, zoomAmount);
        }

        //在Y轴上旋转，对应图片竖向向里翻转
        //如果想平面上旋转，在Z轴上体现，即rotateZ
        camera.rotateY(rotationAngle);
        // Copies the camera's combined translate and rotate into the transformation's matrix.
        camera.getMatrix(imageMatrix);
        // The pre- and post-translates move the pivot to the image's center, so the turn happens
        // about its middle instead of its top-left corner.
        imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
        imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
        camera.restore();
    }
}
