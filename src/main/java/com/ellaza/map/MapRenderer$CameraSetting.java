/*
 * Eight int flags, each a distinct bit from 1 << 0 to 1 << 7, so any set of them can be OR-ed into
 * one mask and tested with &. For example, worldCenter | heading is 1 + 4 = 5.
 */
package com.ellaza.map;

public class MapRenderer$CameraSetting {
	static public final int worldCenter = 1 << 0;
	static public final int scale = 1 << 1;
	static public final int heading = 1 << 2;
	static public final int elevation = 1 << 3;
	static public final int viewport = 1 << 4;
	static public final int viewShift = 1 << 5;
	static public final int DpiFactor = 1 << 6;
	static public final int zoomLevel = 1 << 7;
	
	final MapRenderer renderer;
	public MapRenderer$CameraSetting(MapRenderer renderer) {
		this.renderer = renderer;
	}
}
