/*
 * Three int constants, online 0, offline 1 and both 2, plus the renderer given to the constructor.
 */
package com.ellaza.map;

public class MapRenderer$DataMode {
	static public final int online = 0;
	static public final int offline = 1;
	static public final int both = 2;	
	
	final MapRenderer renderer;
	public MapRenderer$DataMode(MapRenderer renderer) {
		this.renderer = renderer;
	}
}
