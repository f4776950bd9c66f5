package com.talnodex.map;

import com.ellaza.map.Overlay;

import java.util.List;

/**
 * A polygon drawn by MapViewManager.addPolygon through MapItems (the area of a group of markers,
 * a route's outline) with the map overlay that draws it. Given back to showPolygon and
 * removePolygon.
 */
public class PolygonHolder {
	final List<MapItem> items;
	final Overlay overlay;

	PolygonHolder(List<MapItem> items, Overlay overlay) {
		this.items = items;
		this.overlay = overlay;
	}

	public List<MapItem> getItems() {
		return items;
	}
}
