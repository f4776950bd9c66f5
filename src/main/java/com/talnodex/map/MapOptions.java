package com.talnodex.map;

import java.util.ArrayList;
import java.util.List;

/**
 * How MapViewManager.addPolyline draws a line through MapItems: its width in pixels (zoom), its
 * colour (mode) and whether it is drawn dashed (enabled; the trajectory map draws the segments
 * between invalid points that way). The setters return the options so they can be chained.
 */
public class MapOptions {
	private float zoom;
	private int mode;
	private boolean enabled;
	private List<MapItem> items = new ArrayList<MapItem>();

	public float getZoom() {
		return zoom;
	}

	public MapOptions setZoom(float zoom) {
		this.zoom = zoom;
		return this;
	}

	public int getMode() {
		return mode;
	}

	public MapOptions setMode(int mode) {
		this.mode = mode;
		return this;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public MapOptions setEnabled(boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public List<MapItem> getItems() {
		return items;
	}

	public MapOptions setItems(List<MapItem> items) {
		this.items = items;
		return this;
	}
}
