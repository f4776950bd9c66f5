/*
 * Holds integer codes for the distance unit mode: none, normal, cvh, or english (miles and feet).
 * Each instance keeps the NaviCoreUtil passed to its constructor.
 */
package com.ellaza.mapdal;

public class NaviCoreUtil$DistanceUnit {
	public static final int none = 0;
	public static final int normal = 1;
	public static final int cvh = 2;
	public static final int english = 3; //英里、英尺

	final NaviCoreUtil naviCoreUtil;

	public NaviCoreUtil$DistanceUnit(NaviCoreUtil naviCoreUtil) {
		this.naviCoreUtil = naviCoreUtil;
	}
}
