/*
 * Gives a Gallery a cover-flow look by turning each child around the Y axis in proportion to its
 * distance from the gallery's center. Children short of the full angle are also moved along Z.
 * onSizeChanged caches that center in centerX, and getChildStaticTransformation reads it for every
 * child. Flings run at a fixed speed.
 */
package com.talnodex.widget.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class GalleryView extends Gallery {

	private int maxRotationAngle = 45;
	/**
	 * Z distance passed to Camera.translate for children rotated less than maxRotationAngle; the
	 * rotation in degrees is added to it.
	 */
	private int maxZoom = -120;
	private int centerX;
	private Camera camera = new Camera();
	public GalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setStaticTransformationsEnabled(true);
	}

	public GalleryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setStaticTransformationsEnabled(true);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only the sign of velocityX is kept, so every horizontal fling runs at 100, or at -100
		// when velocityX is zero or negative.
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
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
	}

	private static int centerOf(View view) {
		return view.getLeft() + view.getWidth() / 2;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// centerX stays 0 until the first size change, so the padded content center is used only
		// once the view has a size.
		centerX = getCenterOfCoverflow();
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation transformation) {
		final int childCenter = centerOf(child);
		final int childWidth = child.getWidth();
		int rotationAngle = 0;

		transformation.clear();
		transformation.setTransformationType(Transformation.TYPE_BOTH);

		// Every child must be an ImageView, or the casts in both branches throw
		// ClassCastException.
		if (childCenter == centerX) {
			transformView((ImageView) child, transformation, 0);
		} else {
			// With centerX 240, a child 200 wide centered at 340 gives (-100 / 200) * 45 = -22.5,
			// cast to -22; a child more than one width away is clamped to plus or minus
			// maxRotationAngle.
			rotationAngle = (int) (((float) (centerX - childCenter) / childWidth) * maxRotationAngle);
			if (Math.abs(rotationAngle) > maxRotationAngle) {
				rotationAngle = (rotationAngle < 0) ? -maxRotationAngle : maxRotationAngle;
			}
			transformView((ImageView) child, transformation, rotationAngle);
		}
		return true;
	}

	private void transformView(ImageView view, Transformation transformation, int rotationAngle) {
		// save and restore bracket the camera changes so one child's translation and rotation do
		// not carry over to the next.
		camera.save();
		final Matrix imageMatrix = transformation.getMatrix();
		final int imageHeight = view.getLayoutParams().height;
		final int imageWidth = view.getLayoutParams().width;
		final int rotation = Math.abs(rotationAngle);
		camera.translate(0.0f, 0.0f, -20);
		if (rotation < maxRotationAngle) {
			// With maxZoom -120 and a rotation of 22, the extra Z step is -98, on top of the
			// constant -20.
			float zoomAmount = (float) (maxZoom + (rotation * 1.0));

			camera.translate(0.0f, 0.0f, zoomAmount);

		}
		camera.rotateY(rotationAngle);
		camera.getMatrix(imageMatrix);
		// Shifting by half the layout size before rotating and back afterwards makes the turn
		// pivot on the image center, which needs pixel sizes in the layout params.
		imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
		imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));
		camera.restore();
	}
}
