/*
 * Reverse geocoding event codes; succ is 2 and failed is 3, swapped relative to PoiQuery$Event.
 */
package com.ellaza.poiquery;

public class ReverseGeocoder$Event 
{
	public final static int none = 0;
	public static final int start = 1;
	public static final int succ = 2;
	public static final int failed = 3;

	final ReverseGeocoder geocoder;

	public ReverseGeocoder$Event(ReverseGeocoder geocoder) {
		this.geocoder = geocoder;
	}
}
