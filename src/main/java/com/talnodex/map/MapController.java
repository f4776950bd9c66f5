package com.talnodex.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.Vector2D;
import com.talnodex.dao.PointInfo;
import com.talnodex.location.BaiduLocationProvider;
import com.talnodex.location.GaodeLocationProvider;
import com.talnodex.location.LocationHelper;
import com.talnodex.location.LocationProvider;
import com.talnodex.location.MapListener;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows MapPoints (markers) and MapPolylines on a map view for the visit and attendance maps,
 * moves and zooms the map, searches places, and reports the map's events to a MapListener. The map
 * is the Mapbar view (MyMapView); markers and lines are kept here and put on the map when its
 * renderer is ready, so they may be added before. Positions go to the map as world points
 * (longitude and latitude scaled by 100000).
 */
public class MapController {
	private static final String STATE_ZOOM = "map_controller_zoom";

	private final Context context;
	private final MapListener listener;
	private final String mapType;
	private MyMapView mapView;
	private boolean mapReady = false;
	private float zoom = 15;
	private final Map<MapPoint, CustomAnnotation> markers = new LinkedHashMap<MapPoint, CustomAnnotation>();
	private final Map<MapPoint, Vector2D> anchors = new LinkedHashMap<MapPoint, Vector2D>();
	private final Map<MapPolyline, PolylineOverlay> polylines = new LinkedHashMap<MapPolyline, PolylineOverlay>();

	private final Handler mapHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MyMapView.MSG_MAP_READY:
				onMapReady();
				break;
			case MyMapView.MSG_ANNOTATION_SELECTED: {
				MapPoint point = findPoint(msg.obj);
				if (point != null && listener != null) {
					listener.onMarkerClick(point);
				}
				break;
			}
			case MyMapView.MSG_ANNOTATION_CLICKED: {
				MapPoint point = findPoint(msg.obj);
				if (point != null && listener != null) {
					listener.onPointClick(point);
				}
				break;
			}
			case MyMapView.MSG_ANNOTATION_DESELECTED:
				if (listener != null) {
					listener.onMapClick();
				}
				break;
			case MyMapView.MSG_CAMERA_ANIMATION_ENDED:
			case MyMapView.MSG_GESTURE_ENDED: {
				MapRenderer renderer = renderer();
				if (renderer != null && listener != null) {
					Point center = renderer.getWorldCenter();
					listener.onMapChanged(new MapPoint(center.x, center.y));
				}
				break;
			}
			default:
				break;
			}
		}
	};

	/**
	 * @param mapType the map type the screen asks for ("com.talnodex.sales.gaode"...); it also
	 *            chooses the provider searchPlace uses
	 */
	public MapController(Context context, MapListener listener, String mapType) {
		this.context = context;
		this.listener = listener;
		this.mapType = mapType;
	}

	private MyMapView ensureView() {
		if (mapView == null) {
			mapView = new MyMapView(context);
			mapView.setZoomHandler(mapHandler);
			mapView.setZoom(zoom);
		}
		return mapView;
	}

	/**
	 * The map view, to add to the screen's layout.
	 */
	public View getView() {
		return ensureView();
	}

	public View getMapView() {
		return getView();
	}

	/**
	 * Builds the map with the state kept by onSaveInstanceState (the bundle may be null) and
	 * tells the listener the map exists.
	 */
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
			zoom = savedInstanceState.getFloat(STATE_ZOOM);
		}
		ensureView().setZoom(zoom);
		if (listener != null) {
			listener.onMapReady();
		}
	}

	public void onStart() {
		ensureView();
	}

	public void onResume() {
		if (mapView != null) {
			mapView.onResume();
		}
	}

	public void onPause() {
		if (mapView != null) {
			mapView.onPause();
		}
	}

	public void onDestroy() {
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
		markers.clear();
		anchors.clear();
		polylines.clear();
		mapReady = false;
	}

	public void onSaveInstanceState(Bundle outState) {
		if (outState != null) {
			outState.putFloat(STATE_ZOOM, getZoomLevel());
		}
	}

	private MapRenderer renderer() {
		return mapReady && mapView != null ? mapView.getMapRenderer() : null;
	}

	private void onMapReady() {
		mapReady = true;
		MapRenderer renderer = renderer();
		if (renderer != null) {
			for (MapPoint point : new ArrayList<MapPoint>(markers.keySet())) {
				if (markers.get(point) == null && point.isVisible()) {
					putOnMap(point);
				}
			}
			for (MapPolyline line : new ArrayList<MapPolyline>(polylines.keySet())) {
				if (polylines.get(line) == null) {
					drawLine(line);
				}
			}
			mapView.onNeedsDisplay();
		}
		if (listener != null) {
			listener.onLocationReady();
			listener.onMapLoaded();
		}
	}

	private MapPoint findPoint(Object annotation) {
		for (Map.Entry<MapPoint, CustomAnnotation> entry : markers.entrySet()) {
			if (entry.getValue() != null && entry.getValue() == annotation) {
				return entry.getKey();
			}
		}
		return null;
	}

	private static Point worldPoint(MapPoint point) {
		return new Point((int) Math.round(point.getLongitude() * 100000),
				(int) Math.round(point.getLatitude() * 100000));
	}

	/**
	 * The marker's bitmap: its own bitmap, else its view drawn to a bitmap, else its icon resource.
	 */
	private Bitmap iconOf(MapPoint point) {
		if (point.getMarkerIcon() != null) {
			return point.getMarkerIcon();
		}
		View view = point.getMarkerView();
		if (view != null) {
			int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			view.measure(spec, spec);
			int width = Math.max(1, view.getMeasuredWidth());
			int height = Math.max(1, view.getMeasuredHeight());
			view.layout(0, 0, width, height);
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			view.draw(new Canvas(bitmap));
			return bitmap;
		}
		int res = point.getIcon() != 0 ? point.getIcon() : R.drawable.location_poi_loc;
		return BitmapFactory.decodeResource(context.getResources(), res);
	}

	private void putOnMap(MapPoint point) {
		MapRenderer renderer = renderer();
		if (renderer == null) {
			markers.put(point, null);
			return;
		}
		Vector2D anchor = anchors.get(point);
		CustomAnnotation annotation = new CustomAnnotation(1, worldPoint(point), 0,
				anchor != null ? anchor : new Vector2D(0.5f, 1.0f), iconOf(point));
		annotation.setTitle(point.getTitle());
		annotation.setSubtitle(point.getSnippet());
		annotation.setClickable(point.isClickable());
		annotation.setData(point.getData());
		renderer.addAnnotation(annotation);
		markers.put(point, annotation);
		mapView.onNeedsDisplay();
	}

	private void takeOffMap(MapPoint point) {
		CustomAnnotation annotation = markers.get(point);
		MapRenderer renderer = renderer();
		if (annotation != null && renderer != null) {
			renderer.removeAnnotation(annotation);
			mapView.onNeedsDisplay();
		}
	}

	public void addMarker(MapPoint point) {
		if (point == null || markers.containsKey(point)) {
			return;
		}
		if (point.isVisible()) {
			putOnMap(point);
		} else {
			markers.put(point, null);
		}
	}

	public void addMarkers(List<MapPoint> points) {
		for (MapPoint point : points) {
			addMarker(point);
		}
	}

	/**
	 * Puts the new marker in the old marker's place.
	 */
	public void replaceMarker(MapPoint oldPoint, MapPoint newPoint) {
		takeOffMap(oldPoint);
		markers.remove(oldPoint);
		anchors.remove(oldPoint);
		addMarker(newPoint);
	}

	/**
	 * Draws the marker again (its icon or state changed) with the anchor (0..1 on each axis of
	 * the icon) placed on its position.
	 */
	public void updateMarker(MapPoint point, float anchorX, float anchorY) {
		anchors.put(point, new Vector2D(anchorX, anchorY));
		takeOffMap(point);
		markers.remove(point);
		addMarker(point);
	}

	public void refreshMarker(MapPoint point, float anchorX, float anchorY) {
		updateMarker(point, anchorX, anchorY);
	}

	public void highlightPoint(MapPoint point, float anchorX, float anchorY) {
		updateMarker(point, anchorX, anchorY);
	}

	/**
	 * Opens the marker's callout (title and snippet).
	 */
	public void showInfoWindow(MapPoint point) {
		CustomAnnotation annotation = markers.get(point);
		if (annotation != null) {
			annotation.setSelected(true);
			annotation.showCallout(true);
			mapView.onNeedsDisplay();
		}
	}

	public void clearMarkers() {
		for (MapPoint point : new ArrayList<MapPoint>(markers.keySet())) {
			takeOffMap(point);
		}
		markers.clear();
		anchors.clear();
	}

	private void drawLine(MapPolyline line) {
		MapRenderer renderer = renderer();
		List<MapPoint> points = line.getPoints();
		if (renderer == null || points == null || points.size() < 2) {
			polylines.put(line, null);
			return;
		}
		Point[] world = new Point[points.size()];
		for (int i = 0; i < world.length; i++) {
			world[i] = worldPoint(points.get(i));
		}
		PolylineOverlay overlay = new PolylineOverlay(world, false);
		overlay.setColor(line.getColor());
		overlay.setWidth(line.getWidth());
		overlay.setStrokeStyle(line.isDashed() || line.isDotted() ? 1 : 0);
		renderer.addOverlay(overlay);
		polylines.put(line, overlay);
		mapView.onNeedsDisplay();
	}

	public void addPolylines(MapPolyline[] lines) {
		for (MapPolyline line : lines) {
			drawLine(line);
		}
	}

	public void clearPolylines() {
		MapRenderer renderer = renderer();
		if (renderer != null) {
			for (PolylineOverlay overlay : polylines.values()) {
				if (overlay != null) {
					renderer.removeOverlay(overlay);
				}
			}
			mapView.onNeedsDisplay();
		}
		polylines.clear();
	}

	/**
	 * Removes every marker and line.
	 */
	public void clear() {
		clearMarkers();
		clearPolylines();
	}

	public float getZoomLevel() {
		MapRenderer renderer = renderer();
		return renderer != null ? renderer.getZoomLevel() : zoom;
	}

	public void setZoomLevel(float zoom) {
		this.zoom = zoom;
		if (mapView != null) {
			mapView.setZoom(zoom);
		}
	}

	public float getMaxZoomLevel() {
		MapRenderer renderer = renderer();
		Vector2D range = renderer != null ? renderer.getZoomLevelRange() : null;
		return range != null ? range.y : zoom;
	}

	/**
	 * Moves the map to the point at the zoom level.
	 */
	public void moveTo(MapPoint point, float zoom, boolean animate) {
		this.zoom = zoom;
		MapRenderer renderer = renderer();
		if (renderer == null || point == null) {
			return;
		}
		if (animate) {
			renderer.beginAnimations();
		}
		renderer.setWorldCenter(worldPoint(point));
		renderer.setZoomLevel(zoom);
		if (animate) {
			renderer.commitAnimations(500, 0);
		}
		mapView.onNeedsDisplay();
	}

	public void moveToPoint(MapPoint point, boolean animate) {
		moveTo(point, getZoomLevel(), animate);
	}

	public void centerOn(MapPoint point) {
		centerOn(point, true);
	}

	public void centerOn(MapPoint point, boolean animate) {
		moveToPoint(point, animate);
	}

	/**
	 * Adds the marker and moves the map to it.
	 */
	public void showPoint(MapPoint point, boolean animate) {
		addMarker(point);
		moveToPoint(point, animate);
	}

	/**
	 * Adds the markers and fits the map to them.
	 */
	public void showPoints(List<MapPoint> points) {
		showPoints(points, 0);
	}

	/**
	 * Adds the markers and fits the map to them, keeping padding pixels free around them.
	 */
	public void showPoints(List<MapPoint> points, int padding) {
		addMarkers(points);
		zoomToSpan(points, padding);
	}

	public void zoomToFit(List<MapPoint> points) {
		zoomToSpan(points, 0);
	}

	/**
	 * Fits the map to the points, keeping padding pixels free around them.
	 */
	public void zoomToSpan(List<MapPoint> points, int padding) {
		MapRenderer renderer = renderer();
		if (renderer == null || points == null || points.isEmpty()) {
			return;
		}
		if (points.size() == 1) {
			moveToPoint(points.get(0), true);
			return;
		}
		Rect area = null;
		for (MapPoint point : points) {
			Point world = worldPoint(point);
			if (area == null) {
				area = new Rect(world.x, world.y, world.x, world.y);
			} else {
				area.union(world.x, world.y);
			}
		}
		if (padding > 0) {
			Rect viewport = renderer.getViewport();
			renderer.fitWorldAreaToRect(area, new Rect(viewport.left + padding, viewport.top + padding,
					viewport.right - padding, viewport.bottom - padding));
		} else {
			renderer.fitWorldArea(area);
		}
		mapView.onNeedsDisplay();
	}

	/**
	 * Saves a screenshot of the map to path.
	 */
	public void setScreenshotPath(String path) {
		if (mapView != null) {
			mapView.captureScreenDrawable(path);
		}
	}

	/**
	 * Searches the place by keyword with the location provider of the map type, shows the first
	 * one found and moves the map to it; the listener's onFinished tells whether one was found.
	 * The search runs on a background thread, and onFinished is called from it.
	 */
	public void searchPlace(final String keyword) {
		final LocationProvider provider = LocationHelper.MAP_TYPE_GAODE.equals(mapType)
				? new GaodeLocationProvider(context) : new BaiduLocationProvider(context);
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<PointInfo> places = provider.searchPoi(keyword, "");
				final boolean found = places != null && !places.isEmpty();
				if (found) {
					final PointInfo place = places.get(0);
					mapHandler.post(new Runnable() {
						@Override
						public void run() {
							MapPoint point = new MapPoint(place.getLongitude(), place.getLatitude());
							point.setTitle(place.getPoiName());
							point.setSnippet(place.getAddress());
							showPoint(point, true);
						}
					});
				}
				if (listener != null) {
					listener.onFinished(found);
				}
			}
		}, "MapController-search").start();
	}
}
