/*
 * A timer task that ends a location lookup: in state 1 it makes sure lastLocation exists and tags
 * it with satelliteCount. It then posts message 1913 so the handler delivers the location, and
 * cancels the shutdown timer.
 */
package com.ixnofen.soslocation;

import android.os.Bundle;

import java.util.TimerTask;

import com.talnodex.log.Logger;

class LocationUpdateTask extends TimerTask{
	final SosLocationManager manager;
	
	LocationUpdateTask(SosLocationManager locationManager) {
		this.manager = locationManager;
	}
	
	@Override
	public void run() {
		if (manager.state == 1) {
			// With no fix, a location at zero coordinates, stamped with the current time, is
			// reported instead.
			if (manager.lastLocation == null) {
				manager.lastLocation = new SosLocation("badLocation");
				manager.lastLocation.setLatitude(0);
				manager.lastLocation.setLongitude(0);
				manager.lastLocation.setTime(System.currentTimeMillis());
			}
			String provider = manager.lastLocation.getProvider();
			// Offsets mark the source in satelliteCount: 3 satellites with a network fix become
			// 1003, and with a cell fix 103.
			if ("network".equals(provider)) {
				manager.satelliteCount = manager.satelliteCount + 1000;
			} else if ("cell".equals(provider)) {
				manager.satelliteCount = manager.satelliteCount + 100;
			}
			Bundle tmpbundle = new Bundle();
			tmpbundle.putInt("satelliteCount", manager.satelliteCount);
			manager.lastLocation.setExtras(tmpbundle);
			manager.lastLocation.applyExtras();
			Logger.error(
					"SOSLocationService",
					"[locationTimer.schedule old myLoction is:]"
							+ manager.lastLocation);
		}
		manager.handler.sendEmptyMessage(1913);
		manager.shutdownTimer.cancel();
	}
}
