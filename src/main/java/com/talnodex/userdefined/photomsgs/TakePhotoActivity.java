/*
 * Camera screen that takes location-stamped photos. onResume opens the back camera, reads its zoom
 * range and attaches a CameraPreview; onPause stops and releases it, so the camera is held only
 * while the screen is visible. A shutter tap is refused until onLocationFound supplies an address,
 * and then PictureSavingCallback saves each shot and appends its path to imagePaths. The preview
 * button passes that list to PhotoViewsActivity, and the returned list replaces it. Zoom is driven
 * by the plus and minus buttons and by ZoomScaleListener through the shared currentZoom and
 * maxZoom fields.
 */
package com.talnodex.userdefined.photomsgs;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PictureCallback;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.talnodex.StringResources;
import com.talnodex.activity.UserTrackActivity;
import com.talnodex.dao.PointInfo;
import com.talnodex.data.UserInfo;
import com.talnodex.location.Location;
import com.talnodex.location.LocationCallback;
import com.talnodex.location.LocationHelper;
import com.talnodex.userdefined.photomsgs.customview.CameraPreview;
import com.talnodex.util.ActivityHelper;
import com.talnodex.waiqin.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TakePhotoActivity extends UserTrackActivity implements OnClickListener, LocationCallback {

	private TextView plusButtonText, minusButtonText;
	private TextView cancelButton;
	private TextView countText;
	private ImageView takePhotoButton, previewButton;
	private ImageView flashButton, frontButton;
	/**
	 * Package-private so PictureSavingCallback and StartPreviewRunnable can reach it. It is null
	 * while paused or when no camera of the requested facing exists.
	 */
	Camera camera;
	// requested camera: 1 = front, 2 = back
	private int cameraFacing = -1;
	// id of the camera opened for cameraFacing; its orientation turns the saved photo
	int cameraId = -1;
	/**
	 * Zoom indices in Camera.Parameters units, from 0 to maxZoom; currentZoom is also written by
	 * ZoomScaleListener.
	 */
	int maxZoom,currentZoom;
	/**
	 * One tenth of maxZoom by integer division: maxZoom 30 gives 3, while maxZoom 9 gives 0, and
	 * the buttons then leave the zoom unchanged.
	 */
	private int zoomStep;
	/**
	 * Absolute paths of the saved photos, in shooting order.
	 */
	ArrayList<String> imagePaths = new ArrayList<String>();
	
	/**
	 * Read from the "count" extra, defaulting to 0; used here only in the counter label.
	 */
	private int maxCount;
	private boolean hasFlash;
	private LocationHelper locationTracker;
	private LinearLayout imgCountLayout;
	/**
	 * Latest address from onLocationFound, drawn as the watermark's bottom line.
	 */
	String locationAddress;
	
	private ScaleGestureDetector scaleDetector = null;
	
	/**
	 * One callback instance serves every shot.
	 */
	private PictureCallback pictureCallback = new PictureSavingCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_take_photo);

		// Checked once; the flash button uses it to refuse toggling on devices without a flash.
		hasFlash = this.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
		
		Intent intent = getIntent();
		maxCount = intent.getIntExtra("count", 0);
		
		plusButtonText = (TextView) findViewById(R.id.plus);
		plusButtonText.setOnClickListener(this);
		minusButtonText = (TextView) findViewById(R.id.minus);
		minusButtonText.setOnClickListener(this);
		countText = (TextView) findViewById(R.id.how_much);
		takePhotoButton = (ImageView) findViewById(R.id.take_photo_img);
		takePhotoButton.setOnClickListener(this);
		previewButton = (ImageView) findViewById(R.id.preview_img);
		previewButton.setOnClickListener(this);
		flashButton = (ImageView) findViewById(R.id.flash);
		flashButton.setOnClickListener(this);
		frontButton = (ImageView) findViewById(R.id.front);
		frontButton.setOnClickListener(this);
		imgCountLayout = (LinearLayout) findViewById(R.id.img_count);
		cancelButton = (TextView) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		
		locationTracker = new LocationHelper(this, this);
		locationTracker.setMapType(UserInfo.getUserInfo().getMapType());
		// Location tracking starts here, before the camera opens, so an address can arrive before
		// the first shot.
		locationTracker.startLocation();
		
		scaleDetector = new ScaleGestureDetector(this, new ZoomScaleListener(this));
		
		// With no photos yet, this hides the counter and shows the cancel button.
		updateImageCount();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Each resume opens the back camera, whichever camera was active before the pause.
		camera = openCamera(2);
		initCameraPreview();
		initLocation();
	}

	private void initCameraPreview() {		
		if (camera != null) {
			Parameters params = camera.getParameters();
			
			maxZoom = params.getMaxZoom();
			zoomStep = maxZoom / 10;
			
			CameraPreview cameraPreview = new CameraPreview(this, camera);
			FrameLayout cameraLayout = (FrameLayout) findViewById(R.id.camera_preview);
			// Removing old previews keeps a single CameraPreview in the layout after a camera
			// switch or a resume.
			if (cameraLayout.getChildCount() > 0) {
				cameraLayout.removeAllViews();
			}
			cameraLayout.addView(cameraPreview);
		}
	}
	
	// facing: 1 opens the front camera, 2 the back camera
	private Camera openCamera(int facing) {
		int cameraCount = 0;
		Camera c = null;
		CameraInfo cameraInfo = new CameraInfo();
		cameraCount = Camera.getNumberOfCameras();

		int frontId = -1;
		int backId = -1;
		// The loop keeps the last index seen for each facing: cameras back, front, back give
		// backId 2 and frontId 1.
		for (int camIdx = 0; camIdx < cameraCount; camIdx++) {
			Camera.getCameraInfo(camIdx, cameraInfo);
			if (cameraInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
				frontId = camIdx;
			} else if (cameraInfo.facing == CameraInfo.CAMERA_FACING_BACK) {
				backId = camIdx;
			}
		}
		
		cameraFacing = facing;
		// cameraId stays -1 when no camera of that facing exists, and c is then left null.
		cameraId = facing == 1 ? frontId : backId;
		// Facing values other than 1 and 2 open nothing and return null.
		if (facing == 1 && frontId != -1) {
			c = Camera.open(frontId);
		} else if (facing == 2 && backId != -1) {
			c = Camera.open(backId);
		}
		return c;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {  
        // Every touch on the activity goes to the pinch detector, whose return value decides
        // whether the event is consumed.
        return scaleDetector.onTouchEvent(event);  
    }
	
	private void initLocation() {
		  ActivityHelper.refresh(this);
	}
	
	final void updateImageCount() {
		if (imagePaths.isEmpty()) {
			imgCountLayout.setVisibility(View.GONE);
			cancelButton.setVisibility(View.VISIBLE);
		} else {
			imgCountLayout.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.GONE);
			// For example, two saved photos with maxCount 9 show "2/9".
			countText.setText(imagePaths.size() + "/" + maxCount);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// camera stays null if none faces back or reopening failed.
		if (camera != null) {
			// Releasing lets onResume, or another app, open the camera again.
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.cancel:
			finish();
			break;
		case R.id.preview_img:
			Intent intent = new Intent();
			intent.setClass(TakePhotoActivity.this, PhotoViewsActivity.class);
			intent.putStringArrayListExtra("imgs", imagePaths);
			// Request code 1 is matched in onActivityResult, which replaces imagePaths with the
			// list the viewer returns.
			startActivityForResult(intent, 1);
			break;
		case R.id.flash:
			if (!hasFlash) {
				Toast toast = Toast.makeText(this, StringResources.getString(R.string.baoqian_nindeshoujibuzhichi12), Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			} else {
				// The icon follows toggleFlash's return value rather than re-reading the camera's
				// flash mode.
				if (toggleFlash()) {
					flashButton.setImageDrawable(getResources().getDrawable(R.drawable.openlight));
				} else {
					flashButton.setImageDrawable(getResources().getDrawable(R.drawable.closelight));
				}
			}
			break;
		case R.id.front:
			if (Camera.getNumberOfCameras() < 2) {
				Toast toast = Toast.makeText(this, StringResources.getString(R.string.nomorecamera), Toast.LENGTH_SHORT);
				if (!(toast instanceof Toast)) {
					toast.show();
				} else {
					VdsAgent.showToast(toast);
				}
			} else {
				// The current camera is released before openCamera opens the other one.
				camera.stopPreview();
				camera.release();
				
				// Switches front to back or back to front based on cameraFacing, and
				// initCameraPreview then reads the new camera's zoom range.
				if (cameraFacing == 1) {
					camera = openCamera(2);
				} else if (cameraFacing == 2) {
					camera = openCamera(1);
				}
				initCameraPreview();
			}
			break;
		case R.id.plus:
			if (null != camera) {
				// Steps up by zoomStep and clamps to maxZoom only when the overshoot is smaller
				// than a step. With maxZoom 31 and a step of 3, 30 becomes 33, an overshoot of 2,
				// so the zoom is set to 31. From 31, 34 overshoots by 3 and is undone without a
				// call.
				currentZoom += zoomStep;
				if (currentZoom < maxZoom) {
					setZoom(currentZoom);
				} else {
					if (currentZoom - maxZoom < zoomStep) {
						currentZoom = maxZoom;
						setZoom(currentZoom);
					} else {
						currentZoom -= zoomStep;
					}
				}
			}
			break;
		case R.id.minus:
			if (null != camera) {
				// Mirrors plus with 0 as the limit: from 2 with a step of 3, -1 is within a step
				// and clamps to 0, while from 0 the result -3 is undone.
				currentZoom -= zoomStep;
				if (currentZoom > 0) {
					setZoom(currentZoom);
				} else {
					if (0 - currentZoom < zoomStep) {
						currentZoom = 0;
						setZoom(currentZoom);
					} else {
						currentZoom += zoomStep;
					}
				}
			}
			break;
		case R.id.take_photo_img:
			if (camera != null) {
				// A shot needs a non-empty address, because it becomes the watermark's last line.
				if (TextUtils.isEmpty(locationAddress)) {
					Toast toast = Toast.makeText(this, "获取位置信息失败", Toast.LENGTH_SHORT);
					if (!(toast instanceof Toast)) {
						toast.show();
					} else {
						VdsAgent.showToast(toast);
					}
					return;
				}
				// Requests a fresh location so the next shot can carry an updated address.
				locationTracker.startLocation();
				try {
					// Only the JPEG callback is passed; the shutter and raw callbacks are null.
					camera.takePicture(null, null, pictureCallback);
				} catch (RuntimeException e) {
					// The previous shot is still in progress and the preview is not running yet.
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true when the mode read was off, whether or not auto could be set, and false after
	 * switching any other mode to off. A null or empty mode changes nothing and returns false.
	 */
	private boolean toggleFlash() {
		boolean isLightOn = false;
		if (null != camera) {
			Parameters parameters = camera.getParameters();
			// check whether you can change torch mode
			String flashMode = parameters.getFlashMode();
			if (flashMode != null && !"".equals(flashMode)) {
				// Turning On flash
				if (flashMode.equals(Parameters.FLASH_MODE_OFF)) {
					// Auto is used rather than torch, so the flash fires only when the camera
					// judges it needed.
					if (canUseAutoFlash()) {
						parameters.setFlashMode(Parameters.FLASH_MODE_AUTO);
						camera.setParameters(parameters);
					}
					isLightOn = true;
				} else {
					// Turning Off flash
					parameters.setFlashMode(Parameters.FLASH_MODE_OFF);
					camera.setParameters(parameters);
				}
			}
		}
		return isLightOn;
	}
	
	private boolean canUseAutoFlash() {
	    return supportsFlashMode(Parameters.FLASH_MODE_AUTO);
	}

	private boolean supportsFlashMode(String mode) {
	    boolean support = false;
	    if (hasFlash || mode == Parameters.FLASH_MODE_OFF) {
	        if (camera != null) {
	            // The mode counts as supported only with a camera whose supported list contains
	            // it; a null list counts as unsupported.
	            List<String> supportedModes = camera.getParameters().getSupportedFlashModes();
	            if (supportedModes != null && supportedModes.contains(mode)) {
	                support = true;
	            }
	        }
	    }
	    return support;
	}

	/**
	 * Callers must hold a non-null camera, and the value is expected to lie between 0 and maxZoom.
	 */
	void setZoom(int zoom2) {
		Parameters params = camera.getParameters();
		params.setZoom(zoom2);
		camera.setParameters(params);
	}
	
	/**
	 * Static so PictureSavingCallback can call it. The rotation is about the origin, and
	 * createBitmap fits the output to the rotated bounds, so 90 degrees on a 4000x3000 image
	 * yields 3000x4000.
	 */
	public static Bitmap rotateBitmap(Bitmap source, int angle) {
	    int w = source.getWidth();
	    int h = source.getHeight();
	    Matrix matrix = new Matrix();
	    matrix.setRotate(angle);
	    return Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
	}
	
	/**
	 * Copies src into a new ARGB_8888 bitmap of the same size and draws three white 30-pixel text
	 * lines at x 10: the user name line, the current time, then watermark. Their baselines sit 85,
	 * 55 and 25 pixels above the bottom, so an image 3000 high gets them at 2915, 2945 and 2975.
	 */
	Bitmap addWatermark(Bitmap src, String watermark) {
	    int w = src.getWidth();
	    int h = src.getHeight();
	    Bitmap result = Bitmap.createBitmap(w, h, Config.ARGB_8888);
	    
	    Canvas canvas = new Canvas(result);
	    Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(30);
		paint.setAntiAlias(true);
		
	    canvas.drawBitmap(src, 0, 0, paint);

		canvas.drawText(UserInfo.getUserInfo().getName() + "  拍照信息", 10, h - 85, paint);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm");
		canvas.drawText(sdf.format(new Date()), 10, h - 55, paint);
	    canvas.drawText(watermark, 10, h - 25, paint);
	    
	    canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
	    return result;
	}

	@Override
	public void onLocationFailed() {}

	@Override
	public void onLocationFound(Location location) {
		// This is the only location callback that stores anything; the others are left empty.
		locationAddress = location.getAddress();
	}

	@Override
	public void onErrorCode(int code) {}

	@Override
	public void onPoiFound(Location location) {}

	@Override
	public void onGeocodeFound(Location location) {}

	@Override
	public void onGeocodeFailed(String gpsAddress) {}

	@Override
	public void onPoiListFound(List<PointInfo> pointList) {}

	@Override
	public void onPoiFailed(String description) {}
	
	@Override
	public void onErrorMessage(String message) {}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1://返回回来
			// The list is cleared first so paths removed in the viewer disappear, and a missing
			// extra leaves no photos.
			imagePaths.clear();
			ArrayList<String> paths = data.getStringArrayListExtra("imgs");
			if (paths != null) {
				imagePaths.addAll(paths);
			}
			updateImageCount();
			break;

		default:
			break;
		}
	}
}
