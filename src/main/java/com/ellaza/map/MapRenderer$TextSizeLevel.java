/*
 * Three size levels whose values, 10, 15 and 20, rise in steps of 5, plus the stored renderer.
 */
package com.ellaza.map;

public class MapRenderer$TextSizeLevel {
	static public final int small = 10;
	static public final int medium = 15;
	static public final int large = 20;
	
	final MapRenderer renderer;
	public MapRenderer$TextSizeLevel(MapRenderer renderer) {
		this.renderer = renderer;
	}
}
