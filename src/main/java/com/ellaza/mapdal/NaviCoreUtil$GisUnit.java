/*
 * Holds integer codes for the units in the extended distance unit list, from 0 for none up to 4
 * for feet. Each instance keeps the NaviCoreUtil passed to its constructor.
 */
package com.ellaza.mapdal;

/**
 * 距离单位扩展<br/>
 * 0 - 无<br/>
 * 1 - 米 <br/>
 * 2 - 千米<br/>
 * 3 - 英里<br/>
 * 4 - 英尺
 */
public class NaviCoreUtil$GisUnit {
	public static final int none = 0;
	public static final int m = 1;
	public static final int km = 2;
	public static final int mi = 3;
	public static final int ft = 4;

	final NaviCoreUtil naviCoreUtil;

	public NaviCoreUtil$GisUnit(NaviCoreUtil naviCoreUtil) {
		this.naviCoreUtil = naviCoreUtil;
	}
}
