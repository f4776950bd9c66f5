/*
 * Wraps one native map renderer, identified by the long handle that nativeCreate returns. Every
 * native call is made while holding NativeEnv.SyncObject, one lock shared by every instance, so
 * native calls from different threads run one at a time. Events flow the other way through the
 * InternalListener built in the constructor. It turns raw annotation and overlay keys into the
 * Java objects registered in two ConcurrentHashMaps and passes them to the caller's Listener.
 * NativeEnv must be initialized before construction. clearAll, which finalize also runs, empties
 * the maps, destroys the native object and sets the handle to 0.
 */
package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;

import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.NativeEnv;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MapRenderer {
	private static final String TAG = "[MapRenderer]";
	/**
	 * Native renderer handle. It is 0 before nativeCreate returns and after clearAll. Only
	 * clearAll checks it for 0; every other method passes it to native code as it is.
	 */
	private long mMapRenderer = 0;

	/**
	 * Registered overlays, keyed by the native id from getOverlay(). The listener callbacks use
	 * this map to turn an id back into its Java object, and they drop ids that are not found here.
	 * Entries are put and removed outside SyncObject, and the concurrent map lets
	 * removeAllOverlays iterate without a ConcurrentModificationException.
	 */
	ConcurrentHashMap<Long, Overlay> mInternalOverlays = null;
	/**
	 * Plays the same role for annotations, keyed by getAnnotation().
	 */
	ConcurrentHashMap<Long, Annotation> mInternalAnnotations = null;
	
	//-----------------------------------------------------------------------------
	// MapRenderer public part
	
	// Construction and Destruction
	public MapRenderer(Rect frame, MapRenderer.Listener listener) throws InitializationException {
		
		// Precondition: if NativeEnv is not initialized, this throws InitializationException
		// before any field is set, so no native object is created.
		if (!NativeEnv.isInited())
			throw new InitializationException("NativeEnv is not initialized, so that MapRenderer cann't be initialized!");
		
		// Initial capacity is 4; the maps grow as items are added.
		mInternalOverlays = new ConcurrentHashMap<Long, Overlay>(4);
		mInternalAnnotations = new ConcurrentHashMap<Long, Annotation>(4);
		// listener must be non-null. It is stored without a check, and each forwarding callback
		// below calls it directly.
		mListener = listener;
		// Adapter handed to native code. Event-only callbacks pass through unchanged, coordinate
		// pairs become new Point objects, and long keys are looked up in the two maps. It reads
		// the mListener field at call time, so assigning mListener later redirects every event.
		mInternalListener = new MapRenderer$InternalListener() {
			
			@Override
			public void onOnlineDataVersionChecked(boolean newAvailable) {
				mListener.onOnlineDataVersionChecked(newAvailable);
			}
			
			@Override
			public void onTileLoadingFinished() {
				mListener.onTileLoadingFinished();
			}
			
			@Override
			public void onGestureAnimationEvent(boolean gestureEnded) {
				mListener.onGestureAnimationEvent(gestureEnded);
			}
			
			@Override
			public void onCameraAnimationEnded() {
				mListener.onCameraAnimationEnded();
			}
			
			@Override
			public void onCameraChanged(int cameraMask) {
				mListener.onCameraChanged(cameraMask);
			}
			
			// World coordinates arrive as two ints and are wrapped in a fresh Point for each
			// event.
			@Override
			public void onPoiDeselected(String name, int worldX, int worldY) {
				mListener.onPoiDeselected(name, new android.graphics.Point(worldX, worldY));
			}
			
			@Override
			public void onPoiSelected(String name, int worldX, int worldY) {
				mListener.onPoiSelected(name, new android.graphics.Point(worldX, worldY));
			}
			
			// Overlay callbacks drop the event when the key is not in mInternalOverlays, for
			// example after removeOverlay or detachOverlay has taken it out.
			@Override
			public void onOverlayDeselected(long overlay) {
				Overlay overlayClass = mInternalOverlays.get(overlay);
				if (overlayClass != null)
					mListener.onOverlayDeselected(overlayClass);
			}
			
			// These coordinates are screen coordinates, unlike the world coordinates of the POI
			// events.
			@Override
			public void onOverlaySelected(long overlay, int screenX, int screenY) {
				Overlay overlayClass = mInternalOverlays.get(overlay);
				if (overlayClass != null)
					mListener.onOverlaySelected(overlayClass, new android.graphics.Point(screenX, screenY));
			}
			
			@Override
			public void onOverlayClicked(long overlay, int index) {
				Overlay overlayClass = mInternalOverlays.get(overlay);
				if (overlayClass != null)
					mListener.onOverlayClicked(overlayClass, index);
			}
			
			// Annotation callbacks resolve keys the same way against mInternalAnnotations and
			// ignore unknown keys.
			@Override
			public void onAnnotationDeselected(long annotation) {
				Annotation annotationClass = mInternalAnnotations.get(annotation);
				if (annotationClass != null)
					mListener.onAnnotationDeselected(annotationClass);
			}
			
			@Override
			public void onAnnotationSelected(long annotation) {
				Annotation annotationClass = mInternalAnnotations.get(annotation);
				if (annotationClass != null)
					mListener.onAnnotationSelected(annotationClass);
			}
			
			@Override
			public void onAnnotationClicked(long annotation, int index) {
				Annotation annotationClass = mInternalAnnotations.get(annotation);
				if (annotationClass != null)
					mListener.onAnnotationClicked(annotationClass, index);
			}
			
			@Override
			public void onNeedsDisplay() {
				mListener.onNeedsDisplay();
			}
		};
		
		// The native object is created last, under the shared lock, once both listeners are in
		// place. The frame edges are passed in left, top, right, bottom order.
		synchronized (NativeEnv.SyncObject) {
			mMapRenderer =  nativeCreate(frame.left, frame.top,
										frame.right, frame.bottom,
										mInternalListener);	
		}
	}
	
	/**
	 * Destroys the native renderer and forgets every registered item; a second call sees handle 0
	 * and does nothing. The maps are emptied without a native removal call per entry, unlike
	 * removeAllOverlays and removeAllAnnotations.
	 */
	public void clearAll() {
		if (mMapRenderer != 0) {
			mInternalOverlays.clear();
			mInternalAnnotations.clear();
			
			synchronized (NativeEnv.SyncObject) {
				nativeDestroy(mMapRenderer);
			}
			
			// The handle is zeroed after destroy, so a repeated call or finalize cannot destroy
			// the same handle twice.
			mMapRenderer = 0;
		}
	}
	
	public void setDataUrlPrefix(int urlType, String prefix) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetDataUrlPrefix(mMapRenderer, urlType, prefix);	
		}
	}
	
	/**
	 * draw and drawWithRefreshingPOI differ only in the native entry point they call.
	 */
	public void draw() {
		synchronized (NativeEnv.SyncObject) {
			nativeDraw(mMapRenderer);
		}
	}
	
	public void drawWithRefreshingPOI() {
		synchronized (NativeEnv.SyncObject) {
			nativeDrawWithRefreshingPOI(mMapRenderer);
		}
	}
	
	/**
	 * This is protected, unlike its neighbours, so only this package and subclasses can switch the
	 * renderer between background and foreground.
	 */
	protected void switchToBackground() {
		synchronized (NativeEnv.SyncObject) {
			nativeSwitchToBackground(mMapRenderer);	
		}
	}
	protected void switchToForeground() {
		synchronized (NativeEnv.SyncObject) {
			nativeSwitchToForeground(mMapRenderer);	
		}
	}
	
	public void enableCameraEvents(boolean toEnable, boolean enableAnimated) {
		synchronized (NativeEnv.SyncObject) {
			nativeEnableCameraEvents(mMapRenderer, toEnable, enableAnimated);	
		}
	}
	
	/**
	 * Returns the native success flag. setStyleClass and getStyleClass also return the native
	 * result unchanged.
	 */
	public boolean loadStyleSheet(String path) {
		synchronized (NativeEnv.SyncObject) {
			return nativeLoadStyleSheet(mMapRenderer, path);	
		}
	}
	
	public boolean setStyleClass(String path) {
		synchronized (NativeEnv.SyncObject) {
			return nativeSetStyleClass(mMapRenderer, path);	
		}
	}
	
	public String getStyleClass() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetStyleClass(mMapRenderer);	
		}
	}
	
	/**
	 * The single-argument form passes animated = true.
	 */
	public void setViewport(Rect frame) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetViewport(mMapRenderer, frame.left, frame.top,
										frame.right, frame.bottom, true);	
		}
	}
	
	/**
	 * Edges go in left, top, right, bottom order; animated is passed through as given.
	 */
	public void setViewport(Rect frame, boolean animated) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetViewport(mMapRenderer, frame.left, frame.top,
										frame.right, frame.bottom, animated);	
		}
	}
	
	public Rect getViewport() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetViewport(mMapRenderer);	
		}
	}
	
	/**
	 * The int x and y of percent widen to float for nativePan, with no scaling in Java, so (10, 0)
	 * reaches native code as (10.0, 0.0).
	 */
	public void pan(android.graphics.Point percent) {
		synchronized (NativeEnv.SyncObject) {
			nativePan(mMapRenderer, percent.x, percent.y);	
		}
	}
	
	/**
	 * World point ints widen to float here as well.
	 */
	public void panTo(android.graphics.Point worldPoint) {
		synchronized (NativeEnv.SyncObject) {
			nativePanTo(mMapRenderer, worldPoint.x, worldPoint.y);	
		}
	}
	
	public void setDpiFactor(float dpiFactor) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetDpiFactor(mMapRenderer, dpiFactor);	
		}
	}
	
	public float getDpiFactor() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetDpiFactor(mMapRenderer);	
		}
	}
	
	/**
	 * Uses int world coordinates; getWorldCenter returns the Point built by native code.
	 */
	public void setWorldCenter(android.graphics.Point center) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetCenter(mMapRenderer, center.x, center.y);	
		}
	}
	
	public android.graphics.Point getWorldCenter() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetCenter(mMapRenderer);	
		}
	}
	
	public void setScale(float scale) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetScale(mMapRenderer, scale);	
		}
	}
	
	public float getScale() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetScale(mMapRenderer);	
		}
	}
	
	public float getZoomLevel() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetZoomLevel(mMapRenderer);	
		}
	}
	
	public void setZoomLevel(float zoomLevel) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetZoomLevel(mMapRenderer, zoomLevel);	
		}
	}
	
	/**
	 * Returns the Vector2D built in native code. setZoomLevel does no clamping in Java.
	 */
	public Vector2D getZoomLevelRange() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetZoomLevelRange(mMapRenderer);	
		}
	}
	
	public float getElevation() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetElevation(mMapRenderer);	
		}
	}
	
	public void setElevation(float ev) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetElevation(mMapRenderer, ev);	
		}
	}
	
	public float getHeading() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetHeading(mMapRenderer);	
		}
	}
	
	public void setHeading(float heading) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetHeading(mMapRenderer, heading);	
		}
	}
	
	/**
	 * The edges of worldRect are passed in left, top, right, bottom order.
	 */
	public void fitWorldArea(Rect worldRect) {
		synchronized (NativeEnv.SyncObject) {
			nativeFitWorldArea(mMapRenderer, worldRect.left, worldRect.top,
											worldRect.right, worldRect.bottom);	
		}
	}
	
	/**
	 * Passes the four worldRect edges first, then the four screenRect edges, each set in left,
	 * top, right, bottom order.
	 */
	public void fitWorldAreaToRect(Rect worldRect,Rect screenRect) {
		synchronized (NativeEnv.SyncObject) {
			nativeFitWorldAreaToRect(mMapRenderer, worldRect.left, worldRect.top,
											worldRect.right, worldRect.bottom,
											screenRect.left, screenRect.top,
											screenRect.right, screenRect.bottom);	
		}
	}
	
	/**
	 * setViewShift takes one float; setViewShiftXY sets both axes, and getViewShiftXY returns them
	 * as a Vector2D.
	 */
	public void setViewShift(float shift) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetViewShift(mMapRenderer, shift);	
		}
	}
	
	public float getViewShift() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetViewShift(mMapRenderer);	
		}
	}
	
	public void setViewShiftXY(float viewShiftX,float viewShiftY) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetViewShiftXY(mMapRenderer, viewShiftX,viewShiftY);	
		}
	}
	
	public Vector2D getViewShiftXY() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetViewShiftXY(mMapRenderer);	
		}
	}
	
	public Rect getWorldRect() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetWorldRect(mMapRenderer);	
		}
	}
	
	/**
	 * Returns a MapState built in native code.
	 */
	public MapState getMapState() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetMapState(mMapRenderer);	
		}
	}
	
	/**
	 * Unpacks mapState into ten arguments, with the viewport edges in left, top, right, bottom
	 * order. worldCenter and viewport must be non-null, or a NullPointerException is thrown before
	 * native code is reached.
	 */
	public void setMapState(MapState mapState) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetMapState(mMapRenderer, mapState.worldCenter.x, mapState.worldCenter.y,
									mapState.heading, mapState.zoomLevel,
									mapState.elevation, mapState.viewport.left,
									mapState.viewport.top, mapState.viewport.right,
									mapState.viewport.bottom, mapState.viewShift);	
		}
	}
	
	/**
	 * Reads the handle of src directly; if src has been cleared, native code receives 0 as the
	 * source.
	 */
	public void copyMapState(MapRenderer src) {
		synchronized (NativeEnv.SyncObject) {
			nativeCopyMapState(mMapRenderer, src.mMapRenderer);	
		}
	}
	
	/**
	 * beginAnimations, commitAnimations and cancelAnimations each make one native call. This class
	 * keeps no animation state of its own, so isInAnimation asks native code.
	 */
	public void beginAnimations() {
		synchronized (NativeEnv.SyncObject) {
			nativeBeginAnimations(mMapRenderer);	
		}
	}
	
	public void commitAnimations(int duration, int animation) {
		// Durations below 100 are raised to 100 before the native call: 0 or 40 becomes 100, while
		// 250 passes unchanged.
		if(duration < 100)
			duration = 100;
		
		synchronized (NativeEnv.SyncObject) {
			nativeCommitAnimations(mMapRenderer, duration, animation);	
		}
	}
	
	public void cancelAnimations() {
		synchronized (NativeEnv.SyncObject) {
			nativeCancelAnimations(mMapRenderer);	
		}
	}
	
	public boolean isInAnimation() {
		synchronized (NativeEnv.SyncObject) {
			return nativeIsInAnimation(mMapRenderer);	
		}
	}
	
	/**
	 * Touch input is passed through: the int and the three arrays go to native code as given, with
	 * no length check in Java. Only onTouchDown returns a result.
	 */
	public boolean onTouchDown(int pointerId, int[] xs, int[] ys, int[] pressures) {
		synchronized (NativeEnv.SyncObject) {
			return nativeOnTouchDown(mMapRenderer, pointerId, xs, ys, pressures);	
		}
	}
	
	public void onTouchMove(int pointerId, int[] xs, int[] ys, int[] pressures){
		synchronized (NativeEnv.SyncObject) {
			nativeOnTouchMove(mMapRenderer, pointerId, xs, ys, pressures);	
		}
	}
	
	public void onTouchUp(int pointerId, int[] xs, int[] ys, int[] pressures) {
		synchronized (NativeEnv.SyncObject) {
			nativeOnTouchUp(mMapRenderer, pointerId, xs, ys, pressures);	
		}
	}
	
	public void onTouchCancelled(int pointerId, int[] xs, int[] ys, int[] pressures) {
		synchronized (NativeEnv.SyncObject) {
			nativeOnTouchCancelled(mMapRenderer, pointerId, xs, ys, pressures);	
		}
	}
	
	/**
	 * The int screen point widens to float for nativeOnTap.
	 */
	public void onTap(android.graphics.Point screenPoint) {
		synchronized (NativeEnv.SyncObject) {
			nativeOnTap(mMapRenderer, screenPoint.x, screenPoint.y);	
		}
	}
	
	public void resetTouch() {
		synchronized (NativeEnv.SyncObject) {
			nativeResetTouch(mMapRenderer);	
		}
	}
	
	/**
	 * Screen coordinates are floats and world coordinates are ints, so screen2World followed by
	 * world2screen cannot keep fractions of a world unit.
	 */
	public android.graphics.Point screen2World(PointF screenPoint) {
		synchronized (NativeEnv.SyncObject) {
			return nativeScreen2World(mMapRenderer, screenPoint.x, screenPoint.y);	
		}
	}
	
	public PointF world2screen(android.graphics.Point worldPoint) {
		synchronized (NativeEnv.SyncObject) {
			return nativeWorld2screen(mMapRenderer, worldPoint.x, worldPoint.y);	
		}
	}
	
	public boolean isPointVisible(android.graphics.Point worldPoint) {
		synchronized (NativeEnv.SyncObject) {
			return  nativeIsPointVisible(mMapRenderer, worldPoint.x, worldPoint.y);	
		}
	}
	
	/**
	 * Rect edges are passed in left, top, right, bottom order.
	 */
	public boolean isRectVisible(Rect worldRect) {
		synchronized (NativeEnv.SyncObject) {
			return nativeIsRectVisible(mMapRenderer, worldRect.left, worldRect.top,
											worldRect.right, worldRect.bottom);	
		}
	}
	
	/**
	 * These convert a length, not a point, between world and screen units.
	 */
	public float unitWorld2Screen(float length) {
		synchronized (NativeEnv.SyncObject) {
			return nativeUnitWorld2Screen(mMapRenderer, length);	
		}
	}
	
	public float unitScreen2World(float length) {
		synchronized (NativeEnv.SyncObject) {
			return nativeUnitScreen2World(mMapRenderer, length);	
		}
	}
	
	public int meter2Pixel(int meters) {
		synchronized (NativeEnv.SyncObject) {
			return nativeMeter2Pixel(mMapRenderer, meters);	
		}
	}
	
	// something about Annotation
	public void addAnnotation(Annotation annotation) {
		
		// Ignores annotations whose native id is 0 and those already registered, so adding the
		// same annotation twice makes only one native call. The map entry is put before the native
		// add, so a callback for this key can already resolve it.
		if (annotation.getAnnotation() != 0 && mInternalAnnotations.get(annotation.getAnnotation()) == null) {
			mInternalAnnotations.put(annotation.getAnnotation(), annotation);
			
			synchronized (NativeEnv.SyncObject) {
				nativeAddAnnotation(mMapRenderer, annotation, annotation.getAnnotation());
			}
		}
	}
	
	public void removeAnnotation(Annotation annotation) {
		// Native removal happens only when the map actually held the id. Removing an unregistered
		// annotation, an already removed one, or one with id 0 does nothing.
		long annotationID = annotation.getAnnotation();
		if (annotationID != 0 && mInternalAnnotations.remove(annotationID) != null) {	
			synchronized (NativeEnv.SyncObject) {
				nativeRemoveAnnotation(mMapRenderer, annotation, annotationID);
			}
		}
	}
	
	public void removeAllAnnotations() {
		// Calls native removal for every registered annotation and then empties the map, all under
		// the lock, so no other native call runs in between.
		synchronized (NativeEnv.SyncObject) {
			for (Map.Entry<Long, Annotation> entry : mInternalAnnotations.entrySet())
				nativeRemoveAnnotation(mMapRenderer, entry.getValue(), entry.getKey());
			
			mInternalAnnotations.clear();
		}
	}
	
	/**
	 * Native state is moved, and the Java registrations move with it, so callbacks in the
	 * target renderer resolve the moved annotations.
	 */
	public void moveAnnotations(MapRenderer otherMapRenderer) {
		synchronized (NativeEnv.SyncObject) {
			// putAll overwrites any target entry with the same key. The source map ends up empty,
			// so later callbacks on this renderer ignore the moved ids.
			nativeMoveAnnotations(mMapRenderer, otherMapRenderer.mMapRenderer);	
			otherMapRenderer.mInternalAnnotations.putAll(mInternalAnnotations);
			mInternalAnnotations.clear();
		}
	}
	
	public void moveOverlays(MapRenderer otherMapRenderer) {
		synchronized (NativeEnv.SyncObject) {
			// Overlay counterpart of moveAnnotations: native state moves first, then the Java
			// entries, and this renderer's map is emptied.
			nativeMoveOverlays(mMapRenderer, otherMapRenderer.mMapRenderer);	
			otherMapRenderer.mInternalOverlays.putAll(mInternalOverlays);
			mInternalOverlays.clear();
		}
	}
	
	/**
	 * Passes the id to native code without checking whether the annotation is registered here.
	 */
	public void selectAnnotation(Annotation annotation) {
		synchronized (NativeEnv.SyncObject) {
			nativeSelectAnnotation(mMapRenderer, annotation.getAnnotation());	
		}
	}
	
	// something about Overlay
	public void addOverlay(Overlay overlay) {
		// Same rules as addAnnotation: an overlay with id 0 or one already registered is ignored,
		// and the map entry is put before the native add.
		if (overlay.getOverlay() != 0 && mInternalOverlays.get(overlay.getOverlay()) == null) {
			mInternalOverlays.put(overlay.getOverlay(), overlay);	
			
			synchronized (NativeEnv.SyncObject) {
				nativeAddOverlay(mMapRenderer, overlay, overlay.getOverlay());	
			}
		}
	}
	
	/**
	 * Registers the overlay as addOverlay does; index goes to native code unchecked.
	 */
	public void insertOverlayAtIndex(Overlay overlay, int index) {
		if (overlay.getOverlay() != 0 && mInternalOverlays.get(overlay.getOverlay()) == null) {
			mInternalOverlays.put(overlay.getOverlay(), overlay);	
			
			synchronized (NativeEnv.SyncObject) {
				nativeInsertOverlayAtIndex(mMapRenderer, overlay, overlay.getOverlay(), index);	
			}
		}
	}
	
	/**
	 * removeOverlay and detachOverlay share the same Java bookkeeping and guard; they differ only
	 * in the native call they make.
	 */
	public void removeOverlay(Overlay overlay) {
		long overlayID = overlay.getOverlay();
		if (overlayID != 0 && mInternalOverlays.remove(overlayID) != null) {	
			synchronized (NativeEnv.SyncObject) {
				nativeRemoveOverlay(mMapRenderer, overlay, overlayID);
			}
		}
	}
	
	public void detachOverlay(Overlay overlay) {
		long overlayID = overlay.getOverlay();
		if (overlayID != 0 && mInternalOverlays.remove(overlayID) != null) {	
			synchronized (NativeEnv.SyncObject) {
				nativeDetachOverlay(mMapRenderer, overlay, overlayID);
			}
		}
	}
	
	public void removeAllOverlays() {
		// Same pattern as removeAllAnnotations: one native removal per registered overlay, then
		// the map is cleared, all under the lock.
		synchronized (NativeEnv.SyncObject) {
			for (Map.Entry<Long, Overlay> entry : mInternalOverlays.entrySet())
				nativeRemoveOverlay(mMapRenderer, entry.getValue(), entry.getKey());
			
			mInternalOverlays.clear();
		}
	}
	
	/**
	 * The z-order calls pass ids straight through, whether or not the overlays are registered
	 * here.
	 */
	public void bringOverlayToTop(Overlay overlay) {
		synchronized (NativeEnv.SyncObject) {
			nativeBringOverlayToTop(mMapRenderer, overlay.getOverlay());	
		}
	}
	
	public void sendOverlayToBack(Overlay overlay) {
		synchronized (NativeEnv.SyncObject) {
			nativeSendOverlayToBack(mMapRenderer, overlay.getOverlay());	
		}
	}
	
	public void exchangeOverlayIndices(Overlay one, Overlay other) {
		synchronized (NativeEnv.SyncObject) {
			nativeExchangeOverlayIndices(mMapRenderer, one.getOverlay(), other.getOverlay());	
		}
	}
	
	public void restoreGLContext() {
		synchronized (NativeEnv.SyncObject) {
			nativeRestoreGLContext(mMapRenderer);	
		}
	}
	
	public void reload() {
		synchronized (NativeEnv.SyncObject) {
			nativeReload(mMapRenderer);	
		}
	}
	
	public void clearCache() {
		synchronized (NativeEnv.SyncObject) {
			nativeClearCache(mMapRenderer);	
		}
	}
	
	public void compactCache() {
		synchronized (NativeEnv.SyncObject) {
			nativeCompactCache(mMapRenderer);	
		}
	}
	
	/**
	 * For each toggle or query pair below, the setter and its is- or get- partner are separate
	 * native calls, and no value is cached in Java, so every getter reports native state.
	 */
	public void enableBasicMap(boolean enable) {
		synchronized (NativeEnv.SyncObject) {
			nativeEnableBasicMap(mMapRenderer, enable);	
		}
	}
	
	public boolean isBasicMapEnabled() {
		synchronized (NativeEnv.SyncObject) {
			return nativeIsBasicMapEnabled(mMapRenderer);	
		}
	}
	
	public void enableSatelliteMap(boolean enable) {
		synchronized (NativeEnv.SyncObject) {
			nativeEnableSatelliteMap(mMapRenderer, enable);	
		}
	}
	
	public boolean isSatelliteMapEnabled() {
		synchronized (NativeEnv.SyncObject) {
			return nativeIsSatelliteMapEnabled(mMapRenderer);	
		}
	}
	
	public void enableTmc(boolean enable) {
		synchronized (NativeEnv.SyncObject) {
			nativeEnableTmc(mMapRenderer, enable);	
		}
	}
	
	public boolean isTmcEnabled() {
		synchronized (NativeEnv.SyncObject) {
			return nativeIsTmcEnabled(mMapRenderer);	
		}
	}
	
	/**
	 * The provider, data mode, refresh interval and render quality ints are passed to native code
	 * with no range check in Java.
	 */
	public void setSatellitePicProvider(int provider) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetSatellitePicProvider(mMapRenderer, provider);	
		}
	}
	
	public int getSatellitePicProvider() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetSatellitePicProvider(mMapRenderer);	
		}
	}
	
	public int getTmcRefreshInterval() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetTmcRefreshInterval(mMapRenderer);	
		}
	}
	
	public void setTmcRefreshInterval(int second) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetTmcRefreshInterval(mMapRenderer, second);	
		}
	}
	
	public void setDataMode(int mode) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetDataMode(mMapRenderer, mode);	
		}
	}
	
	public int getDataMode() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetDataMode(mMapRenderer);	
		}
	}
	
	public void enableBuilding(boolean enable) {
		synchronized (NativeEnv.SyncObject) {
			nativeEnableBuilding(mMapRenderer, enable);	
		}
	}
	
	public boolean isBuildingEnabled() {
		synchronized (NativeEnv.SyncObject) {
			return nativeIsBuildingEnabled(mMapRenderer);	
		}
	}
	
	public int getRenderQuality() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetRenderQuality(mMapRenderer);	
		}
	}
	
	public void setRenderQuality(int quality) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetRenderQuality(mMapRenderer, quality);	
		}
	}
	
	public void setHighestBuildingZoom(float level) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetHighestBuildingZoom(mMapRenderer, level);	
		}
	}
	
	public float getHighestBuildingZoom() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetHighestBuildingZoom(mMapRenderer);	
		}
	}
	
	public void highlightTmc(boolean toHighlight) {
		synchronized (NativeEnv.SyncObject) {
			nativeHighlightTmc(mMapRenderer, toHighlight);	
		}
	}
	
	public boolean isTmcHighlighted() {
		synchronized (NativeEnv.SyncObject) {
			return nativeIsTmcHighlighted(mMapRenderer);	
		}
	}
	
	public void enablePanoramaMode(boolean enable) {
		synchronized (NativeEnv.SyncObject) {
			nativeEnablePanoramaMode(mMapRenderer, enable);	
		}
	}
	
	public boolean isPanoramaMode() {
		synchronized (NativeEnv.SyncObject) {
			return nativeIsPanoramaMode(mMapRenderer);	
		}
	}
	
	/**
	 * Short form of setPanoramaSite: it fills in camera position (0, 0), zoom level 2.0 and
	 * heading 90.
	 */
	public void setPanoramaSite(String district, String site, int width) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetPanoramaSite(mMapRenderer, district, site, width, 0, 0, 2.0f, 90);	
		}
	}
	
	/**
	 * cameraPosition must be non-null; its x and y are passed separately.
	 */
	public void setPanoramaSite(String district, String site, int width, android.graphics.Point cameraPosition, float zoomLevel, int heading) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetPanoramaSite(mMapRenderer, district, site, width, cameraPosition.x, cameraPosition.y, zoomLevel, heading);	
		}
	}
	
	public void rotatePanorama(int dx, int dy) {
		synchronized (NativeEnv.SyncObject) {
			nativeRotatePanorama(mMapRenderer, dx, dy);	
		}
	}
	
	public void zoomInPanorama(float level) {
		synchronized (NativeEnv.SyncObject) {
			nativeZoomInPanorama(mMapRenderer, level);	
		}
	}
	
	public void enableBackground(boolean enable) {
		synchronized (NativeEnv.SyncObject) {
			nativeEnableBackground(mMapRenderer, enable);	
		}
	}
	
	public boolean isBackgroundEnabled() {
		synchronized (NativeEnv.SyncObject) {
			return nativeIsBackgroundEnabled(mMapRenderer);	
		}
	}
	
	/**
	 * Runs the transaction while holding SyncObject. Java monitors are reentrant, so the
	 * transaction's own calls on this renderer take the same lock again, and no other thread's
	 * call on any renderer can run between them.
	 */
	public void commitDrawTransaction(MapRenderer$DrawTransaction transaction, Object context) {
		synchronized (NativeEnv.SyncObject) {
			transaction.doTransaction(this, context);
		}
	}
	
	/**
	 * Same as the overload above, with a null context.
	 */
	public void commitDrawTransaction(MapRenderer$DrawTransaction transaction) {
		synchronized (NativeEnv.SyncObject) {
			transaction.doTransaction(this, null);
		}
	}
	
	/**
	 * Static: icons are registered without a renderer handle, and the returned int id is what
	 * unregisterCustomIcon takes.
	 */
	public static int registerCustomIcon(Bitmap bitmap) {
		synchronized (NativeEnv.SyncObject) {
			return nativeRegisterCustomIconWithBuffer(bitmap);
		}
	}
	
	/**
	 * Path form; the id it returns is also released with unregisterCustomIcon.
	 */
	public static int registerCustomIcon(String path) {
		synchronized (NativeEnv.SyncObject) {
			return nativeRegisterCustomIconWithFile(path);
		}
	}
	
	public static void unregisterCustomIcon(int customIconID) {
		synchronized (NativeEnv.SyncObject) {
			nativeUnregisterCustomIcon(customIconID);
		}
	}
	
	/**
	 * Runs clearAll when the object is finalized; the finally block makes super.finalize run even
	 * if clearAll throws.
	 */
	@Override
	public void finalize() throws Throwable {
		try {
			clearAll();	
		} finally {
			super.finalize();
		}
	}
	
	//-----------------------------------------------------------------------------
	// MapRenderer private part
	private MapRenderer$InternalListener mInternalListener = null;
	/**
	 * The internal listener field above keeps the adapter reachable for as long as the renderer
	 * is. mListener is package-private and is read by that adapter on every event.
	 */
	MapRenderer.Listener 		 mListener = null;	
	
	//-----------------------------------------------------------------------------
	// JNI part
	static private native long nativeCreate(int x, int y, 
												int width, int height,
												MapRenderer$InternalListener listener);
	/**
	 * Every instance method above passes mMapRenderer as the first argument; only the icon methods
	 * at the end take no handle.
	 */
	static private native void nativeDestroy(long mapRenderer);
	static private native void nativeSetDataUrlPrefix(long mapRenderer, int urlType, String prefix);
	static private native void nativeDraw(long mapRenderer);
	static private native void nativeDrawWithRefreshingPOI(long mapRenderer);
	static private native void nativeSwitchToBackground(long mapRenderer);
	static private native void nativeSwitchToForeground(long mapRenderer);
	static private native void nativeEnableCameraEvents(long mapRenderer, boolean toEnable, boolean enableAnimated);
	static private native boolean nativeLoadStyleSheet(long mapRenderer, String path);
	static private native boolean nativeSetStyleClass(long mapRenderer, String bundleID);
	static private native String nativeGetStyleClass(long mapRenderer);
	static private native void nativeSetViewport(long mapRenderer, int x, int y,
			 												int width, int height, boolean animated);
	static private native Rect nativeGetViewport(long mapRenderer);
	static private native void nativePan(long mapRenderer, float xP, float yP);
	static private native void nativePanTo(long mapRenderer, float xW, float yW);
	static private native void nativeSetDpiFactor(long mapRenderer, float dpiFactor);
	static private native float nativeGetDpiFactor(long mapRenderer);
	static private native void nativeSetCenter(long mapRenderer, int xW, int yW);
	static private native Point nativeGetCenter(long mapRenderer);
	static private native void nativeSetScale(long mapRenderer, float scale);
	static private native float nativeGetScale(long mapRenderer);
	static private native float nativeGetZoomLevel(long mapRenderer);
	static private native void nativeSetZoomLevel(long mapRenderer, float zoomLevel);
	static private native Vector2D nativeGetZoomLevelRange(long mapRenderer);
	static private native float nativeGetElevation(long mapRenderer);
	static private native void nativeSetElevation(long mapRenderer, float ev);
	static private native float nativeGetHeading(long mapRenderer);
	static private native void nativeSetHeading(long mapRenderer, float heading);
	static private native void nativeFitWorldArea(long mapRenderer, int top,
										int bottom, int left, int right);
	static private native void nativeFitWorldAreaToRect(long mapRenderer,int screenTop, int screenBottom, int screenLeft,int screenRight,
																int worldTop,
			 													int worldBottom,
			 													int worldLeft,
			 													int worldRight);
	static private native void nativeSetViewShift(long mapRenderer, float shift);
	static private native float nativeGetViewShift(long mapRenderer);
	static private native void nativeSetViewShiftXY(long mapRenderer,float x,float y);
	static private native Vector2D nativeGetViewShiftXY(long mapRenderer);
	static private native Rect nativeGetWorldRect(long mapRenderer);
	static private native MapState nativeGetMapState(long mapRenderer);
	static private native void nativeSetMapState(long mapRenderer, int centerX,
									int centerY,	float heading,
									float zoomLevel,float elevation,
									int viewPortX,	int viewPortY,
									int viewPortW,	int viewPortH,
									float viewShit);
	static private native void nativeCopyMapState(long mapRenderer, long srcMapRenderer);
	static private native void nativeBeginAnimations(long mapRenderer);
	static private native void nativeCommitAnimations(long mapRenderer, int duration, int animation);
	static private native void nativeCancelAnimations(long mapRenderer);
	static private native boolean nativeIsInAnimation(long mapRenderer);
	static private native boolean nativeOnTouchDown(long mapRenderer, int count, int[] xs, int[] ys, int[] pressures);
	static private native void nativeOnTouchMove(long mapRenderer, int count, int[] xs, int[] ys, int[] pressures);
	static private native void nativeOnTouchUp(long mapRenderer, int count, int[] xs, int[] ys, int[] pressures);
	static private native void nativeOnTouchCancelled(long mapRenderer, int count, int[] xs, int[] ys, int[] pressures);
	static private native void nativeOnTap(long mapRenderer, float xS, float yS);
	static private native void nativeResetTouch(long mapRenderer);
	static private native Point nativeScreen2World(long mapRenderer, float xS, float yS);
	static private native PointF nativeWorld2screen(long mapRenderer, int xW, int yW);
	static private native boolean nativeIsPointVisible(long mapRenderer, int xW, int yW);	
	static private native boolean nativeIsRectVisible(long mapRenderer, int xW, int yW,int xE, int yE);
	static private native float nativeUnitWorld2Screen(long mapRenderer, float len);
	static private native float nativeUnitScreen2World(long mapRenderer, float len);
	static private native int nativeMeter2Pixel(long mapRenderer, int meters);
	/**
	 * Annotation and overlay methods receive both the Java object and its long key.
	 */
	static private native void nativeAddAnnotation(long mapRenderer, Annotation annotation, long key);
	static private native void nativeRemoveAnnotation(long mapRenderer, Annotation annotation, long key);
	/**
	 * Move methods take the source handle first and the target handle second.
	 */
	static private native void nativeMoveAnnotations(long mapRenderer, long newMapRenderer);
	static private native void nativeMoveOverlays(long mapRenderer, long newMapRenderer);
	static private native void nativeSelectAnnotation(long mapRenderer, long key);
	static private native void nativeAddOverlay(long mapRenderer, Overlay overlay, long key);
	static private native void nativeInsertOverlayAtIndex(long mapRenderer, Overlay overlay, long key, int index);
	static private native void nativeRemoveOverlay(long mapRenderer, Overlay overlay, long key);
	static private native void nativeDetachOverlay(long mapRenderer, Overlay overlay, long key);
	static private native void nativeBringOverlayToTop(long mapRenderer, long key);
	static private native void nativeSendOverlayToBack(long mapRenderer, long key);
	static private native void nativeExchangeOverlayIndices(long mapRenderer, long key1, long key2);
	static private native void nativeRestoreGLContext(long mapRenderer);
	static private native void nativeReload(long mapRenderer);
	static private native void nativeClearCache(long mapRenderer);
	static private native void nativeCompactCache(long mapRenderer);
	static private native void nativeEnableBasicMap(long mapRenderer, boolean toEnable);
	static private native boolean nativeIsBasicMapEnabled(long mapRenderer);
	static private native void nativeEnableSatelliteMap(long mapRenderer, boolean toEnable);
	static private native boolean nativeIsSatelliteMapEnabled(long mapRenderer);
	static private native void nativeEnableTmc(long mapRenderer, boolean toEnable);
	static private native boolean nativeIsTmcEnabled(long mapRenderer);
	static private native void nativeSetSatellitePicProvider(long mapRenderer, int provider);
	static private native int nativeGetSatellitePicProvider(long mapRenderer);
	static private native void nativeSetDataMode(long mapRenderer, int mode);
	static private native int nativeGetDataMode(long mapRenderer);
	static private native int nativeGetTmcRefreshInterval(long mapRenderer);
	static private native void nativeSetTmcRefreshInterval(long mapRenderer,int second);
	static private native void nativeEnableBuilding(long mapRenderer, boolean toEnable);
	static private native boolean nativeIsBuildingEnabled(long mapRenderer);
	static private native int nativeGetRenderQuality(long mapRenderer);
	static private native void nativeSetRenderQuality(long mapRenderer, int quality);
	static private native void nativeSetHighestBuildingZoom(long mapRenderer, float level);
	static private native float nativeGetHighestBuildingZoom(long mapRenderer);
	static private native void nativeHighlightTmc(long mapRenderer, boolean toHighlight);
	static private native boolean nativeIsTmcHighlighted(long mapRenderer);
	static private native void nativeEnablePanoramaMode(long mapRenderer, boolean toEnable);
	static private native boolean nativeIsPanoramaMode(long mapRenderer);
	static private native void nativeSetPanoramaSite(long mapRenderer, String districtCode, String siteName, int width, int posX, int posY, float zoomLevel, int heading);
	static private native void nativeRotatePanorama(long mapRenderer, int dx, int dy);
	static private native void nativeZoomInPanorama(long mapRenderer, float zoomIn);
	static private native void nativeEnableBackground(long mapRenderer, boolean toEnable);
	static private native boolean nativeIsBackgroundEnabled(long mapRenderer);
	/**
	 * Bitmap form and file-path form of icon registration; both return the id that
	 * nativeUnregisterCustomIcon takes.
	 */
	static private native int nativeRegisterCustomIconWithBuffer(Bitmap bitmapBuf);
	static private native int nativeRegisterCustomIconWithFile(String filePath);
	static private native void nativeUnregisterCustomIcon(int customIconID);
	static private native void nativeSetWindowHeight(int percent);

	/**
	 * Public callbacks the caller supplies. Each mirrors an InternalListener method, with keys
	 * replaced by registered Annotation or Overlay objects and coordinate pairs replaced by
	 * Points. Events for unregistered keys never reach it.
	 */
	public interface Listener {
		void onNeedsDisplay();

		void onAnnotationClicked(Annotation annotation, int index);
		void onAnnotationSelected(Annotation annotation);
		void onAnnotationDeselected(Annotation annotation);

		void onOverlayClicked(Overlay overlay, int index);
		/**
		 * screenPoint is in screen coordinates; the POI callbacks below get world coordinates.
		 */
		void onOverlaySelected(Overlay overlay, android.graphics.Point screenPoint);
		void onOverlayDeselected(Overlay overlay);

		void onPoiSelected(String name, android.graphics.Point worldPoint);
		void onPoiDeselected(String name, android.graphics.Point worldPoint);

		/**
		 * cameraMask arrives exactly as native code reported it.
		 */
		void onCameraChanged(int cameraMask);
		void onCameraAnimationEnded();
		void onGestureAnimationEvent(boolean gestureEnded);
		void onTileLoadingFinished();
		void onOnlineDataVersionChecked(boolean newAvailable);	
	}
}
