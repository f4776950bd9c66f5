package com.ellaza.poiquery;

public interface PoiQuery$EventHandler 
{
	/**
	 * Called from native code with PoiQuery$Event and PoiQuery$Error codes, plus the userData
	 * passed to the query call.
	 */
	void onPoiQuery(int event, int error, Object userData);
}
