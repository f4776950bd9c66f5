/*
 * Starts at most one background job per process to resolve the device MAC address. With readCache
 * false it runs InitMacTask to read the hardware. With readCache true it runs
 * ReaderMacFromDeviceTask, but only when AndroidUtil's current MAC came from preferences. Both
 * tasks report through the static change listener.
 */
package com.ellaza.android.mapbarmap.util;

import android.content.Context;
import android.os.AsyncTask;

public class AndroidMACTask {
	private static boolean mInit = false;
	private static AsyncTask<Void, Void, Void> mInitMacTask = new InitMacTask();
	private static AsyncTask<Void, Void, Void> mReaderMacFromDeviceTask = new ReaderMacFromDeviceTask();
	static MACChangeListener mMACChangeListener = null;

	public static void setMACChangeListener(MACChangeListener _MACChangeListener) {
		mMACChangeListener = _MACChangeListener;
	}

	public static void checkDeviceMac(boolean readCache , Context context) {
		// mInit is set before any task starts, so later calls are ignored even when the first call
		// started nothing, as with readCache true and no cached MAC.
		if (!mInit) {
			mInit = true;
			if (!readCache) {
				if (mInitMacTask != null
						&& mInitMacTask.getStatus() != AsyncTask.Status.RUNNING
						&& mInitMacTask.getStatus() != AsyncTask.Status.FINISHED) {
					mInitMacTask.execute();
				}
			}else {
				if (AndroidUtil.isReaderMACCache()) {
					if (mReaderMacFromDeviceTask!=null&&mReaderMacFromDeviceTask.getStatus() != AsyncTask.Status.RUNNING
							&& mReaderMacFromDeviceTask.getStatus() != AsyncTask.Status.FINISHED) {
						mReaderMacFromDeviceTask.execute();
					}
				}
			}
		}
	}

	public static interface MACChangeListener {
		public void onMACChanged(boolean reader, String mac);
	}

	public static interface MACInitedListener {

		void onMacInited(boolean readerCache, String mac);

	}

}
