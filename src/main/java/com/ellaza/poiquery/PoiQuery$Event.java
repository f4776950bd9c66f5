/*
 * Int codes for query events: none, start, failed, succ, and per-page loaded or failed; instances
 * only hold a PoiQuery.
 */
package com.ellaza.poiquery;

public class PoiQuery$Event 
{
	public final static int none = 0;
	public static final int start = 1;
	public static final int failed = 2;
	public static final int succ = 3;
	public static final int pageLoaded = 4;
	public static final int pageFailed = 5;

	final PoiQuery query;

	public PoiQuery$Event(PoiQuery query) {
		this.query = query;
	}
}
