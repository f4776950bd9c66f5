/*
 * Thin static wrappers over native navigation-core routines. They unpack Point and DateTime fields
 * into primitive arguments for the native code. They also turn the core's sentinel results into
 * null: an empty KCode string, or a point at the invalid marker. The invalid marker is a point
 * whose x and y both equal Integer.MAX_VALUE; isInvalidPoint and invalidatePoint are the only code
 * that tests or sets it. Every method dereferences its Point or String argument directly, so a
 * null point throws NullPointerException. The exceptions are isNight and
 * getSunriseSunsetTimeOfDay, which check for null first.
 */
package com.ellaza.mapdal;

import android.graphics.Point;
import android.text.TextUtils;

/**
 * 与导航核心层相关的工具类，如计算两点的距离
 */
public class NaviCoreUtil {
	/** 任意角度 */
	public static final int JUST_ANY_ANGLE = Short.MAX_VALUE;
	
	private static final String TAG = "[NaviCoreUtil]";

	/**
	 * 计算两点间的距离
	 * @param start 起点
	 * @param end 终点
	 * @return 两点间的距离
	 */
	public static int distance(Point start, Point end) {
		// Coordinates are passed unchanged as ints, so the result is in whatever unit the native
		// routine uses.
		return nativeDistance(start.x, start.y, end.x, end.y);
	}

	/**
	 * 对坐标点进行加密转换
	 * @param gpsPoint 原始坐标
	 * @return 转换后的坐标
	 */
	public static Point encryptPoint(Point gpsPoint) {
		return nativeEncryptPoint(gpsPoint.x, gpsPoint.y);
	}


	/** 是否为非法的点 */
	public static boolean isInvalidPoint(Point point) {
		// Both coordinates must match the marker; a point with only x at Integer.MAX_VALUE still
		// counts as valid.
		return point.x == Integer.MAX_VALUE && point.y == Integer.MAX_VALUE;
	}

	/** 使点非法 */
	public static void invalidatePoint(Point point) {
		// Sets the same pair of values that isInvalidPoint tests for, so the two methods stay in
		// step.
		point.x = Integer.MAX_VALUE;
		point.y = Integer.MAX_VALUE;
	}

	/**
	 * 坐标转KCode
	 * @param point 坐标点
	 * @return KCode，为空时返回null
	 */
	public static String point2KCode(Point point) {
		String kcode = nativePoint2KCode(point.x, point.y);
		// TextUtils.isEmpty covers both null and the empty string, so callers only ever have to
		// test the result for null.
		if (TextUtils.isEmpty(kcode)) {
			return null;
		}
		return kcode;
	}
	
	/**
	 * KCode转坐标
	 * @param kcode KCode
	 * @return 坐标点，非法时返回null
	 */
	public static Point kcode2Point(String kcode) {
		Point p = nativeKCode2Point(kcode);
		// The native code reports an unparsable KCode by returning the invalid-marker point, which
		// becomes null here.
		if (isInvalidPoint(p)) {
			return null;
		}
		return p;
	}
	
	/**
	 * 判断是否是夜晚了
	 * @param dateTime 时间，为null时返回false
	 * @param pt 位置信息，为null时返回false
	 * @return true：夜晚，false：白天或其他情况
	 */
	public static boolean isNight(DateTime dateTime, Point pt) {
		if (dateTime != null && pt != null) {
			// The time fields and the point's x and y are passed through one-to-one; the native
			// side decides day or night for that place and time.
			return nativeIsNight(dateTime.hours, dateTime.minutes, dateTime.seconds, dateTime.year, dateTime.month, dateTime.day, pt.x, pt.y);
		}
		return false;
	}
	
	/**
	 * 得到某天的日出和日落时间
	 * @param dateTime 时间，为null时返回null
	 * @param pt 位置信息，为null时返回null
	 * @return 某天的日出和日落时间
	 */
	public static DateTime[] getSunriseSunsetTimeOfDay(DateTime dateTime, Point pt) {
		if (dateTime != null && pt != null) {
			// Returns whatever array the native routine builds; this method neither checks nor
			// copies it.
			return nativeGetSunriseSunsetTimeOfDay(dateTime.hours, dateTime.minutes, dateTime.seconds, dateTime.year, dateTime.month, dateTime.day, pt.x, pt.y);
		}
		return null;
	}
	
	/**
	 * Returns a raw int from the native layer with no mapping on the Java side.
	 */
	public native static int getBaseDataState();
	/**
	 * 两点间的距离转换成字符串
	 * @return 两点间的距离描述信息
	 */
	public native static DistanceStringInfo distance2String(int meter, int count, boolean unit);
	
	/******************************************** Native Methods ************************************************/
	
	private native static int nativeDistance(int startx, int starty, int endx, int endy);
	private native static Point nativeEncryptPoint(int x, int y);
	private native static String nativePoint2KCode(int x, int y);
	private native static Point nativeKCode2Point(String kcode);
	private native static boolean nativeIsNight(short hour, short min, short sec, short year, short month, short day, int x, int y);
	private native static DateTime[] nativeGetSunriseSunsetTimeOfDay(short hour, short min, short sec, short year, short month, short day, int x, int y);
}
