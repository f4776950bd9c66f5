package com.talnodex.map;

import java.util.ArrayList;
import java.util.List;

/**
 * A line for MapController to draw through MapPoints (a visit route): colour, width in pixels and
 * whether it is drawn dashed or dotted. The setters return the line so they can be chained.
 */
public class MapPolyline {
	private int color;
	private float width;
	private boolean dashed;
	private boolean dotted;
	private List<MapPoint> points = new ArrayList<MapPoint>();

	public int getColor() {
		return color;
	}

	public MapPolyline setColor(int color) {
		this.color = color;
		return this;
	}

	public float getWidth() {
		return width;
	}

	public MapPolyline setWidth(float width) {
		this.width = width;
		return this;
	}

	public boolean isDashed() {
		return dashed;
	}

	public MapPolyline setDashed(boolean dashed) {
		this.dashed = dashed;
		return this;
	}

	public boolean isDotted() {
		return dotted;
	}

	public MapPolyline setDotted(boolean dotted) {
		this.dotted = dotted;
		return this;
	}

	public List<MapPoint> getPoints() {
		return points;
	}

	public MapPolyline setPoints(List<MapPoint> points) {
		this.points = points;
		return this;
	}
}
