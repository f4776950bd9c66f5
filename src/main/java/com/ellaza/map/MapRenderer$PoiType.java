/*
 * Category flags for points of interest. none is 0, and all is 0xffffffff, which sets every bit
 * and is -1 as an int. Each named category is a single distinct bit, so categories combine with |
 * and are tested with &.
 */
package com.ellaza.map;

	public class MapRenderer$PoiType {
		static public final int none = 0;
		static public final int all = 0xffffffff;
		/**
		 * Example mask: railwayStation | airport | dock = 0x1 | 0x2 | 0x4 = 0x7.
		 */
		static public final int railwayStation = 0x1;	//车站
		static public final int airport = 0x2;			//机场
		static public final int dock = 0x4;				//码头
		static public final int community = 0x10;		//小区
		static public final int subwayStation = 0x8;	//地铁车站
		static public final int school = 0x20;			//学校
		static public final int hospital = 0x40;		//医院
		static public final int park = 0x80;			//公园
		static public final int hotel = 0x100;			//商务宾馆
		static public final int seeingSite = 0x200;		//旅游景点
		static public final int toilet = 0x400;			//公共厕所
		static public final int gasStation = 0x800;		//加油站
		static public final int parkingLot = 0x1000;	//停车场
		static public final int trafficLight = 0x2000;	//红绿灯
		static public final int bank = 0x8000;			//银行
		static public final int chinaPost = 0x10000;	//邮政局
		static public final int McDonald = 0x20000;		//麦当劳
		static public final int KFC = 0x40000;			//肯德基
		static public final int subwayExit = 0x80000;
		static public final int others = 0x100000;		//其他poi
		
		final MapRenderer renderer;
		public MapRenderer$PoiType(MapRenderer renderer) {
			this.renderer = renderer;
		}
}
