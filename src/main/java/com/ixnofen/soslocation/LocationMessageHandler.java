/*
 * Delivers the manager's lastLocation to its callback on the given looper's thread when message
 * 1913 arrives, as LocationUpdateTask sends it.
 */
package com.ixnofen.soslocation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnodex.log.Logger;

class LocationMessageHandler extends Handler {
	final SosLocationManager manager;
	
	LocationMessageHandler(SosLocationManager l, Looper looper) {
		super(looper);
		this.manager = l;
	}
	
	@Override
	public void handleMessage(Message m) {
		Logger.info("SOSLocationService", "[SOSLocationManager]handleMessage");
		int ms = m.what;
		if (ms == 1913) {
			Logger.info("SOSLocationService", "schedule location: "
					+ manager.lastLocation);
			manager.callback.onLocation(manager.lastLocation);
		}
		// Removing queued messages with the same code means a burst of them triggers one callback.
		removeMessages(ms);
	}
}
