package com.ixnofen.soslocation;

import android.location.Location;
import android.os.Bundle;

/**
 * A fix of the timed location (SosLocationManager): an android Location that also keeps the
 * satellite count its extras carry ("satelliteCount", where 1000 or 100 added mark a network or
 * cell fix).
 */
public class SosLocation extends Location {

	private int satelliteCount;

	public SosLocation(String provider) {
		super(provider);
	}

	public SosLocation(Location location) {
		super(location);
	}

	/**
	 * Takes the satellite count from the extras set on this fix.
	 */
	public void applyExtras() {
		Bundle extras = getExtras();
		satelliteCount = extras == null ? 0 : extras.getInt("satelliteCount");
	}

	public int getSatelliteCount() {
		return satelliteCount;
	}
}
