/*
 * Native events arrive here in raw form: annotations and overlays as long keys, and points as
 * separate int coordinates. MapRenderer's implementation turns these into Java objects and
 * forwards each event to its public Listener.
 */
package com.ellaza.map;

// callbacks invoked from native code
interface MapRenderer$InternalListener {
	void onNeedsDisplay();
	void onAnnotationClicked(long annotation, int index);
	void onAnnotationSelected(long annotation);
	void onAnnotationDeselected(long annotation);
	
	void onOverlayClicked(long overlay, int index);
	void onOverlaySelected(long overlay, int xS, int yS);
	void onOverlayDeselected(long overlay);
	
	void onPoiSelected(String name, int xW, int yW);
	void onPoiDeselected(String name, int xW, int yW);
	
	void onCameraChanged(int cameraMask);
	void onCameraAnimationEnded();
	void onGestureAnimationEvent(boolean gestureEnded);
	void onTileLoadingFinished();
	void onOnlineDataVersionChecked(boolean newAvailable);
}
