/*
 * Host kind codes 1 to 3 (query, nearby, along route); instances only hold a PoiQuery.
 */
package com.ellaza.poiquery;

public class PoiQuery$HostType 
{
	public static final int query = 1;			///< 查询
	public static final int nearby = 2;			///< 附近
	public static final int alongRoute = 3;		///< 沿途

	final PoiQuery poiQuery;

	public PoiQuery$HostType(PoiQuery query) {
		this.poiQuery = query;
	}
}
