/*
 * Provider codes 1 and 2 as ints, plus the renderer given to the constructor.
 */
package com.ellaza.map;

public class MapRenderer$SatellitePicProvider {
	static public final int Default = 1;
	static public final int Bing = 2;
	
	final MapRenderer renderer;
	public MapRenderer$SatellitePicProvider(MapRenderer renderer) {
		this.renderer = renderer;
	}
}
