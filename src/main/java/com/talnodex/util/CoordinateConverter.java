package com.talnodex.util;

/**
 * Converts positions between the coordinate systems the app meets: GPS (WGS-84, what the server
 * keeps), the map coordinate GCJ-02 (what the Gaode and Mapbar maps show) and Baidu's BD-09 (what
 * the Baidu map app takes). Positions outside China are the same in GCJ-02 and WGS-84.
 */
public class CoordinateConverter {
	private static final double A = 6378245.0d;
	private static final double EE = 0.00669342162296594323d;
	private static final double X_PI = Math.PI * 3000.0d / 180.0d;

	/**
	 * A latitude and longitude in degrees.
	 */
	public static class CoordinatePair {
		private final double latitude;
		private final double longitude;

		public CoordinatePair(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}
	}

	/**
	 * GPS (WGS-84) to the map coordinate (GCJ-02).
	 */
	public static CoordinatePair convert(double latitude, double longitude) {
		return toMapCoordinate(latitude, longitude);
	}

	/**
	 * GPS (WGS-84) to the map coordinate (GCJ-02).
	 */
	public static CoordinatePair toMapCoordinate(double latitude, double longitude) {
		if (outOfChina(latitude, longitude)) {
			return new CoordinatePair(latitude, longitude);
		}
		double dLat = transformLat(longitude - 105.0d, latitude - 35.0d);
		double dLon = transformLon(longitude - 105.0d, latitude - 35.0d);
		double radLat = latitude / 180.0d * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0d) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLon = (dLon * 180.0d) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new CoordinatePair(latitude + dLat, longitude + dLon);
	}

	/**
	 * GPS (WGS-84) to the Gaode map's coordinate (GCJ-02).
	 */
	public static CoordinatePair toGaodeCoordinate(double latitude, double longitude) {
		return toMapCoordinate(latitude, longitude);
	}

	/**
	 * The map coordinate (GCJ-02) to Baidu's (BD-09).
	 */
	public static CoordinatePair toBaiduCoordinate(double latitude, double longitude) {
		double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002d * Math.sin(latitude * X_PI);
		double theta = Math.atan2(latitude, longitude) + 0.000003d * Math.cos(longitude * X_PI);
		return new CoordinatePair(z * Math.sin(theta) + 0.006d, z * Math.cos(theta) + 0.0065d);
	}

	/**
	 * Baidu's coordinate (BD-09) to the map coordinate (GCJ-02).
	 */
	public static CoordinatePair fromBaiduCoordinate(double latitude, double longitude) {
		double x = longitude - 0.0065d;
		double y = latitude - 0.006d;
		double z = Math.sqrt(x * x + y * y) - 0.00002d * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003d * Math.cos(x * X_PI);
		return new CoordinatePair(z * Math.sin(theta), z * Math.cos(theta));
	}

	private static boolean outOfChina(double latitude, double longitude) {
		return longitude < 72.004d || longitude > 137.8347d || latitude < 0.8293d || latitude > 55.8271d;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0d + 2.0d * x + 3.0d * y + 0.2d * y * y + 0.1d * x * y + 0.2d * Math.sqrt(Math.abs(x));
		ret += (20.0d * Math.sin(6.0d * x * Math.PI) + 20.0d * Math.sin(2.0d * x * Math.PI)) * 2.0d / 3.0d;
		ret += (20.0d * Math.sin(y * Math.PI) + 40.0d * Math.sin(y / 3.0d * Math.PI)) * 2.0d / 3.0d;
		ret += (160.0d * Math.sin(y / 12.0d * Math.PI) + 320.0d * Math.sin(y * Math.PI / 30.0d)) * 2.0d / 3.0d;
		return ret;
	}

	private static double transformLon(double x, double y) {
		double ret = 300.0d + x + 2.0d * y + 0.1d * x * x + 0.1d * x * y + 0.1d * Math.sqrt(Math.abs(x));
		ret += (20.0d * Math.sin(6.0d * x * Math.PI) + 20.0d * Math.sin(2.0d * x * Math.PI)) * 2.0d / 3.0d;
		ret += (20.0d * Math.sin(x * Math.PI) + 40.0d * Math.sin(x / 3.0d * Math.PI)) * 2.0d / 3.0d;
		ret += (150.0d * Math.sin(x / 12.0d * Math.PI) + 300.0d * Math.sin(x / 30.0d * Math.PI)) * 2.0d / 3.0d;
		return ret;
	}
}
