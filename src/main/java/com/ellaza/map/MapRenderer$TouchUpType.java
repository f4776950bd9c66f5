/*
 * Three int codes, others 0, singleClicked 1 and doubleClicked 2, plus the renderer given to the
 * constructor.
 */
package com.ellaza.map;

public class MapRenderer$TouchUpType {
	static public final int others = 0;
	static public final int singleClicked = 1;	
	static public final int doubleClicked = 2;			
	
	final MapRenderer renderer;
	public MapRenderer$TouchUpType(MapRenderer renderer) {
		this.renderer = renderer;
	}
}
