package com.ellaza.poiquery;

public interface ReverseGeocoder$EventHandler 
{
	/**
	 * Receives the geocoder itself, the x and y coordinates, and the userData given to the
	 * constructor.
	 */
	public void onReverseGeoRequest(ReverseGeocoder geocoder, int x, int y, Object userData);
}
