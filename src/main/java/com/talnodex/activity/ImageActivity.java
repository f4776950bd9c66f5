/*
 * A full-screen image viewer with touch zoom. initView either decodes a drawable resource or asks
 * the global image loader to fetch a URL with a listener. Once a bitmap is set, displayBitmap
 * shows it, measures the screen, fits the image and installs the touch listener. The matrix, the
 * saved points and touchMode are shared gesture state. fitScale is the smallest zoom that
 * restrictScale allows during touchMode 2, and alignImage centres or edge-aligns the scaled bitmap
 * after each change.
 */
package com.talnodex.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.user.avatar.AvatarUrlUtil;
import com.talnodex.userdefined.BaseActivity;
import com.talnodex.waiqin.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ImageActivity extends BaseActivity {
	Bitmap bitmap;
	ImageView imageView;
	DisplayMetrics metrics;
	/**
	 * Transform applied to imageView. fitToScreen and zoomToFitAt replace it with a new Matrix
	 * instead of resetting it.
	 */
	Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	PointF lastPoint = new PointF();
	PointF midPoint = new PointF();
	float oriDist = 1f;
	float maxScale = 4.0f;
	/**
	 * Both fit methods set this to 0, and restrictScale clamps the scale only when it is 2.
	 */
	int touchMode = 0;
	/**
	 * Scale at which the whole bitmap fits the screen, computed in fitToScreen.
	 */
	float fitScale;

	private String imageUrl;
	private ProgressBar loadingBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		createIng();
	}

	@Override
	public void initView() {
		imageView = (ImageView) findViewById(R.id.large_image);
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		imageUrl = getIntent().getStringExtra("img_url");
		int defaultDrawable = getIntent().getIntExtra("default_img", 1);

		// A missing or empty URL falls back to the drawable resource, decoded right here;
		// displayBitmap then closes the screen if decoding gave null.
		if (imageUrl==null||imageUrl.isEmpty()) {
			bitmap = BitmapFactory.decodeResource(context.getResources(),defaultDrawable);
			displayBitmap();
		} else {
			// The URL goes through AvatarUrlUtil first, and the listener receives the same
			// converted URL and the fallback drawable.
			String avatarUrl = AvatarUrlUtil.getAvatarUrl(this.imageUrl);
			SOSApplication.getGlobalImageLoader().displayImage(avatarUrl,
							imageView, new ImageLoadListener(this, avatarUrl, defaultDrawable));
		}

	}

	@Override
	public void initData() {
		System.out.println("ContactInfoActivity initData()");
	}

	@Override
	public int getLayout() {
		return R.layout.activity_image;
	}

	final void displayBitmap() {
		// With no bitmap, the screen shows an error toast and closes. Otherwise the bitmap is
		// shown, and the screen metrics are read before the touch listener is attached.
		if (bitmap == null) {
			Toast toast = Toast.makeText(this, StringResources.getString(R.string.tupianchuxianwenti_),
					Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast(toast);
			}

			finish();
		} else {
			imageView.setImageBitmap(bitmap);
			initMetrics();
			imageView.setOnTouchListener(new ImageTouchListener(
					ImageActivity.this));
		}
	}

	/**
	 * Returns null when the file is missing or decoding runs out of memory; both errors are
	 * printed rather than thrown, and any error while closing is ignored.
	 */
	public static Bitmap decodeFile(File fileToLoad) {
		FileInputStream is = null;
		Bitmap bm = null;
		try {
			is = new FileInputStream(fileToLoad);
			bm = BitmapFactory.decodeStream(is);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (Exception ex) {
			}
		}
		return bm;
	}


	/**
	 * Must run before fitToScreen, alignImage or zoomToFitAt, because they all read metrics.
	 */
	final void initMetrics() {
		metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		fitToScreen();
	}

	final void fitToScreen() {
		touchMode = 0;
		matrix = new Matrix();
		// Example: a 1080x1920 screen and a 2160x1440 bitmap give min(0.5, 1.333) = 0.5, so the
		// image is drawn at 1080x720, and centering shifts it down by (1920 - 720) / 2 = 600.
		fitScale = Math.min((float) metrics.widthPixels / bitmap.getWidth(),
				(float) metrics.heightPixels / bitmap.getHeight());
		matrix.postScale(fitScale, fitScale);
		float mValues[] = new float[9];
		matrix.getValues(mValues);
		centerImage();
		imageView.setImageMatrix(matrix);
	}

	void zoomToFitAt(MotionEvent event) {
		touchMode = 0;
		matrix = new Matrix();
		// Scales to the screen height (a 960-pixel-tall bitmap on a 1920 screen gets scale 2),
		// shifts left by the touch x, and then lets centerImage pull the edges back inside the
		// screen.
		float scale = (float) metrics.heightPixels / (float) bitmap.getHeight();
		matrix.postScale(scale, scale);
		float dX = metrics.widthPixels - event.getX();
		matrix.postTranslate(-event.getX(), 0);

		float mValues[] = new float[9];
		matrix.getValues(mValues);
		centerImage();
		imageView.setImageMatrix(matrix);
	}

	final void restrictScale() {
		float[] mValues = new float[9];
		matrix.getValues(mValues);
		if (touchMode == 2) {
			// mValues[0] holds the current horizontal scale
			if (mValues[0] < fitScale) {
				// setScale replaces the whole matrix, including any translation, so the image is
				// centred again afterwards.
				matrix.setScale(fitScale, fitScale);
				centerImage();
			}
		} else {
			centerImage();
		}
	}

	final float[] getDisplaySize() {
		Matrix copy = new Matrix();
		copy.set(matrix);
		RectF displayRect = new RectF(0, 0, bitmap.getWidth(),
				bitmap.getHeight());
		copy.mapRect(displayRect);
		// Returns height first and width second.
		float returnArray[] = { displayRect.height(), displayRect.width() };
		return returnArray;
	}

	private void centerImage() {
		alignImage(true, true);
	}

	/**
	 * Maps the bitmap bounds through a copy of the matrix and works out one shift per axis. A side
	 * smaller than the screen is centred; otherwise a gap at the top or left is closed first, then
	 * one at the bottom or right. Example: screen width 1080, displayed width 1500 and left -600
	 * give right 900, so deltaX = 180.
	 */
	protected void alignImage(boolean horizontal, boolean vertical) {
		float deltaX = 0, deltaY = 0;
		Matrix copy = new Matrix();
		copy.set(matrix);
		RectF displayRect = new RectF(0, 0, bitmap.getWidth(),
				bitmap.getHeight());
		copy.mapRect(displayRect);
		float displayHeight = displayRect.height();
		float displayWidth = displayRect.width();
		if (vertical) {
			int screenHeight = metrics.heightPixels;
			if (displayHeight < screenHeight) {
				deltaY = (screenHeight - displayHeight) / 2
						- displayRect.top;
			} else if (displayRect.top > 0) {
				deltaY = -displayRect.top;
			} else if (displayRect.bottom < screenHeight) {
				// The bottom gap is closed against the view's height, while the test above uses
				// the screen height.
				deltaY = imageView.getHeight() - displayRect.bottom;
			}
		}

		if (horizontal) {
			int screenWidth = metrics.widthPixels;
			if (displayWidth < screenWidth) {
				deltaX += (screenWidth - displayWidth) / 2
						- displayRect.left;
			} else if (displayRect.left > 0) {
				deltaX = -displayRect.left;
			} else if (displayRect.right < screenWidth) {
				deltaX = screenWidth - displayRect.right;
			}
		}
		matrix.postTranslate(deltaX, deltaY);
	}

	@SuppressLint("NewApi")
	final float getFingerSpacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	@SuppressLint("NewApi")
	void setMidPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

}
