/*
 * Reverse geocoding error codes 0 to 5; netError is 4 and noPermission is 5, each one below its
 * PoiQuery$Error counterpart.
 */
package com.ellaza.poiquery;

public class ReverseGeocoder$Error 
{
	public final static int none = 0;
	public final static int canceled = 1;
	public final static int noResult = 2;
	public final static int noData = 3;
	public final static int netError = 4;
	public static final int noPermission = 5;
	
	final ReverseGeocoder geocoder;

	public ReverseGeocoder$Error(ReverseGeocoder geocoder) {
		this.geocoder = geocoder;
	}
}
