package com.ixnofen.soslocation;

/**
 * Location helpers for the map screens.
 */
public class LocationUtils {

	/**
	 * GPS (WGS-84) to the coordinate Google-style maps use in China (GCJ-02, the same as the
	 * Gaode and Mapbar maps), as {latitude, longitude}.
	 */
	public static double[] toGoogleLatLng(double latitude, double longitude) {
		return CoordinateConverter.convert(latitude, longitude);
	}
}
