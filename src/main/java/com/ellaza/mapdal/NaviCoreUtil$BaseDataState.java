/*
 * Holds integer codes for the base data state: none, inApk or inCard. Each instance keeps the
 * NaviCoreUtil passed to its constructor.
 */
package com.ellaza.mapdal;

public class NaviCoreUtil$BaseDataState {
	public static final int none = 0;
	public static final int inApk = 1;
	public static final int inCard = 2;

	final NaviCoreUtil naviCoreUtil;

	public NaviCoreUtil$BaseDataState(NaviCoreUtil naviCoreUtil) {
		this.naviCoreUtil = naviCoreUtil;
	}
}
