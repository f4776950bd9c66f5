/*
 * Callback given to nativeAlloc; it carries only the requested x and y.
 */
package com.ellaza.poiquery;

interface ReverseGeocoder$InternalEventHandler 
{
	void onReverseGeoRequest(int x, int y);
}
