package com.ellaza.mapdal;

import android.graphics.Point;

/**
 * The administrative-region tree of the map data (country, provinces, cities, districts), read by
 * native code. init must come before any lookup; PoiQuery and NativeEnv init and clean it up.
 * Region objects of the tree are read through WmrObject.
 */
public class WorldManager {
	private static WorldManager sInstance = null;

	private boolean mInited = false;

	private WorldManager() {
	}

	public static synchronized WorldManager getInstance() {
		if (sInstance == null) {
			sInstance = new WorldManager();
		}
		return sInstance;
	}

	public void init() {
		synchronized (NativeEnv.SyncObject) {
			if (!mInited) {
				nativeInit();
				mInited = true;
			}
		}
	}

	public boolean isInited() {
		return mInited;
	}

	public void cleanup() {
		synchronized (NativeEnv.SyncObject) {
			if (mInited) {
				nativeCleanup();
				mInited = false;
			}
		}
	}

	/**
	 * The id of the root of the region tree (the whole country).
	 */
	public int getRoot() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetRoot();
		}
	}

	/**
	 * Name of the region of the given level that contains the world point (1 province, 2 city,
	 * 4 county), or null when there is none.
	 */
	public String getRegionNameByPosition(Point point, int level) {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetRegionNameByPosition(point.x, point.y, level);
		}
	}

	/**
	 * The id of the region of the given level that contains the world point (1 province, 2 city,
	 * 4 county), or 0 when there is none.
	 */
	public int getIdByPosition(Point point, int level) {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetIdByPosition(point.x, point.y, level);
		}
	}

	private static native void nativeInit();
	private static native void nativeCleanup();
	private static native int nativeGetRoot();
	private static native String nativeGetRegionNameByPosition(int x, int y, int level);
	private static native int nativeGetIdByPosition(int x, int y, int level);
}
