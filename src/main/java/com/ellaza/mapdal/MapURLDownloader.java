package com.ellaza.mapdal;

import android.content.Context;

import com.ellaza.android.net.HttpHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Downloads the map, navigation and POI data that native code asks for (one downloader per
 * MapURLDownloader$Type, each with the native callback that receives its results). Requests run
 * one at a time: the next one is handed to the worker thread when the previous download has
 * finished. A request is served from DataCache when it was cached before, otherwise over HTTP
 * with HttpHandler on the main thread's handler; results go back through
 * NativeEnv.invokeCallback.
 */
public class MapURLDownloader {
	static final Object mTimestampMutex = new Object();
	/**
	 * Time of the last successful download, in milliseconds.
	 */
	static long lastRequestTimestamp = 0;
	static MapURLDownloader$WGetHandler mHandler = null;

	private static Context mContext = null;
	private static boolean mNaviCoreNetEnabled = false;
	private static final List<MapURLDownloader> mDownloaders = new ArrayList<MapURLDownloader>();

	final LinkedBlockingQueue<MapURLDownloader$CallbackTask> mCallbackTaskQueue = new LinkedBlockingQueue<MapURLDownloader$CallbackTask>();
	private final LinkedList<MapURLDownloader$CallbackTask> mPendingTasks = new LinkedList<MapURLDownloader$CallbackTask>();
	private final List<MapURLDownloader$WGetHttpHandler> mWGetHttpHandlers = new ArrayList<MapURLDownloader$WGetHttpHandler>();
	private boolean mBusy = false;
	private final int mType;
	private final long mCallback;
	private final MapURLDownloader$CallbackTaskThread mCallbackTaskThread;

	/**
	 * Made by native code, one per type of data, with the native callback that receives the
	 * results.
	 */
	MapURLDownloader(int type, long callback) {
		mType = type;
		mCallback = callback;
		mCallbackTaskThread = new MapURLDownloader$CallbackTaskThread(this);
		mCallbackTaskThread.start();
		synchronized (mDownloaders) {
			mDownloaders.add(this);
		}
	}

	public static void init(Context context) {
		mContext = context;
		DataCache.init(context);
		mHandler = new MapURLDownloader$WGetHandler();
	}

	/**
	 * true lets native code download with its own network library; this downloader then refuses
	 * requests.
	 */
	public static void enableNaviCoreNet(boolean enable) {
		mNaviCoreNetEnabled = enable;
	}

	public static void cleanup() {
		synchronized (mDownloaders) {
			for (MapURLDownloader downloader : mDownloaders) {
				downloader.quit();
			}
			mDownloaders.clear();
		}
		DataCache.cleanup();
		mHandler = null;
		mContext = null;
	}

	/**
	 * Called by native code to request a URL. cache is the lifetime in hours for the cached copy
	 * (0 = not cached), tag the name of the cache it goes into. Returns false when this downloader
	 * is not used (native networking enabled or not initialised).
	 */
	boolean addTask(String url, long userData, byte[] postData, String tag, int cache) {
		if (mNaviCoreNetEnabled || mHandler == null) {
			return false;
		}
		MapURLDownloader$RequestData requestData = new MapURLDownloader$RequestData(this, url, userData,
				postData, tag, cache);
		synchronized (mPendingTasks) {
			mPendingTasks.add(new MapURLDownloader$CallbackTask(this, 0, mCallback, requestData));
			if (mBusy) {
				return true;
			}
		}
		doNextTask();
		return true;
	}

	/**
	 * Hands the next waiting request to the worker thread, or marks the downloader idle.
	 */
	void doNextTask() {
		MapURLDownloader$CallbackTask task;
		synchronized (mPendingTasks) {
			task = mPendingTasks.poll();
			mBusy = task != null;
		}
		if (task != null) {
			mCallbackTaskQueue.add(task);
		}
	}

	/**
	 * Starts the HTTP download of a request that was not in the cache. Returns false when no
	 * download was started (no context, or no URL), so the caller moves on to the next request.
	 *
	 * @param useHttpCache whether HttpHandler may answer from its own one-day cache
	 */
	boolean createTaskUseNet(MapURLDownloader$RequestData requestData, boolean useHttpCache) {
		if (mContext == null || requestData == null || requestData.url == null) {
			return false;
		}
		MapURLDownloader$WGetHttpHandler handler = new MapURLDownloader$WGetHttpHandler(this, requestData.url,
				requestData.url, requestData.userData, mContext);
		if (requestData.postData != null) {
			handler.setRequest(requestData.url, HttpHandler.HttpRequestType.POST);
			handler.setPostData(requestData.postData);
		} else {
			handler.setRequest(requestData.url, HttpHandler.HttpRequestType.GET);
		}
		handler.setCache(useHttpCache ? HttpHandler.CacheType.ONE_DAY : HttpHandler.CacheType.NOCACHE);
		MapURLDownloader$WGetHttpHandlerListener listener = new MapURLDownloader$WGetHttpHandlerListener(this,
				this, handler, requestData.url, requestData.userData, mCallback);
		listener.setNeedCache(requestData.cache, requestData.tag);
		handler.setHttpHandlerListener(listener);
		synchronized (mWGetHttpHandlers) {
			mWGetHttpHandlers.add(handler);
		}
		handler.execute();
		return true;
	}

	void removeWGetHttpHandler(MapURLDownloader$WGetHttpHandler handler) {
		synchronized (mWGetHttpHandlers) {
			mWGetHttpHandlers.remove(handler);
		}
	}

	/**
	 * Stops the worker thread (through the sentinel task) and cancels the running downloads.
	 */
	private void quit() {
		mCallbackTaskThread.quit();
		mCallbackTaskQueue.add(new MapURLDownloader$CallbackTask(this));
		synchronized (mWGetHttpHandlers) {
			for (MapURLDownloader$WGetHttpHandler handler : mWGetHttpHandlers) {
				handler.cancel(true);
			}
			mWGetHttpHandlers.clear();
		}
		synchronized (mPendingTasks) {
			mPendingTasks.clear();
			mBusy = false;
		}
	}
}
