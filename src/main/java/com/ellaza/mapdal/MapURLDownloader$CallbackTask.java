/*
 * Runs one queued request. If DataCache already holds the response, the data goes straight to the
 * native callback; otherwise the request is posted as message 0 to the shared handler for a
 * network download. The second constructor builds an invalid task that makes the consuming thread
 * stop.
 */
package com.ellaza.mapdal;

import android.os.Message;

class MapURLDownloader$CallbackTask {
	private static final String TAG = "[CallbackTask]";
	final MapURLDownloader outer;
	private int mResult;
	private long mCallback;
	private MapURLDownloader$RequestData mRequestData;
	private boolean mIsValid;

	public MapURLDownloader$CallbackTask(MapURLDownloader downloader,
			int result, long callback, MapURLDownloader$RequestData requestData) {
		outer = downloader;
		mResult = result;
		mCallback = callback;
		mRequestData = requestData;
		mIsValid = true;
	}

	/**
	 * Builds a stop marker: isValid returns false, so CallbackTaskThread ends its loop when it
	 * takes this task.
	 */
	public MapURLDownloader$CallbackTask(MapURLDownloader downloader) {
		outer = downloader;
		mResult = 2;
		mCallback = 0;
		mRequestData = null;
		mIsValid = false;
	}

	public boolean isValid() {
		return mIsValid;
	}

	public void execute() {
		byte[] data = DataCache.get(mRequestData.tag, mRequestData.url);
		if (data != null) {
			boolean needCache = NativeEnv.invokeCallback(mResult,
					mRequestData.userData, mRequestData.url, data, mCallback);
			// A tagged entry is removed when the callback says the data need not be kept.
			if (mRequestData.tag != null && needCache == false) {
				DataCache.remove(mRequestData.tag, mRequestData.url);
			}
		} else {
			// Not cached: hand the request over to the handler for a network download
			MapURLDownloader$WGetHandlerData wGetHandlerData = new MapURLDownloader$WGetHandlerData(
					outer, outer, mRequestData);
			Message msg = MapURLDownloader.mHandler.obtainMessage();
			msg.what = 0;
			msg.obj = wGetHandlerData;
			MapURLDownloader.mHandler.sendMessage(msg);
		}
	}
}
