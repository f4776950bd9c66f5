package com.ellaza.poiquery;

/**
 * The address found for a point by ReverseGeocoder: city, district (area), nearest road and the
 * point's direction from it, and the nearest POI's name and address. Callers build the display
 * address from the POI address, or from city + area + road + direction when that is empty.
 */
public class ReverseGeocoderDetail {
	public String city;
	public String area;
	public String roadName;
	public String roadDirection;
	public String poiName;
	public String poiAddress;
}
