/*
 * Holds one download request's URL, user data value, POST body, cache tag and cache setting, which
 * CallbackTask and WGetHandler pass along unchanged.
 */
package com.ellaza.mapdal;

class MapURLDownloader$RequestData {
	final MapURLDownloader outer;
	public String url;
	public long userData;
	public byte[] postData;
	public String tag;
	public int cache;

	public MapURLDownloader$RequestData(MapURLDownloader downloader,
			String url, long userData, byte[] postData, String tag,
			int cache) {
		outer = downloader;
		this.url = url;
		this.userData = userData;
		this.postData = postData;
		this.tag = tag;
		this.cache = cache;
	}
}
