package com.ixnofen.soslocation;

import com.talnodex.util.CoordinateConverter.CoordinatePair;

/**
 * Coordinate conversion for the location and map code that works with {latitude, longitude}
 * arrays: GPS (WGS-84) to the map coordinate (GCJ-02), and Baidu's (BD-09) to the map coordinate.
 * The conversions are those of com.talnodex.util.CoordinateConverter.
 */
public class CoordinateConverter {

	/**
	 * GPS (WGS-84) to the map coordinate (GCJ-02), as {latitude, longitude}.
	 */
	public static double[] convert(double latitude, double longitude) {
		CoordinatePair pair = com.talnodex.util.CoordinateConverter.toMapCoordinate(latitude, longitude);
		return new double[] { pair.getLatitude(), pair.getLongitude() };
	}

	/**
	 * Baidu's coordinate (BD-09) to the map coordinate (GCJ-02), as {latitude, longitude}.
	 */
	public static double[] convertFromBaidu(double latitude, double longitude) {
		CoordinatePair pair = com.talnodex.util.CoordinateConverter.fromBaiduCoordinate(latitude, longitude);
		return new double[] { pair.getLatitude(), pair.getLongitude() };
	}
}
