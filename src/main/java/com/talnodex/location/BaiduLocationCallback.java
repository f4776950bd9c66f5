/*
 * Receives each Baidu fix and copies its address, coordinates, source and accuracy radius into the
 * owning provider's fields. It logs a readable summary and then signals the provider's handler. A
 * fix with an address stops the client and posts message 1 so the handler reports the fix. A fix
 * without one stores the failure text as the address and posts message 0, which the handler counts
 * toward its retry limit.
 */
package com.talnodex.location;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class BaiduLocationCallback implements BDLocationListener {
	/**
	 * Provider whose package-private fields and handler this callback writes; it is set once in
	 * the constructor.
	 */
	final BaiduLocationProvider owner;
	BaiduLocationCallback(BaiduLocationProvider owner_) {
		super();
		owner = owner_;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		int i = location.getLocType();
		owner.address = location.getAddrStr();
		owner.latitude = location.getLatitude();
		owner.longitude = location.getLongitude();
		// Only location type 61, the GPS case below, is labelled "gps"; every other type, error
		// types included, is labelled "network".
		owner.provider = i == 61 ? "gps" : "network";
		owner.radius = location.getRadius();
		
		StringBuilder buffer = new StringBuilder(256);
		buffer.append("time : ");
		buffer.append(location.getTime());
		buffer.append("\nerror code : ");
		buffer.append(i);
		buffer.append("\nlatitude : ");
		buffer.append(owner.latitude);
		buffer.append("\nlontitude : ");
		buffer.append(owner.longitude);
		buffer.append("\nradius : ");
		buffer.append(owner.radius);
		switch (location.getLocType()) {
		case BDLocation.TypeGpsLocation://61
			buffer.append("\nspeed : ");
			buffer.append(location.getSpeed());
			buffer.append("\nsatellite : ");
			buffer.append(location.getSatelliteNumber());
			buffer.append("\nheight : ");
			buffer.append(location.getAltitude());
			buffer.append("\ndirection : ");
			buffer.append(location.getDirection());
			buffer.append("\naddr : ");
			buffer.append(location.getAddrStr());
			buffer.append("\ndescribe : ");
			buffer.append("gps定位成功");
			break;
		case BDLocation.TypeOffLineLocation://66
			buffer.append("\ndescribe : ");
			buffer.append(StringResources.getString(R.string.lixiandingweichenggong_lixianding));
			break;
		case BDLocation.TypeServerError://167
			buffer.append("\ndescribe : ");
			buffer.append(StringResources.getString(R.string.fuwuduanwangluodingweishibai_));
			break;
		case BDLocation.TypeNetWorkException://63
			buffer.append("\ndescribe : ");
			buffer.append(StringResources.getString(R.string.wangluobutongdaozhidingweishibai));
			break;
		case BDLocation.TypeCriteriaException://62
			buffer.append("\ndescribe : ");
			buffer.append(StringResources.getString(R.string.wufahuoquyouxiaodingweiyiju));
			break;
		case BDLocation.TypeNetWorkLocation://161
			buffer.append("\naddr : ");
			buffer.append(location.getAddrStr());
			buffer.append("\noperationers : ");
			buffer.append(location.getOperators());
			buffer.append("\ndescribe : ");
			buffer.append(StringResources.getString(R.string.wangluodingweichenggong));
			break;
		default:
			break;
		}

		Log.i(owner.TAG, buffer.toString());
		// The literal string "null" counts as no address, the same as null or empty.
		if (TextUtils.isEmpty(owner.address) || "null".equals(owner.address)) {
			owner.address = BaiduLocationProvider.FAILED_ADDRESS;
			if (owner.handler != null){
				owner.handler.sendEmptyMessage(0);
			}
		}else{
			// stop() removes every pending handler message, so it has to run before message 1 is
			// posted, or the success message would be removed along with the rest.
			owner.stop();
			if (owner.handler != null) {
				owner.handler.sendEmptyMessage(1);
			}
		}
	}
	
}
