package com.ellaza.map;

import com.ellaza.mapdal.NativeEnv;

/**
 * Base of the Java-side wrappers around native overlays (polygons, polylines, icons). It holds the
 * native handle; MapRenderer keys its overlay table by that handle, and a handle of 0 means the
 * native object could not be made.
 */
public class Overlay {
	protected long mHandle;
	protected boolean mCreated = false;

	protected Overlay(long handle) {
		mHandle = handle;
	}

	/**
	 * The native handle, as used by MapRenderer.addOverlay and the listener callbacks.
	 */
	public long getOverlay() {
		return mHandle;
	}

	public void setLayer(int layer) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetLayer(mHandle, layer);
		}
	}

	public void setClickable(boolean clickable) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetClickable(mHandle, clickable);
		}
	}

	private static native void nativeSetLayer(long handle, int layer);
	private static native void nativeSetClickable(long handle, boolean clickable);
}
