package com.talnodex.mapevent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.ellaza.map.Annotation;
import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.MapView;
import com.ellaza.map.Overlay;
import com.ellaza.map.Vector2D;
import com.ellaza.mapdal.WorldManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The app's map view (layouts id bmapView): the SDK's MapView with zoom buttons support and the
 * map events passed on as messages to the screen's handler (setZoomHandler):
 * <ul>
 * <li>100: the renderer is ready (getMapRenderer() may be used from now on)</li>
 * <li>101: an annotation's callout was clicked (obj the annotation, arg1 the clicked part)</li>
 * <li>103: the zoom level changed; the data Bundle says with "zoomIn"/"zoomOut" whether the map
 * can still zoom that way</li>
 * <li>104: an annotation was selected (arg1 its id, arg2 1)</li>
 * <li>105: the callout of the screen's annotation should be shown again</li>
 * <li>107: the selected annotation was deselected</li>
 * <li>108: the camera moved; 111: a camera animation ended; 112: a gesture ended</li>
 * <li>110: an overlay was clicked (obj the overlay)</li>
 * </ul>
 * The view starts the map SDK (MapEnvInitializer) before its renderer is made; without the native
 * renderer no renderer is created, so none of these is sent.
 */
public class MyMapView extends MapView {
	public static final int MSG_MAP_READY = 100;
	public static final int MSG_ANNOTATION_CLICKED = 101;
	public static final int MSG_ZOOM_CHANGED = 103;
	public static final int MSG_ANNOTATION_SELECTED = 104;
	public static final int MSG_SHOW_CALLOUT = 105;
	public static final int MSG_ANNOTATION_DESELECTED = 107;
	public static final int MSG_CAMERA_CHANGED = 108;
	public static final int MSG_OVERLAY_CLICKED = 110;
	public static final int MSG_CAMERA_ANIMATION_ENDED = 111;
	public static final int MSG_GESTURE_ENDED = 112;

	private Handler zoomHandler;
	/** Zoom level asked for before the renderer existed; applied when it is made. */
	private float pendingZoom = -1;

	public MyMapView(Context context) {
		super(context);
		MapEnvInitializer.initMapEnv(context.getApplicationContext());
	}

	public MyMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		MapEnvInitializer.initMapEnv(context.getApplicationContext());
	}

	public void setZoomHandler(Handler handler) {
		this.zoomHandler = handler;
	}

	private void send(int what, int arg1, int arg2, Object obj) {
		Handler handler = zoomHandler;
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		boolean first = getMapRenderer() == null;
		super.onSurfaceCreated(gl, config);
		MapRenderer renderer = getMapRenderer();
		if (first && renderer != null) {
			if (pendingZoom >= 0) {
				renderer.setZoomLevel(pendingZoom);
			}
			send(MSG_MAP_READY, 0, 0, null);
		}
	}

	/**
	 * Sets the zoom level now, or when the renderer is made if it does not exist yet.
	 */
	public void setZoom(float zoom) {
		MapRenderer renderer = getMapRenderer();
		if (renderer != null) {
			renderer.setZoomLevel(zoom);
			onNeedsDisplay();
		} else {
			pendingZoom = zoom;
		}
	}

	public void zoomIn(View zoomInButton, View zoomOutButton) {
		zoomBy(1f, zoomInButton, zoomOutButton);
	}

	public void zoomOut(View zoomInButton, View zoomOutButton) {
		zoomBy(-1f, zoomInButton, zoomOutButton);
	}

	/**
	 * Animates the zoom by one level within the renderer's range, and enables each button only
	 * while the map can still zoom that way.
	 */
	private void zoomBy(float delta, View zoomInButton, View zoomOutButton) {
		MapRenderer renderer = getMapRenderer();
		if (renderer == null) {
			return;
		}
		Vector2D range = renderer.getZoomLevelRange();
		float zoom = renderer.getZoomLevel() + delta;
		if (range != null) {
			zoom = Math.max(range.x, Math.min(range.y, zoom));
		}
		renderer.beginAnimations();
		renderer.setZoomLevel(zoom);
		renderer.commitAnimations(300, 0);
		if (range != null) {
			if (zoomInButton != null) {
				zoomInButton.setEnabled(zoom < range.y);
			}
			if (zoomOutButton != null) {
				zoomOutButton.setEnabled(zoom > range.x);
			}
		}
		onNeedsDisplay();
	}

	/**
	 * Animates the map to the world point at the given zoom level.
	 */
	public void animateMapTo(float zoom, Point point) {
		MapRenderer renderer = getMapRenderer();
		if (renderer == null || point == null) {
			return;
		}
		renderer.beginAnimations();
		renderer.setWorldCenter(point);
		renderer.setZoomLevel(zoom);
		renderer.commitAnimations(500, 0);
		onNeedsDisplay();
	}

	/**
	 * Saves a PNG screenshot of the map to path; nothing is written when the shot fails.
	 */
	public void captureScreenDrawable(String path) {
		Bitmap bitmap = screenShot();
		if (bitmap == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			File file = new File(path);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignore) {
				}
			}
		}
	}

	/**
	 * The id of the city (WorldManager region of level 2) at the world point, 0 when none.
	 */
	public int getCityId(Point worldPoint) {
		WorldManager worldManager = WorldManager.getInstance();
		if (!worldManager.isInited()) {
			worldManager.init();
		}
		return worldManager.getIdByPosition(worldPoint, 2);
	}

	public int getCityIdAt(Point worldPoint) {
		return getCityId(worldPoint);
	}

	/**
	 * The ids of the cities seen on the map: those under a 5 x 5 grid of points across the view.
	 */
	public List<String> getCurrentScreenCityIdList() {
		List<String> ids = new ArrayList<String>();
		MapRenderer renderer = getMapRenderer();
		if (renderer == null) {
			return ids;
		}
		Rect viewport = renderer.getViewport();
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 5; j++) {
				PointF screenPoint = new PointF(viewport.left + viewport.width() * (i + 0.5f) / 5,
						viewport.top + viewport.height() * (j + 0.5f) / 5);
				int id = getCityId(renderer.screen2World(screenPoint));
				if (id != 0 && !ids.contains(String.valueOf(id))) {
					ids.add(String.valueOf(id));
				}
			}
		}
		return ids;
	}

	@Override
	public void onCameraChanged(int currentCameraState) {
		super.onCameraChanged(currentCameraState);
		MapRenderer renderer = getMapRenderer();
		if (renderer != null) {
			Vector2D range = renderer.getZoomLevelRange();
			if (range != null) {
				float zoom = renderer.getZoomLevel();
				Bundle bundle = new Bundle();
				bundle.putBoolean("zoomIn", zoom < range.y);
				bundle.putBoolean("zoomOut", zoom > range.x);
				Handler handler = zoomHandler;
				if (handler != null) {
					Message msg = handler.obtainMessage(MSG_ZOOM_CHANGED);
					msg.setData(bundle);
					handler.sendMessage(msg);
				}
			}
		}
		send(MSG_CAMERA_CHANGED, currentCameraState, 0, null);
	}

	@Override
	public void onCameraAnimationEnded() {
		super.onCameraAnimationEnded();
		send(MSG_CAMERA_ANIMATION_ENDED, 0, 0, null);
	}

	@Override
	public void onGestureAnimationEvent(boolean eventStatus) {
		super.onGestureAnimationEvent(eventStatus);
		if (eventStatus) {
			send(MSG_GESTURE_ENDED, 0, 0, null);
		}
	}

	@Override
	public void onAnnotationClicked(Annotation annotation, int detailIndex) {
		super.onAnnotationClicked(annotation, detailIndex);
		send(MSG_ANNOTATION_CLICKED, detailIndex, 0, annotation);
	}

	@Override
	public void onAnnotationSelected(Annotation annotation) {
		super.onAnnotationSelected(annotation);
		int id = annotation instanceof CustomAnnotation ? ((CustomAnnotation) annotation).getId() : 0;
		send(MSG_ANNOTATION_SELECTED, id, 1, annotation);
	}

	@Override
	public void onAnnotationDeselected(Annotation annotation) {
		super.onAnnotationDeselected(annotation);
		send(MSG_ANNOTATION_DESELECTED, 0, 0, annotation);
		send(MSG_SHOW_CALLOUT, 0, 0, annotation);
	}

	@Override
	public void onOverlayClicked(Overlay overlay, int detailIndex) {
		super.onOverlayClicked(overlay, detailIndex);
		send(MSG_OVERLAY_CLICKED, detailIndex, 0, overlay);
	}
}
