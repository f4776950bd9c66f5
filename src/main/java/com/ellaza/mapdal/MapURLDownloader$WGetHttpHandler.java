/*
 * An HttpHandler built from urlStr that also stores a separate url string and a user data value
 * for use when the response arrives.
 */
package com.ellaza.mapdal;

import android.content.Context;

import com.ellaza.android.net.HttpHandler;

class MapURLDownloader$WGetHttpHandler extends HttpHandler {
	final MapURLDownloader outer;
	public String url = null;
	public long userData;

	public MapURLDownloader$WGetHttpHandler(MapURLDownloader downloader,
			String urlStr, String url, long userData, Context context) {
		super(urlStr, context);
		outer = downloader;
		this.url = url;
		this.userData = userData;
	}
}
