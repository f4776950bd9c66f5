/*
 * Seven consecutive int codes, 0 to 6, naming the data URL kinds, plus the renderer passed to the
 * constructor.
 */
package com.ellaza.map;

//地图URL类型定义
	public class MapRenderer$UrlType {
		static public final int basicMap = 0;
		static public final int tmcRoadShape = 1;
		static public final int model3d = 2;
		static public final int panorama = 3;
		static public final int tmcTraffic = 4;
		static public final int tmcProvinceList = 5;
		static public final int satellite = 6;
		
		final MapRenderer renderer;
		public MapRenderer$UrlType(MapRenderer renderer) {
			this.renderer = renderer;
		}
}
