package com.talnodex.location;

import com.talnodex.dao.PointInfo;

import java.util.List;

/**
 * A source of positions and place searches (Baidu or Gaode). Results come back through the
 * LocationCallback set with setListener.
 */
public interface LocationProvider {

	void setListener(LocationCallback listener);

	/** Starts locating; each fix is reported with onLocationFound. */
	void start();

	/** Stops locating and drops pending searches. */
	void stop();

	/** Looks up the address of the location; reported with onGeocodeFound or onGeocodeFailed. */
	void reverseGeocode(Location location);

	/** Searches the places around the location; reported with onPoiListFound or onPoiFailed. */
	void searchNearby(Location location);

	/** Looks up the position of an address in a city; reported with onPoiFound or onPoiFailed. */
	void geocode(String address, String city);

	/** Searches places by keyword in a city. */
	List<PointInfo> searchPoi(String keyword, String city);
}
