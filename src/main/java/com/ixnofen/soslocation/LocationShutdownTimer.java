/*
 * A Timer whose cancel tears down a location request: it unregisters each enabled provider's
 * listener from the shared manager, stops baiduClient and clears those fields, then resets and
 * finishes the manager. LocationUpdateTask calls cancel right after posting the result, so
 * teardown follows delivery.
 */
package com.ixnofen.soslocation;

import java.util.Timer;

import com.talnodex.log.Logger;

class LocationShutdownTimer extends Timer{
	final SosLocationManager manager;
	
	LocationShutdownTimer(SosLocationManager l) {
		this.manager = l;
	}
	
	@Override
	public void cancel() {
		super.cancel();
		if(manager.gpsEnabled){
			if (manager.gpsListener != null) {
				manager.locationManager.removeUpdates(manager.gpsListener);
				// Nulling the listener stops a repeated cancel from removing it a second time.
				manager.gpsListener = null;
				Logger.info("SOSLocationService",
						"[removeUpdates cancel gps]");
			}
		}
		if(manager.networkEnabled){
			if (manager.networkListener != null) {
				manager.locationManager.removeUpdates(manager.networkListener);
				manager.networkListener = null;
				Logger.info("SOSLocationService",
						"[removeUpdates cancel network]");
			}
		}
		if(manager.baiduEnabled){
			if (manager.baiduClient != null && manager.baiduListener != null) {
				// A failure here is only logged, so reset and finish still run.
				try {
					manager.baiduClient.unRegisterLocationListener(manager.baiduListener);
					manager.baiduClient.stop();
					manager.baiduClient = null;
					manager.baiduListener = null;
					Logger.info("SOSLocationService", "[mbdLocationClient stop()]");
				} catch (Exception e) {
					Logger.error("SOSLocationService", e.getMessage());
				}
			}
		}
		manager.reset();
		Logger.info("SOSLocationService", "[Timer cancel]");
		manager.finish();
	}
}
