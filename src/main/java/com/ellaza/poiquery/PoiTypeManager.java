package com.ellaza.poiquery;

import com.ellaza.mapdal.NativeEnv;

/**
 * The POI categories of the map data. A category is given to PoiQuery.queryNearby by its index,
 * found here from its name.
 */
public class PoiTypeManager {
	private static PoiTypeManager sInstance = null;

	private PoiTypeManager() {
	}

	public static synchronized PoiTypeManager getInstance() {
		if (sInstance == null) {
			sInstance = new PoiTypeManager();
		}
		return sInstance;
	}

	/**
	 * The index of the category with this name, or -1 when there is none.
	 */
	public int getIndexByName(String name) {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetIndexByName(name);
		}
	}

	private static native int nativeGetIndexByName(String name);
}
