/*
 * Unpacks each AMap fix for GaodeLocationProvider. It feeds the map listener first, then builds a
 * Location with x and y scaled by 100000 for the provider's callback. Fixes that carry an error
 * code become onLocationFailed.
 */
package com.talnodex.location;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

/**
 * Hands Gaode fixes to the map's listener given to activate, and turns them into Location
 * objects for the provider's listener.
 */
class GaodeLocationListener implements AMapLocationListener {

	final GaodeLocationProvider owner;
	GaodeLocationListener(GaodeLocationProvider owner_) {
		super();
		owner = owner_;
	}
	
	@Override
	public void onLocationChanged(AMapLocation aLocation) {
		// A null fix is ignored entirely.
		if (aLocation != null) {
			// Error code 0 means success; any other code is logged together with its info and
			// reported as a failure.
			if (aLocation.getErrorCode() == 0) {
				Log.d("gaode@@@@LocationGaode", aLocation.getAddress()
						+ aLocation.getPoiName()
						+ aLocation.toStr());
				if (owner.mapListener != null) {
					owner.mapListener.onLocationChanged(aLocation);
				}
				if (owner.listener != null) {
					Location location = new Location();
					location.setLatitude(aLocation.getLatitude());
					location.setLongitude(aLocation.getLongitude());
					location.setLocationType(aLocation.getLocationType() + "");
					location.setAddress(aLocation.getAddress());
					location.setX((int) (aLocation.getLongitude() * 100000));
					location.setY((int) (aLocation.getLatitude() * 100000));
					location.setProvince(aLocation.getProvince());
					location.setCity(aLocation.getCity());
					location.setDistrict(aLocation.getDistrict());
					owner.listener.onLocationFound(location);
					// The client stops after the first delivered fix unless continuous is set.
					// With no listener set, a successful fix does not stop the client, although a
					// failed one does.
					if (!owner.continuous) {
						owner.stop();
					}
				}
			} else {
				Log.e("AmapErr", StringResources.getString(R.string.dingweishibai_)
						+ aLocation.getErrorCode() + ": "
						+ aLocation.getErrorInfo());
				if (owner.listener != null) {
					owner.listener.onLocationFailed();
				}
				if (!owner.continuous) {
					owner.stop();
				}
			}
		}
	}

}
