package com.ellaza.mapdal;

import android.os.Message;

/**
 * Runs a native function on the main thread for a caller on another thread: the request goes to
 * NativeEnv's main-thread pump, and the caller waits until the pump has run it, sets the return
 * value and notifies.
 */
class RunFunctionInMainThread {
	volatile boolean notified = false;
	private int mReturnValue = 0;

	void setReturnValue(int value) {
		mReturnValue = value;
	}

	/**
	 * Posts the call and blocks until the main thread has run it.
	 */
	int sendToMainThread(long[] params) {
		Message msg = Message.obtain();
		msg.obj = new Object[] { params, this };
		synchronized (this) {
			NativeEnv.sendRunInMainThreadMessage(msg);
			while (!notified) {
				try {
					wait();
				} catch (InterruptedException e) {
					break;
				}
			}
		}
		return mReturnValue;
	}
}
