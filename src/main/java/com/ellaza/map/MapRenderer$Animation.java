/*
 * Holds two int constants, linear (0) and flyOver (1), plus the renderer passed to its
 * constructor.
 */
package com.ellaza.map;

public class MapRenderer$Animation {
	static public final int linear = 0;
	static public final int flyOver = 1;
	
	final MapRenderer renderer;
	public MapRenderer$Animation(MapRenderer renderer) {
		this.renderer = renderer;
	}
}
