/*
 * Java front end to a native POI search engine whose state is process-wide: a lazily created
 * singleton, with static flags recording whether init ran and whether it started WorldManager.
 * init checks NativeEnv, brings up WorldManager when needed and passes the init params to
 * nativeInit; cleanup undoes this. Every other instance method first checks the initialized flag,
 * and before init or after cleanup it does nothing or returns a fixed default of 0, -1, false or
 * null. Query and paging calls return nothing and carry a userData object; results are read
 * afterwards by index and are counted, paged and sorted through the getters and sort calls.
 */
package com.ellaza.poiquery;

import android.graphics.Point;
import android.text.TextUtils;
import android.util.Log;

import com.ellaza.mapdal.InitializationException;
import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.WorldManager;

public class PoiQuery 
{
	private final static String TAG = "[PoiQuery]";
	private static PoiQuery mInstance = null;
	/**
	 * Static, so it gates all instance methods; it is set only after nativeInit returns and is
	 * cleared first in cleanup.
	 */
	private static boolean mInited = false;
	/**
	 * True only between an init that itself started WorldManager and the next cleanup.
	 */
	private static boolean mStartedWorldManager = false;

	private PoiQuery() {
	}

	/**
	 * Creates the single instance on the first call; every later call returns that same instance.
	 */
	public static PoiQuery getInstance() {
		if (mInstance == null)
			mInstance = new PoiQuery();
		return mInstance;
	}
	
	public void init(PoiQueryInitParams params) 
		throws InitializationException 
	{
		// Checked before the initialized flag, so init throws without NativeEnv even after a
		// successful init.
		if (!NativeEnv.isInited())
			throw new InitializationException(
				"NativeEnv is not initialized, so that PoiQuery cann't be initialized!");

		// A second init after a successful one does nothing, so new params are ignored until
		// cleanup runs.
		if (!mInited) {
			// WorldManager must be up before nativeInit. Cleanup shuts it down only when init
			// started it here.
			if (!WorldManager.getInstance().isInited()) {
				WorldManager.getInstance().init();
				mStartedWorldManager = true;
			}
			nativeInit(params.desiredMemorySize, 
					   params.maxResultNumber, 
					   params.searchRange, 
					   params.mode, 
					   params.callback,
					   params.pageSize, 
					   params.maxOrthogonalDistance, 
					   params.maxQueryDistance);
			mInited = true;
		}
	}
	
	public void cleanup() {
		if (mInited) {
			// Cleared before nativeCleanup, so guarded methods become no-ops from here on.
			mInited = false;
			nativeCleanup();
			// The isInited check skips cleanup when WorldManager was already shut down elsewhere.
			if (mStartedWorldManager && WorldManager.getInstance().isInited()) {
				WorldManager.getInstance().cleanup();
			}
			// Reset in every case, so the next init decides afresh whether it owns WorldManager.
			mStartedWorldManager = false;
		}
	}
	
	public boolean isInited() {
		return mInited;
	}
	
	public void setCallback(PoiQuery.EventHandler callback) {
		// Dropped before init, so a handler meant for the first queries belongs in the init
		// params.
		if (mInited)
			nativeSetCallback(callback);
	}
	
	public void setQueryParams(int type, int value) {
		if (mInited)
			nativeSetQueryParams(type, value);
	}

	/**
	 * 设置请求接口url
	 * @param type - 接口类型
	 * @param url - url地址
	 */
	public void setHostUrl (int type, String url) {
		if (mInited) {
			nativeSetHostUrl (type, url);
		}
	}

	/**
	 * 获取请求接口url
	 * @return url - 请求接口, 为空时返回null
	 */
	public String getHostUrl (int type) {
		String url = null;
		if (mInited) {
			url = nativeGetHostUrl (type);
			// Null and empty both map to null, so an empty native URL reads the same as the value
			// returned before init.
			if (url == null || TextUtils.isEmpty (url)) {
				url = null;
			}
		}
		return url;
	}
	
	public void setMode(int mode) {
		if (mInited)
			nativeSetMode(mode);
	}
	
	public int getMode() {
		// Returns 0 before init, the same value as PoiQuery$Mode.online.
		return mInited ? nativeGetMode() : 0;
	}

	public boolean hasNextPage() {
		return mInited ? nativeHasNextPage() : false;
	}

	public void loadNextPage(Object userData) {
		if (mInited)
			nativeLoadNextPage(userData);
	}

	public void loadPreviousPage(Object userData) {
		if (mInited)
			nativeLoadPreviousePage(userData);
	}

	/**
	 * Returns 0 before init; only isInited tells that apart from a real zero index, and the same
	 * holds for the two page getters below.
	 */
	public int getCurrentPageFirstResultIndex() {
		return mInited ? nativeGetCurrentPageFirstResultIndex() : 0;
	}

	public int getCurrentPageLastResultIndex() {
		return mInited ? nativeGetCurrentPageLastResultIndex() : 0;
	}

	public int getCurrentPageIndex() {
		return mInited ? nativeGetCurrentPageIndex() : 0;
	}

	public void cancel() {
		if (mInited)
			nativeCancel();
	}

	public boolean setWmrId(int wmrId) {
		boolean rc = false;
		if (mInited) {
			// Logs the id at error level on every call made after init.
			Log.e(TAG, "[setWmrId] -> id=!" + wmrId);
			rc = nativeSetWmrId(wmrId);
		}
		return rc;
	}

	public boolean setRegion(String region) {
		return mInited ? nativeSetRegion(region) : false;
	}
	
	public void setWmrNationWide () {
		if (mInited) {
			nativeSetWmrNationWide();
		}
	}

	public int getWmrId() {
		// Returns -1 before init, unlike the 0 that every other int getter returns.
		return mInited ? nativeGetWmrId() : -1;
	}

	public int classifyKeyword(String keyword, Object userData) {
		// Returns 0 before init, which equals PoiQuery$KeywordType.normal.
		return mInited ? nativeClassifyKeyword(keyword, userData) : 0;
	}

	public void queryByKeyword(String keyword, Point center, Object userData) {
		if (mInited) {
			// A null center selects the centerless native query; otherwise a center of (100, 200)
			// goes out as x=100, y=200.
			if (center == null) {
				Log.e(TAG, "[queryByKeyword] -> center=" + "null");
				nativeQueryByKeywordWithoutCenter(keyword, userData);
			} else {
				Log.e(TAG, "[queryByKeyword] -> center=" + center.toString());
				nativeQueryByKeyword(keyword, center.x, center.y, userData);
			}
		}
	}
	
	public void queryNearbyKeyword(String keyword, Point center, Object userData) {
		// center must be non-null once initialized, since its x and y are read directly; the same
		// holds for the query methods below.
		if (mInited)
			nativeQueryNearbyKeyword(keyword, center.x, center.y, userData);
	}
	
	public void queryNearby(Point center, int type, Object userData) {
		if (mInited)
			nativeQueryNearby(center.x, center.y, type, userData);
	}

	public void queryByInitial(String keyword, Point center, Object userData) {
		if (mInited)
			nativeQueryByInitial(keyword, center.x, center.y, userData);
	}

	public void queryByAddress(String keyword, Point center, Object userData) {
		if (mInited)
			nativeQueryByAddress(keyword, center.x, center.y, userData);
	}

	public void queryCrossRoads(String keyword, Point center, Object userData) {
		if (mInited)
			nativeQueryCrossRoads(keyword, center.x, center.y, userData);
	}

	public void queryBusStations(String keyword, Point center, Object userData) {
		if (mInited)
			nativeQueryBusStations(keyword, center.x, center.y, userData);
	}

	public void queryByCurrrentRoute (int routeID, Point center, Object userData) {
		if (mInited) {
			// routeID goes to native code unchanged, together with the center's x and y.
			nativeQueryByRoute (routeID, center.x, center.y, userData);
		}
	}
	
	public void clearResult() {
		if (mInited)
			nativeClearResult();
	}
	
	public int getTotalResultNumber() {
		// Returns 0 before init, as does getResultNumber.
		return mInited ? nativeGetTotalResultNumber() : 0;
	}
	
	public int getResultNumber() {
		return mInited ? nativeGetResultNumber() : 0;
	}

	/**
	 * 在线页面的数据
	 * @return null 表示为空, 否则表示有效值
	 */
	public PoiFavoriteInfo getOnlineSpecialResult () {
		PoiFavoriteInfo info = null;
		if (mInited) {
			PoiFavoriteInfo temp = nativeGetOnlineSpecialResult ();
			// Keeps the result only when its name is non-empty; a null or empty name yields null,
			// just as before init.
			if (!TextUtils.isEmpty (temp.fav.name)) {
				info = temp;
			}
		}
		return info;
	}
	
	public PoiFavoriteInfo getResultAsPoiFavoriteInfo(int index) {
		// Returns null before init; index is passed to native code unchecked.
		return mInited ? nativeGetResultAsPoiFavoriteInfo(index) : null;
	}

	public SideInfo getResultRoutePosition(int index) {
		SideInfo info = null;
		if (mInited) {
			int[] parts = nativeGetResultRoutePosition(index);
			// Needs at least two entries: for example {1, 250} gives sideness 1 (left in
			// SideInfo$Sideness) and distance 250, while a null or one-entry array gives null.
			if (parts != null && parts.length >= 2) {
				info = new SideInfo(parts[0], parts[1]);
			}
		}
		return info;
	}
	
	public void sortByDistance() {
		if (mInited)
			nativeSortByDistance(); 
	}
	
	public void sortByDefault() {
		if (mInited)
			nativeSortByDefault(); 
	}

	/**
	 * 获取请求时的返回的部分信息
	 * @param type 信息名
	 * @return null,表示未初始化
	 */
	public String getRwd (String type) {
		// Returns null before init; type is passed to native code as given.
		return mInited ? nativeGetRwd (type) : null;
	}

	/**
	 * The arguments are positional ints matched by order with the call in init, so reordering
	 * either side swaps values without a compile error.
	 */
	private static native void nativeInit(int desiredSize, 
										  int maxNumber, 
									      int range, 
									      int mode, 
									      PoiQuery.EventHandler callback, 
									      int pageSize,
									      int maxOrthogonalDistance,
										  int maxQueryDistance);
	
	private static native void nativeCleanup();
	
	private static native void nativeSetCallback(PoiQuery.EventHandler callback);
	
	private static native void nativeSetQueryParams(int type, int value);
	
	private static native String nativeGetHostUrl (int type);

	private static native void nativeSetHostUrl (int type, String url);
	
	private static native void nativeSetMode(int mode);
	
	private static native int  nativeGetMode();
	
	private static native boolean nativeHasNextPage();

	private static native void nativeLoadNextPage(Object userData);

	private static native void nativeLoadPreviousePage(Object userData);

	private static native int nativeGetCurrentPageFirstResultIndex();

	private static native int nativeGetCurrentPageLastResultIndex();

	private static native int nativeGetCurrentPageIndex();

	private static native void nativeCancel();
	
	private static native boolean nativeSetWmrId(int wmrId);
	
	private static native boolean nativeSetRegion(String adcode);

	private static native void nativeSetWmrNationWide();

	private static native int nativeGetWmrId();

	private static native void nativeClearResult();

	private static native int nativeGetTotalResultNumber();
	
	private static native int nativeGetResultNumber();

	private static native PoiFavoriteInfo nativeGetOnlineSpecialResult ();
	
	private static native PoiFavoriteInfo nativeGetResultAsPoiFavoriteInfo(int index);

	private static native int[] nativeGetResultRoutePosition(int index);
	
	private static native void nativeSortByDistance();
	
	private static native void nativeSortByDefault();

	private static native int nativeClassifyKeyword(String keyword, Object userData);

	private static native void nativeQueryByKeywordWithoutCenter(String keyword, Object userData);
	
	private static native void nativeQueryByKeyword(String keyword, int x, int y, Object userData);
	
	private static native void nativeQueryNearbyKeyword(String keyword, int x, int y, Object userData);
	
	private static native void nativeQueryNearby(int x, int y, int type, Object userData);

	private static native void nativeQueryByInitial(String initial, int x, int y, Object userData);

	private static native void nativeQueryByAddress(String address, int x, int y, Object userData);

	private static native boolean nativeQueryCrossRoads(String name, int x, int y, Object userData);

	private static native boolean nativeQueryBusStations(String line, int x, int y, Object userData);

	private static native void nativeQueryByRoute(int id, int x, int y, Object userData);

	/**
	 * 获取请求时返回的值
	 */
	private static native String nativeGetRwd (String type);

	/**
	 * Callback type taken by the init params and by setCallback; it receives two ints and the user
	 * data object.
	 */
	public interface EventHandler 
	{
		void onPoiQuery(int event, int error, Object userData);
	}
}
