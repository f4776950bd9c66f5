/*
 * Keyword kinds are normal 0 and nearby 1; classifyKeyword returns 0 before init.
 */
package com.ellaza.poiquery;

public class PoiQuery$KeywordType 
{
	public static final int normal = 0;
	public static final int nearby = 1;
	
	final PoiQuery query;
	
	public PoiQuery$KeywordType(PoiQuery query) {
		this.query = query;
	}
}
