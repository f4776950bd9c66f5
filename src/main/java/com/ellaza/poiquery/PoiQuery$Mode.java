/*
 * Modes are online 0 and offline 1; PoiQuery.getMode returns 0 before init.
 */
package com.ellaza.poiquery;

public class PoiQuery$Mode 
{
	public static final int online = 0;
	public static final int offline = 1;
	
	final PoiQuery query;
	
	public PoiQuery$Mode(PoiQuery query) {
		this.query = query;
	}
}
