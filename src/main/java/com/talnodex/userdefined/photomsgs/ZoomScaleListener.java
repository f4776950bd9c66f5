/*
 * Pinch handler for TakePhotoActivity that keeps a 0 to 100 zoom percentage in lastScale. On every
 * scale event it writes the matching zoom index to the activity.
 */
package com.talnodex.userdefined.photomsgs;

import android.view.ScaleGestureDetector;
import android.view.ScaleGestureDetector.OnScaleGestureListener;

import com.talnodex.log.Logger;

public class ZoomScaleListener implements OnScaleGestureListener {

	final TakePhotoActivity activity;
	private float lastScale;
	
	public ZoomScaleListener(TakePhotoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float newScale = detector.getScaleFactor();
		// Spreading adds factor minus 1, so 1.05 adds 0.05, while pinching subtracts 1 / factor,
		// so 0.95 subtracts about 1.05.
		if (newScale > 1) {
			lastScale += newScale - 1;
			if (lastScale > 100) {
				lastScale = 100;
			}
		} else {
			lastScale -= 1 / newScale;
			if (lastScale < 0) {
				lastScale = 0;
			}
		}
		
		// Maps the percentage onto the camera's range: maxZoom 30 with lastScale 50 gives 15.
		activity.currentZoom = (int) (activity.maxZoom * (lastScale / 100));
		activity.setZoom(activity.currentZoom);
		
		Logger.error("TakePhotoActivity", 
				"currentZoom = " + activity.currentZoom + "  lastScale = " + lastScale);
		
		return false;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true accepts the gesture so that onScale events follow.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		
	}
}
