/*
 * Turns each Baidu location callback into a Message for the owning fetcher's listener. A GPS or
 * network fix is converted to another coordinate system, packed into a BDPointInfo as message
 * 2305, and locating stops. Any other result stops locating with message 2306 only when no network
 * is available. Otherwise locating keeps going and the listener still gets a message whose what is
 * 0.
 */
package com.talnodex.server;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.talnodex.dao.config.BDPointInfo;
import com.talnodex.util.DateFormatHelper;
import com.ixnofen.soslocation.CoordinateConverter;

class BaiduLocationListener implements BDLocationListener {
	final BdPointFetcher owner;

	BaiduLocationListener(BdPointFetcher fetcher) {
		this.owner = fetcher;
	}

	@Override
	public void onReceiveLocation(BDLocation bdLocation) {
		Message msg = new Message();
		int loctype = bdLocation.getLocType();
		// Only these two location types count as a usable fix. Cached or failed results take the
		// else branch.
		boolean isLocation = (loctype == BDLocation.TypeGpsLocation) ||
				(loctype == BDLocation.TypeNetWorkLocation);
		if (isLocation) {
			// transform
			double[] pos = CoordinateConverter.convertFromBaidu(
					bdLocation.getLatitude(), bdLocation.getLongitude());

			msg.what = 2305;
			BDPointInfo info = new BDPointInfo();
			// The converter returns latitude at index 0 and longitude at index 1.
			info.setLongitude(pos[1]);
			info.setLatitude(pos[0]);
			info.setAccuracy(bdLocation.getRadius());
			info.setNetType((loctype == BDLocation.TypeGpsLocation) ? "gps"
					: "network");
			info.setAddress(bdLocation.getAddrStr());
			info.setProvince(bdLocation.getProvince());
			info.setCity(bdLocation.getCity());
			info.setDistrict(bdLocation.getDistrict());
			info.setRoad(bdLocation.getStreet());
			msg.obj = info;
			// Locating stops after the first good fix, so at most one 2305 result is produced per
			// locating run.
			owner.stopLocating();
		} else {
			// 定位失败且无网络时停止定位
			if (!DateFormatHelper.isNetworkAvailable(owner.context)) {
				owner.stopLocating();
				msg.what = 2306;
			}
		}
		// The message is delivered only when a listener is set.
		if (owner.listener != null) {
			owner.listener.onResult(msg);
		}
	}
}
