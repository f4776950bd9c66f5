/*
 * Two int constants, map 0 and navi 1, plus the stored renderer.
 */
package com.ellaza.map;

public class MapRenderer$RenderMode {
	static public final int map = 0;
	static public final int navi = 1;
	
	final MapRenderer renderer;
	public MapRenderer$RenderMode(MapRenderer renderer) {
		this.renderer = renderer;
	}
}
