/*
 * Callbacks through which a location provider hands back fixes, geocodes, POI lists or single
 * POIs, and failure or error messages to its user.
 */
package com.talnodex.location;

import com.talnodex.dao.PointInfo;

import java.util.List;

public interface LocationCallback {
	
	void onLocationFound(Location location);
	void onLocationFailed();
	
	void onGeocodeFound(Location location);
	void onGeocodeFailed(String errorMessage);
	
	void onPoiListFound(List<PointInfo> poiList);
	void onPoiFound(Location location);
	void onPoiFailed(String errorMessage);
	
	void onErrorCode(int errorCode);
	void onErrorMessage(String errorMessage);

}
