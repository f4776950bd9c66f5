/*
 * Message payload pairing a request with the downloader that handles it; CallbackTask sets both
 * downloader fields to the same instance.
 */
package com.ellaza.mapdal;

class MapURLDownloader$WGetHandlerData {
	final MapURLDownloader outer;
	public MapURLDownloader downloader;
	public MapURLDownloader$RequestData requestData;

	public MapURLDownloader$WGetHandlerData(MapURLDownloader outer,
			MapURLDownloader downloader,
			MapURLDownloader$RequestData requestData) {
		this.outer = outer;
		this.downloader = downloader;
		this.requestData = requestData;
	}
}
