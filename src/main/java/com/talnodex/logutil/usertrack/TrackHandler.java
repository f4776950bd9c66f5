/*
 * Handler subclass bound to the Looper it is given; UserTrack builds it on its own background
 * HandlerThread.
 */
package com.talnodex.logutil.usertrack;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 行为日志线程的Handler
 */
class TrackHandler extends Handler {

	public TrackHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
	}
}
