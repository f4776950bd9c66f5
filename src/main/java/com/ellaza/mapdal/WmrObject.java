package com.ellaza.mapdal;

import android.graphics.Point;

/**
 * One region of WorldManager's region tree, read by its id: its Chinese name, its level in the
 * tree, its centre position (null when it has none) and whether it is a special administrative
 * region (a municipality, which has no cities below it). The tree is walked through the first
 * child and next sibling ids.
 */
public class WmrObject {
	private int mId;
	public String chsName;
	public int level;
	public Point pos;
	public boolean specialAdmin;

	public WmrObject(int id) {
		mId = id;
		synchronized (NativeEnv.SyncObject) {
			chsName = nativeGetChsName(id);
			level = nativeGetLevel(id);
			pos = nativeGetPosition(id);
			specialAdmin = nativeIsSpecialAdmin(id);
		}
	}

	public int getId() {
		return mId;
	}

	public int getFirstChildId() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetFirstChild(mId);
		}
	}

	public int getNextSiblingId() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetNextSibling(mId);
		}
	}

	/**
	 * The name of this region's ancestor (or itself) at the given level: 1 province, 2 city.
	 */
	public String getRegionName(int level) {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetRegionName(mId, level);
		}
	}

	private static native String nativeGetChsName(int id);
	private static native int nativeGetLevel(int id);
	private static native Point nativeGetPosition(int id);
	private static native boolean nativeIsSpecialAdmin(int id);
	private static native int nativeGetFirstChild(int id);
	private static native int nativeGetNextSibling(int id);
	private static native String nativeGetRegionName(int id, int level);
}
