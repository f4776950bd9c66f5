package com.talnodex.map;

import com.ellaza.map.Overlay;

/**
 * A circle drawn by MapViewManager.addOverlay (an accuracy or card radius around a point): its
 * centre, its radius in metres and the map overlay that draws it. Given back to showOverlay and
 * removeOverlay.
 */
public class CircleHolder {
	final MapItem center;
	final double radius;
	final Overlay overlay;

	CircleHolder(MapItem center, double radius, Overlay overlay) {
		this.center = center;
		this.radius = radius;
		this.overlay = overlay;
	}

	public MapItem getCenter() {
		return center;
	}

	public double getRadius() {
		return radius;
	}
}
