/*
 * Modes are online 0 and offline 1; ReverseGeocoder.getMode returns 0 without a native handle.
 */
package com.ellaza.poiquery;

public class ReverseGeocoder$Mode 
{
	public static final int online = 0;
	public static final int offline = 1;

	final ReverseGeocoder geocoder;

	public ReverseGeocoder$Mode(ReverseGeocoder geocoder) {
		this.geocoder = geocoder;
	}
}
