/*
 * Zoom bands that PoiOverlay derives from the map renderer's zoom level.
 */
package com.talnodex.customer.view;

public enum MapLevel {
	/**
	 * UNKNOWN means no renderer, QUXIAN means zoom below 9.5, and CITY means any other zoom.
	 */
	UNKNOWN,CITY,QUXIAN
}
