package com.ellaza.map;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;

/**
 * Java-side wrapper around a native icon overlay: a bitmap drawn at a world position (the customer
 * map puts a count badge per city this way).
 */
public class IconOverlay extends Overlay {

	/**
	 * @param icon the bitmap to draw
	 * @param orthogonal true to keep the icon facing the screen when the map tilts or turns
	 */
	public IconOverlay(Bitmap icon, boolean orthogonal) {
		super(nativeCreate(icon, orthogonal));

		setLayer(0);

		mCreated = true;
	}

	public void setPosition(Point point) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetPosition(mHandle, point.x, point.y);
		}
	}

	public Point getPosition() {
		synchronized (NativeEnv.SyncObject) {
			return nativeGetPosition(mHandle);
		}
	}

	private static native long nativeCreate(Bitmap icon, boolean orthogonal);
	private static native void nativeSetPosition(long handle, int x, int y);
	private static native Point nativeGetPosition(long handle);
}
