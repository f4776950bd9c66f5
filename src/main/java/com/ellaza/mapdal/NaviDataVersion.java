package com.ellaza.mapdal;

/**
 * Version of a navigation data set: its name and a three-part version number. Auth passes an empty
 * one to native code, which fills it with the newest data version the licence allows.
 */
public class NaviDataVersion {
	public String name;
	public int major;
	public int minor;
	public int build;

	public NaviDataVersion(String name, int major, int minor, int build) {
		this.name = name;
		this.major = major;
		this.minor = minor;
		this.build = build;
	}
}
