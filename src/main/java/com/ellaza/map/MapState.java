package com.ellaza.map;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * The camera of a MapRenderer as one value: centre in world coordinates, heading, zoom level,
 * elevation, viewport and view shift. MapRenderer.getMapState fills it from native code and
 * setMapState hands its fields back.
 */
public class MapState {
	public Point worldCenter = new Point();
	public float heading;
	public float zoomLevel;
	public float elevation;
	public Rect viewport = new Rect();
	public float viewShift;
}
