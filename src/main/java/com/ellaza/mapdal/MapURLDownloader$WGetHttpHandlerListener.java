/*
 * Handles one HTTP response. On HTTP 200 from a handler that is not cancelled, it records the
 * time, passes the data to the native callback with result 0 and may cache it; otherwise it
 * reports result 1. Then it cancels and unregisters a handler that is still active and always asks
 * the parent to run the next task.
 */
package com.ellaza.mapdal;

import java.net.HttpURLConnection;

import com.ellaza.android.net.HttpHandler.HttpHandlerListener;

class MapURLDownloader$WGetHttpHandlerListener implements HttpHandlerListener {
	private static final String TAG = "[HttpHandlerListener]";
	final MapURLDownloader outer;
	private MapURLDownloader mParent = null;
	private MapURLDownloader$WGetHttpHandler mWGetHttpHandler = null;
	private String mUrl;
	private long mUserData;
	private long mCallback;
	/**
	 * Cache lifetime in hours; 0 turns caching off, and so does a null tag.
	 */
	private long mNeedCache;
	private String mTag;

	public MapURLDownloader$WGetHttpHandlerListener(MapURLDownloader downloader,
			MapURLDownloader parent,
			MapURLDownloader$WGetHttpHandler wGetHttpHandler, String url,
			long userData, long callback) {
		outer = downloader;
		mParent = parent;
		mWGetHttpHandler = wGetHttpHandler;
		mUrl = url;
		mUserData = userData;
		mCallback = callback;
		mNeedCache = 0;
		mTag = null;
	}

	public void setNeedCache(long needCache) {
		mNeedCache = needCache;
	}

	public void setNeedCache(long needCache, String tag) {
		mNeedCache = needCache;
		mTag = tag;
	}

	@Override
	public void onResponse(int code, String message, byte[] data) {
		if (code == HttpURLConnection.HTTP_OK
				&& !mWGetHttpHandler.isCancelled()) {
			// The timestamp is shared static state, so it is written under the shared mutex.
			synchronized (MapURLDownloader.mTimestampMutex) {
				MapURLDownloader.lastRequestTimestamp = System.currentTimeMillis();
			}
			boolean needCache = NativeEnv.invokeCallback(0,
					mUserData, mUrl, data, mCallback);
			if (needCache) {
				if (mNeedCache != 0) {
					if (mTag != null) {
						// mNeedCache is given in hours; the deadline is in seconds
						long now = System.currentTimeMillis() / 1000;
						// For example, mNeedCache 2 gives now + 7200 seconds.
						long deadTime = now + mNeedCache * 60 * 60;
						DataCache.put(mTag, mUrl, data, deadTime);
					}
				}
			}
		} else {
			NativeEnv.invokeCallback(1, mUserData, mUrl,
					data, mCallback);
		}

		if (!mWGetHttpHandler.isCancelled()) {
			mWGetHttpHandler.cancel(true);
			mParent.removeWGetHttpHandler(mWGetHttpHandler);
			mWGetHttpHandler = null;
		}
		mParent.doNextTask();
	}
}
