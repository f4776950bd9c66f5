/*
 * Integer codes naming request kinds; an instance only keeps a reference to its downloader.
 */
package com.ellaza.mapdal;

public class MapURLDownloader$Type {
	public static final int none = 0;
	public static final int map = 1;
	public static final int navi = 2;
	public static final int poiquery = 3;
	final MapURLDownloader outer;

	public MapURLDownloader$Type(MapURLDownloader downloader) {
		outer = downloader;
	}
}
