package com.talnodex.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.ellaza.map.Annotation;
import com.ellaza.map.CustomAnnotation;
import com.ellaza.map.MapRenderer;
import com.ellaza.map.Overlay;
import com.ellaza.map.PolygonOverlay;
import com.ellaza.map.PolylineOverlay;
import com.ellaza.map.Vector2D;
import com.talnodex.location.LocationEventListener;
import com.talnodex.mapevent.MyMapView;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows MapItems (markers), circles, polygons and lines on a map view for the report maps (employee
 * map, trajectories) and the location picker, and reports the map's events to a
 * LocationEventListener. The map is the Mapbar view (MyMapView); markers are kept here and put on
 * the map when its renderer is ready, so they may be added before; so are lines, areas and the camera. Positions go to the map as
 * world points (longitude and latitude scaled by 100000).
 */
public class MapViewManager {
	private static final String STATE_ZOOM = "map_view_manager_zoom";
	/** Radius in metres of addCircle when the item carries no distance. */
	private static final int DEFAULT_CIRCLE_RADIUS = 100;
	private static final int CIRCLE_SEGMENTS = 36;

	private final Context context;
	private final LocationEventListener listener;
	private String mapType;
	private MyMapView mapView;
	private boolean mapReady = false;
	private float zoom = 15;
	private final Map<MapItem, CustomAnnotation> annotations = new LinkedHashMap<MapItem, CustomAnnotation>();
	private final List<MapItem> hiddenItems = new ArrayList<MapItem>();
	/** Lines and areas drawn before the renderer was ready; put on the map when it is. */
	private final List<Overlay> pendingOverlays = new ArrayList<Overlay>();
	/** The items the camera was asked to show before the renderer was ready; shown when it is. */
	private List<MapItem> pendingCamera;

	private final Handler mapHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MyMapView.MSG_MAP_READY:
				onMapReady();
				break;
			case MyMapView.MSG_ANNOTATION_SELECTED: {
				MapItem item = findItem(msg.obj);
				if (item != null && listener != null) {
					listener.onMarkerClick(item);
				}
				break;
			}
			case MyMapView.MSG_ANNOTATION_CLICKED: {
				MapItem item = findItem(msg.obj);
				if (item != null && listener != null) {
					listener.onInfoWindowClick(item);
				}
				break;
			}
			default:
				break;
			}
		}
	};

	public MapViewManager(Context context, LocationEventListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * Chooses the map for the enterprise's map type (UserInfo.getMapType()). Only the Mapbar map
	 * is built into this app, so every type is shown on it; the type is kept.
	 */
	public void selectPresenter(String mapType) {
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

	/**
	 * Builds the map view with the state kept by restoreState (called from onCreate; the bundle may
	 * be null).
	 */
	public void saveState(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
			zoom = savedInstanceState.getFloat(STATE_ZOOM);
		}
		ensureView().setZoom(zoom);
	}

	/**
	 * Keeps the map's state in the bundle (called from onSaveInstanceState).
	 */
	public void restoreState(Bundle outState) {
		if (outState != null) {
			outState.putFloat(STATE_ZOOM, getZoom());
		}
	}

	public void resume() {
		if (mapView != null) {
			mapView.onResume();
		}
	}

	public void pause() {
		if (mapView != null) {
			mapView.onPause();
		}
	}

	public void destroy() {
		if (mapView != null) {
			mapView.onDestroy();
			mapView = null;
		}
		annotations.clear();
		hiddenItems.clear();
		pendingOverlays.clear();
		pendingCamera = null;
		mapReady = false;
	}

	private MapRenderer renderer() {
		return mapReady && mapView != null ? mapView.getMapRenderer() : null;
	}

	private void onMapReady() {
		mapReady = true;
		MapRenderer renderer = renderer();
		if (renderer != null) {
			for (Map.Entry<MapItem, CustomAnnotation> entry : annotations.entrySet()) {
				if (entry.getValue() == null && !hiddenItems.contains(entry.getKey())) {
					entry.setValue(createAnnotation(entry.getKey()));
					renderer.addAnnotation(entry.getValue());
				}
			}
			for (Overlay overlay : pendingOverlays) {
				renderer.addOverlay(overlay);
			}
			pendingOverlays.clear();
			if (pendingCamera != null) {
				fit(pendingCamera);
				pendingCamera = null;
			}
			mapView.onNeedsDisplay();
		}
		if (listener != null) {
			listener.onInitialized();
			listener.onLocationReady();
			listener.onMapLoaded();
		}
	}

	private MapItem findItem(Object annotation) {
		for (Map.Entry<MapItem, CustomAnnotation> entry : annotations.entrySet()) {
			if (entry.getValue() != null && entry.getValue() == annotation) {
				return entry.getKey();
			}
		}
		return null;
	}

	private static Point worldPoint(MapItem item) {
		return new Point(item.getX(), item.getY());
	}

	private Bitmap iconOf(MapItem item) {
		if (item.getIcon() != null) {
			return item.getIcon();
		}
		int res = item.getIconRes() != 0 ? item.getIconRes() : R.drawable.location_poi_loc;
		return BitmapFactory.decodeResource(context.getResources(), res);
	}

	private CustomAnnotation createAnnotation(MapItem item) {
		CustomAnnotation annotation = new CustomAnnotation(1, worldPoint(item), 0, new Vector2D(0.5f, 0.82f),
				iconOf(item));
		annotation.setTitle(item.getTitle());
		annotation.setSubtitle(item.getSubtitle());
		annotation.setData(item.getData());
		if (item.isSelected()) {
			annotation.setSelected(true);
			annotation.showCallout(true);
		}
		return annotation;
	}

	/**
	 * Adds the marker; on the map at once when it is ready, else when it becomes ready.
	 */
	public void addItem(MapItem item) {
		if (item == null || annotations.containsKey(item)) {
			return;
		}
		CustomAnnotation annotation = null;
		MapRenderer renderer = renderer();
		if (renderer != null) {
			annotation = createAnnotation(item);
			renderer.addAnnotation(annotation);
			mapView.onNeedsDisplay();
		}
		annotations.put(item, annotation);
	}

	public void addMarker(MapItem item) {
		addItem(item);
	}

	/**
	 * Removes the marker from the map and from this manager.
	 */
	public void clearItem(MapItem item) {
		CustomAnnotation annotation = annotations.remove(item);
		hiddenItems.remove(item);
		MapRenderer renderer = renderer();
		if (annotation != null && renderer != null) {
			renderer.removeAnnotation(annotation);
			mapView.onNeedsDisplay();
		}
	}

	public void removeMarker(MapItem item) {
		clearItem(item);
	}

	public void clearMarkers() {
		for (MapItem item : new ArrayList<MapItem>(annotations.keySet())) {
			clearItem(item);
		}
	}

	/**
	 * Puts the old marker's place to the new marker.
	 */
	public void replaceItem(MapItem oldItem, MapItem newItem) {
		clearItem(oldItem);
		addItem(newItem);
	}

	/**
	 * Draws the marker again after its icon or texts changed; showInfo opens its callout.
	 */
	public void updateItem(MapItem item, boolean showInfo) {
		item.setSelected(item.isSelected() || showInfo);
		Map<MapItem, CustomAnnotation> rehashed = new LinkedHashMap<MapItem, CustomAnnotation>(annotations);
		annotations.clear();
		annotations.putAll(rehashed);
		clearItem(item);
		addItem(item);
	}

	public void setItemVisible(MapItem item, boolean visible) {
		if (!annotations.containsKey(item)) {
			return;
		}
		CustomAnnotation annotation = annotations.get(item);
		MapRenderer renderer = renderer();
		if (visible) {
			hiddenItems.remove(item);
			if (annotation == null && renderer != null) {
				annotation = createAnnotation(item);
				renderer.addAnnotation(annotation);
				annotations.put(item, annotation);
			}
		} else {
			if (!hiddenItems.contains(item)) {
				hiddenItems.add(item);
			}
			if (annotation != null && renderer != null) {
				renderer.removeAnnotation(annotation);
				annotations.put(item, null);
			}
		}
		if (renderer != null) {
			mapView.onNeedsDisplay();
		}
	}

	/**
	 * Selects or deselects the marker, opening or closing its callout.
	 */
	public void setItemSelected(MapItem item, boolean selected) {
		item.setSelected(selected);
		Annotation annotation = annotations.get(item);
		if (annotation != null) {
			annotation.setSelected(selected);
			annotation.showCallout(selected);
			mapView.onNeedsDisplay();
		}
	}

	/**
	 * Adds the marker and moves the map to it.
	 */
	public void showItem(MapItem item) {
		addItem(item);
		moveTo(item);
	}

	/**
	 * Adds the markers and fits the map to them.
	 */
	public void showItems(List<MapItem> items) {
		for (MapItem item : items) {
			addItem(item);
		}
		fit(items);
	}

	/**
	 * Moves the map to the marker and selects it.
	 */
	public void focusItem(MapItem item) {
		addItem(item);
		moveTo(item);
		setItemSelected(item, true);
	}

	private void moveTo(MapItem item) {
		MapRenderer renderer = renderer();
		if (renderer == null) {
			pendingCamera = new ArrayList<MapItem>();
			pendingCamera.add(item);
		} else {
			renderer.beginAnimations();
			renderer.setWorldCenter(worldPoint(item));
			renderer.commitAnimations(500, 0);
			mapView.onNeedsDisplay();
		}
	}

	private void fit(List<MapItem> items) {
		MapRenderer renderer = renderer();
		if (items == null || items.isEmpty()) {
			return;
		}
		if (renderer == null) {
			pendingCamera = new ArrayList<MapItem>(items);
			return;
		}
		if (items.size() == 1) {
			moveTo(items.get(0));
			return;
		}
		Rect area = null;
		for (MapItem item : items) {
			if (area == null) {
				area = new Rect(item.getX(), item.getY(), item.getX(), item.getY());
			} else {
				area.union(item.getX(), item.getY());
			}
		}
		renderer.fitWorldArea(area);
		mapView.onNeedsDisplay();
	}

	public float getZoom() {
		MapRenderer renderer = renderer();
		return renderer != null ? renderer.getZoomLevel() : zoom;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
		if (mapView != null) {
			mapView.setZoom(zoom);
		}
	}

	/**
	 * Draws a circle of the item's distance (or 100 m) around it.
	 */
	public CircleHolder addCircle(MapItem item) {
		return addOverlay(item, item.getDistance() > 0 ? item.getDistance() : DEFAULT_CIRCLE_RADIUS);
	}

	/**
	 * Draws a circle of radius metres around the item.
	 */
	public CircleHolder addOverlay(MapItem item, double radius) {
		Point[] points = new Point[CIRCLE_SEGMENTS];
		double latRadius = radius / 111000.0d;
		double lonRadius = latRadius / Math.max(0.01d, Math.cos(Math.toRadians(item.getLatitude())));
		for (int i = 0; i < CIRCLE_SEGMENTS; i++) {
			double angle = 2 * Math.PI * i / CIRCLE_SEGMENTS;
			points[i] = new Point((int) Math.round((item.getLongitude() + lonRadius * Math.cos(angle)) * 100000),
					(int) Math.round((item.getLatitude() + latRadius * Math.sin(angle)) * 100000));
		}
		return new CircleHolder(item, radius, addOverlayToMap(points));
	}

	/**
	 * Draws the polygon through the items.
	 */
	public PolygonHolder addPolygon(List<MapItem> items) {
		Point[] points = new Point[items.size()];
		for (int i = 0; i < points.length; i++) {
			points[i] = worldPoint(items.get(i));
		}
		return new PolygonHolder(items, addOverlayToMap(points));
	}

	private Overlay addOverlayToMap(Point[] points) {
		if (points.length == 0) {
			return null;
		}
		PolygonOverlay overlay = new PolygonOverlay(points);
		putOverlay(overlay);
		return overlay;
	}

	private void putOverlay(Overlay overlay) {
		MapRenderer renderer = renderer();
		if (renderer == null) {
			pendingOverlays.add(overlay);
			return;
		}
		renderer.addOverlay(overlay);
		mapView.onNeedsDisplay();
	}

	/**
	 * Draws a line through the options' items with their colour and width, dashed when enabled.
	 */
	public void addPolyline(MapOptions options) {
		List<MapItem> items = options.getItems();
		if (items == null || items.size() < 2) {
			return;
		}
		Point[] points = new Point[items.size()];
		for (int i = 0; i < points.length; i++) {
			points[i] = worldPoint(items.get(i));
		}
		PolylineOverlay line = new PolylineOverlay(points, false);
		line.setColor(options.getMode());
		line.setWidth(options.getZoom());
		line.setStrokeStyle(options.isEnabled() ? 1 : 0);
		putOverlay(line);
	}

	/**
	 * Moves the map so the circle is in view; padding is kept around it in pixels.
	 */
	public void showOverlay(CircleHolder circle, int padding) {
		if (circle == null) {
			return;
		}
		List<MapItem> bounds = new ArrayList<MapItem>();
		double latRadius = circle.radius / 111000.0d;
		bounds.add(new MapItem(circle.center.getLatitude() - latRadius, circle.center.getLongitude() - latRadius));
		bounds.add(new MapItem(circle.center.getLatitude() + latRadius, circle.center.getLongitude() + latRadius));
		fitPadded(bounds, padding);
	}

	/**
	 * Moves the map so the polygon is in view; padding is kept around it in pixels.
	 */
	public void showPolygon(PolygonHolder polygon, int padding) {
		if (polygon != null) {
			fitPadded(polygon.items, padding);
		}
	}

	private void fitPadded(List<MapItem> items, int padding) {
		MapRenderer renderer = renderer();
		if (renderer == null || padding <= 0) {
			fit(items);
			return;
		}
		Rect viewport = renderer.getViewport();
		Rect screen = new Rect(viewport.left + padding, viewport.top + padding, viewport.right - padding,
				viewport.bottom - padding);
		Rect area = null;
		for (MapItem item : items) {
			if (area == null) {
				area = new Rect(item.getX(), item.getY(), item.getX(), item.getY());
			} else {
				area.union(item.getX(), item.getY());
			}
		}
		if (area != null) {
			renderer.fitWorldAreaToRect(area, screen);
			mapView.onNeedsDisplay();
		}
	}

	public void removeOverlay(CircleHolder circle) {
		if (circle != null) {
			removeFromMap(circle.overlay);
		}
	}

	public void removePolygon(PolygonHolder polygon) {
		if (polygon != null) {
			removeFromMap(polygon.overlay);
		}
	}

	private void removeFromMap(Overlay overlay) {
		pendingOverlays.remove(overlay);
		MapRenderer renderer = renderer();
		if (overlay != null && renderer != null) {
			renderer.removeOverlay(overlay);
			mapView.onNeedsDisplay();
		}
	}
}
