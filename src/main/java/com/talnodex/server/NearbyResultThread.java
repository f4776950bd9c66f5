/*
 * Reads the current page of the last POI query off the calling thread and converts each hit into a
 * PointInfo appended to NearbyPoiSearch.results. It then either finishes the search or chains the
 * next category through the owner.
 */
package com.talnodex.server;

import android.os.Message;

import com.talnodex.dao.PointInfo;
import com.ellaza.poiquery.PoiFavoriteInfo;

class NearbyResultThread extends Thread {
	final NearbyPoiSearch owner;

	NearbyResultThread(NearbyPoiSearch owner) {
		super();
		this.owner = owner;
	}

	public void run() {
		if (owner.poiQuery.getResultNumber() != 0) {
			// Both page indexes are inclusive. Only the current result page is read, and entries
			// that come back null are skipped.
			int index1 = owner.poiQuery.getCurrentPageFirstResultIndex();
			int index2 = owner.poiQuery.getCurrentPageLastResultIndex();
			for (int i = index1; i <= index2; i++) {
				PoiFavoriteInfo poFavoriteInfo = owner.poiQuery.getResultAsPoiFavoriteInfo(i);
				if (poFavoriteInfo != null) {
					PointInfo infor = new PointInfo();
					infor.setPoiName(poFavoriteInfo.fav.name);
					String strRegion = owner.getRegionName(poFavoriteInfo.fav.pos);
					// The region prefix from getRegionName is added only when the address does not
					// already contain it. An empty region name is always contained, so the address
					// is then kept as it is.
					if(poFavoriteInfo.fav.address.contains(strRegion))
					{
						infor.setAddress(poFavoriteInfo.fav.address);
					}
					else
					{
						infor.setAddress(strRegion + poFavoriteInfo.fav.address);
					}
					infor.setDistance(poFavoriteInfo.distance);
					// Integer map coordinates are divided by 100000.0f to fill longitude (x) and
					// latitude (y).
					infor.setLongitude((float) poFavoriteInfo.fav.pos.x / 100000.0f);
					infor.setLatitude((float) poFavoriteInfo.fav.pos.y / 100000.0f);

					owner.results.add(infor);
				}
			}
		}
		// Unlike notifyResult, this path always sends what 10009 with the list, even when
		// filtering leaves it empty.
		if (owner.categoryIndex >= NearbyPoiSearch.categories.length) {

			owner.sortAndFilterResults();

			Message msg = new Message();
			msg.obj = owner.results;
			msg.what = 10009;
			if (owner.listener != null) {
				owner.listener.onResult(msg);
			}
		} else {
			owner.queryNextCategory(owner.center);
		}
	}

}
