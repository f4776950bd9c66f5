/*
 * Int codes for query parameter types, in a general group, an offline group and an online group;
 * the values run from 1 to 18 with no gaps or duplicates, and instances only hold a PoiQuery.
 */
package com.ellaza.poiquery;

public class PoiQuery$PoiQueryParamsType 
{
	public static final int pageSize = 1;
	
	public static final int offlineMemorySize = 2;
	public static final int offlineMaxResultNumber = 3;
	public static final int offlineRange = 4;
	public static final int offlineMaxOrthogonalDistance = 5;
	public static final int offlineMaxQueryDistance = 6;

	public static final int onlineMg = 8;
	/**
	 * onlineRange is 7 although it is declared after onlineMg, so the online group spans 7 to 16
	 * by value but not in source order.
	 */
	public static final int onlineRange = 7;
	public static final int onlinePp = 9;
	public static final int onlineVer = 10;
	public static final int onlineMe = 11;
	public static final int onlineSbp = 12;
	public static final int onlineQas = 13;
	public static final int onlineSs = 14;
	public static final int onlineIsf = 15;
	public static final int onlineNavipoi = 16;

	public static final int onlineAddress = 17;		///< 输入地址时标记
	public static final int onlineStr = 18;			///< 交叉位置和公交时标记
	
	final PoiQuery query;
	
	public PoiQuery$PoiQueryParamsType(PoiQuery query) {
		this.query = query;
	}
}
