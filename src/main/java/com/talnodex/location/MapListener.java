package com.talnodex.location;

import com.talnodex.map.MapPoint;

/**
 * Callbacks of a map shown through MapController. Every method does nothing by default; screens
 * override the ones they need.
 *
 * @param <T> the type of the data attached to the map's points
 */
public abstract class MapListener<T> {

	/** The map view exists and markers may be added. */
	public void onMapReady() {
	}

	/** The map has loaded. */
	public void onMapLoaded() {
	}

	/** The map is ready and locating may start. */
	public void onLocationReady() {
	}

	/** The map background was tapped. */
	public void onMapClick() {
	}

	/** The map moved; center is its new centre. */
	public void onMapChanged(MapPoint<T> center) {
	}

	/** A point's info window was tapped. */
	public void onPointClick(MapPoint<T> point) {
	}

	/**
	 * A marker was tapped.
	 *
	 * @return true when the click was handled, so the map does nothing more
	 */
	public boolean onMarkerClick(MapPoint<T> point) {
		return false;
	}

	/** A place search (MapController.searchPlace) finished; succ tells whether a place was found. */
	public void onFinished(boolean succ) {
	}
}
