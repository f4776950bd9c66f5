/*
 * Three int levels numbered upward from 1, low to high, plus the renderer given to the
 * constructor.
 */
package com.ellaza.map;

public class MapRenderer$RenderQuality {
	static public final int low = 1;			
	static public final int medium = 2;			
	static public final int high = 3;	
	
	final MapRenderer renderer;
	public MapRenderer$RenderQuality(MapRenderer renderer) {
		this.renderer = renderer;
	}
}
