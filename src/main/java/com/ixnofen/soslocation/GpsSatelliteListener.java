/*
 * Recounts the satellites whose signal-to-noise ratio is not at or below zero on each GPS status
 * event, storing the total in the manager's shared satelliteCount.
 */
package com.ixnofen.soslocation;

import android.location.GpsSatellite;
import android.location.GpsStatus;

class GpsSatelliteListener implements GpsStatus.Listener {
	final SosLocationManager manager;
	
	GpsSatelliteListener(SosLocationManager soslocationManager) {
		this.manager = soslocationManager;
	}
	
	@Override
	public void onGpsStatusChanged(int event) {
    	// Reset first, so a missing location manager or status leaves zero rather than a stale
    	// count.
    	manager.satelliteCount = 0;
    	if (manager.locationManager != null) {
    		GpsStatus gpsStatus = manager.locationManager.getGpsStatus(null);
			if (gpsStatus != null) {
				for (GpsSatellite satellite : gpsStatus.getSatellites()) {
					if (!(satellite.getSnr() <= 0))
						manager.satelliteCount++;
				}
			}
    	}
	}
}
