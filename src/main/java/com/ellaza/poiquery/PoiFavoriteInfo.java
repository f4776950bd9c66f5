package com.ellaza.poiquery;

import android.graphics.Point;

/**
 * One PoiQuery result: the POI (name, address, world position with coordinates in 1/100000
 * degree) and its distance in metres from the query centre.
 */
public class PoiFavoriteInfo {
	/**
	 * The POI itself.
	 */
	public static class FavoritePoi {
		public String name;
		public String address;
		public Point pos = new Point();
	}

	public FavoritePoi fav = new FavoritePoi();
	public int distance;
}
