/*
 * Runs each queued Intent on the given looper's thread through TimedService.execute, then stops
 * the service unless it is a daemon.
 */
package com.talnodex.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ServiceHandler extends Handler {

	private TimedService service;

	public ServiceHandler(Looper looper, TimedService service) {
		super(looper);
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		service.execute((Intent) msg.obj);

		// Daemon services stay alive. Otherwise stopSelf(arg1) stops the service only if arg1 is
		// the most recent start id.
		if (service.isDaemonService())
			return;

		service.stopSelf(msg.arg1);
	}
};
