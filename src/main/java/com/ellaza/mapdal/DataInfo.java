package com.ellaza.mapdal;

/**
 * What the licence says about one data set: its name and permission state. Native code fills it in
 * Auth.getDataInfo and Auth.getAllDataInfo.
 */
public class DataInfo {
	public String name;
	public int permissionState;
}
