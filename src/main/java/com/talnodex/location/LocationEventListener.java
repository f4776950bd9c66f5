package com.talnodex.location;

import android.view.View;

import com.talnodex.map.MapItem;

/**
 * Callbacks of a map shown through MapViewManager. Every method does nothing by default; screens
 * override the ones they need.
 */
public abstract class LocationEventListener {

	/** The map is ready for markers. */
	public void onInitialized() {
	}

	/** The map is ready and locating may start. */
	public void onLocationReady() {
	}

	/** The map has loaded. */
	public void onMapLoaded() {
	}

	/** The map background was tapped; item is the tapped position. */
	public void onMapClick(MapItem item) {
	}

	/** The map background was long-pressed; item is the pressed position. */
	public void onMapLongClick(MapItem item) {
	}

	/** A marker's info window was tapped. */
	public void onInfoWindowClick(MapItem item) {
	}

	/**
	 * A marker was tapped.
	 *
	 * @return true when the click was handled, so the map does nothing more
	 */
	public boolean onMarkerClick(MapItem item) {
		return false;
	}

	/**
	 * The view of a marker's info window, or null for the map's own (title and subtitle).
	 */
	public View getInfoWindow(MapItem item) {
		return null;
	}
}
