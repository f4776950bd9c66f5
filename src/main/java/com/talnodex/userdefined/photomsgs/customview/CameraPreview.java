package com.talnodex.userdefined.photomsgs.customview;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * A basic Camera preview class
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Shows a live preview of a Camera that the caller opens and releases; this view never
	 * releases it.
	 */
	private static String TAG = "CameraPreview";
	private SurfaceHolder holder;
	private Camera camera;

	public CameraPreview(Context context, Camera camera)
	{
		super(context);
		this.camera = camera;

		// Install a SurfaceHolder.Callback so we get notified when the
		// underlying surface is created and destroyed.
		holder = getHolder();
		holder.addCallback(this);
		// deprecated setting, but required on Android versions prior to 3.0
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		// The Surface has been created, now tell the camera where to draw the
		// preview.
		try
		{
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e)
		{
			Log.d(TAG, "Error setting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		// empty. Take care of releasing the Camera preview in your activity.
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
	{
		// If your preview can change or rotate, take care of those events here.
		// Make sure to stop the preview before resizing or reformatting it.

		if (this.holder.getSurface() == null)
		{
			// preview surface does not exist
			return;
		}

		// stop preview before making changes
		try
		{
			camera.stopPreview();
		} catch (Exception e)
		{
			// ignore: tried to stop a non-existent preview
		}

		// start preview with new settings
		try
		{
			camera.setPreviewDisplay(this.holder);
			camera.startPreview();
			// The cast needs an Activity as the context, and the orientation is always read for
			// camera id 0 whichever camera was passed in.
			setCameraDisplayOrientation((Activity) getContext(), 0, camera);

		} catch (Exception e)
		{
			Log.d(TAG, "Error starting camera preview: " + e.getMessage());
		}
	}

	/***
	 * camera parameter cameraID
	 * @param activity
	 * @param cameraId
	 * @param camera
	 */
	public static void setCameraDisplayOrientation(Activity activity,
			int cameraId, Camera camera) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(cameraId, info);

		int rotation = activity.getWindowManager().getDefaultDisplay()
				.getRotation();
		// A rotation outside the three cases, which includes ROTATION_0, keeps 0 degrees.
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		int result;
		if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			// Front camera: sensor 270, display 90 gives (270+90)%360=0, then (360-0)%360=0,
			// flipping the result for the mirrored image.
			result = (info.orientation + degrees) % 360;
			result = (360 - result) % 360; // compensate the mirror
		} else { // back-facing
			// Back camera: sensor 90, display 90 gives (90-90+360)%360=0; adding 360 keeps the
			// result from going negative.
			result = (info.orientation - degrees + 360) % 360;
		}
		camera.setDisplayOrientation(result);
	}
}
