/*
 * Receives the location the manager reports when its timed lookup ends.
 */
package com.ixnofen.soslocation;

import android.location.Location;

public interface LocationCallback {
	public void onLocation(Location curLocation);

}
