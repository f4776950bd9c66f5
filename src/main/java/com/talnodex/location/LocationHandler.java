/*
 * Processes the Baidu provider's messages on its looper. Fix messages become retries, success
 * reports or failure reports, and search messages become POI, POI list or error reports. Along the
 * way it rewrites the provider's address field from reverse-geocode details.
 */
package com.talnodex.location;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.talnodex.StringResources;
import com.talnodex.dao.PointInfo;
import com.talnodex.waiqin.R;
import com.ellaza.poiquery.ReverseGeocoderDetail;

import java.util.ArrayList;

class LocationHandler extends Handler {
	private ArrayList<PointInfo> poiList = new ArrayList<PointInfo>();
	private String poiName;
	
	
	final BaiduLocationProvider owner;
	LocationHandler(BaiduLocationProvider owner_) {
		super();
		owner = owner_;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// retryCount starts at 1, so the first fix without an address brings it to 2 and
			// locating continues; the second brings it to 3, which stops locating and reports
			// failure.
			owner.retryCount++;
			if(owner.retryCount > 2){
				Log.i(owner.TAG, "trying to location is out of limit");
				
				owner.stopLocation();
				owner.reportFailure();
			}
			break;
		case 1:
			Log.i(owner.TAG, "location success");
			owner.reportLocation();
			owner.stopLocation();
			break;
		case 10003:
			ReverseGeocoderDetail detail = (ReverseGeocoderDetail) msg.obj;
			// A blank POI address is replaced by city, area, road name and direction joined
			// without spaces. Otherwise the region name for the current fix is prefixed unless the
			// address already contains it; for example, region "A" and address "B Road" give "AB
			// Road".
			if (TextUtils.isEmpty(detail.poiAddress.trim())){
				owner.address = detail.city+detail.area+detail.roadName+detail.roadDirection;
			}else{
				owner.address = detail.poiAddress;
				String regionName = owner.searchManager.getRegionName(new Point((int)(owner.longitude*100000), (int)(owner.latitude*100000)));
				if(!owner.address.contains(regionName)){
					owner.address = regionName+owner.address;
				}
			}
			this.poiName = detail.poiName;
			// The reverse-geocoded point becomes the selected POI at distance 0, placed at the
			// last fix's coordinates.
			PointInfo centerPoi = new PointInfo();
			centerPoi.setLongitude(owner.longitude);
			centerPoi.setLatitude(owner.latitude);
			centerPoi.setDistance(0);
			centerPoi.setAddress(owner.address);
			centerPoi.setPoiName(this.poiName);
			owner.searchManager.setSelectedPoint(centerPoi);
			owner.reportPoi(centerPoi);
			break;
		case 10009:
			poiList = (ArrayList<PointInfo>) msg.obj;
			owner.reportPoiList(poiList);
			break;
		case 10010:
			owner.reportPoiFailure();
			break;
		case 10012:
			{
				// search failed
				String msgstr = (String) msg.obj;
				if (TextUtils.isEmpty(msgstr)) {
					msgstr = StringResources.getString(R.string.dilimingchenghuoqushibai);
				}
				owner.reportError(msgstr);
			}
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}

}
