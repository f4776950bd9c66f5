package com.ellaza.poiquery;

/**
 * Error codes passed as the error argument of PoiQuery.EventHandler.onPoiQuery. The numbering
 * differs from ReverseGeocoder$Error (netError is 5 here, 4 there).
 */
public class PoiQuery$Error 
{
	public final static int none = 0;
	public final static int canceled = 1;
	public final static int noResult = 2;
	public final static int noData = 3;
	public final static int notSupport = 4;
	public final static int netError = 5;
	public static final int noPermission = 6;

	final PoiQuery query;

	public PoiQuery$Error(PoiQuery query) {
		this.query = query;
	}
}
