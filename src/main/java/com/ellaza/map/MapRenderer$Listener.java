package com.ellaza.map;

/**
 * Public callbacks. Native keys are already resolved to Java objects, and only objects registered
 * with this renderer are reported.
 */
public interface MapRenderer$Listener {
	void onNeedsDisplay();
	
	void onAnnotationClicked(Annotation annotation, int index);
	void onAnnotationSelected(Annotation annotation);
	void onAnnotationDeselected(Annotation annotation);

	void onOverlayClicked(Overlay overlay, int index);
	void onOverlaySelected(Overlay overlay, android.graphics.Point screenPoint);
	void onOverlayDeselected(Overlay overlay);

	/**
	 * worldPoint is in world coordinates, unlike the screen point passed to onOverlaySelected.
	 */
	void onPoiSelected(String name, android.graphics.Point worldPoint);
	void onPoiDeselected(String name, android.graphics.Point worldPoint);
	
	void onCameraChanged(int cameraMask);
	void onCameraAnimationEnded();
	void onGestureAnimationEvent(boolean gestureEnded);
	void onTileLoadingFinished();
	void onOnlineDataVersionChecked(boolean newAvailable);	
}
