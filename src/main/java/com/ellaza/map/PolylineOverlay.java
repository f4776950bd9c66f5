package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;

/**
 * Java-side wrapper around a native polyline overlay (a route line). The points are world
 * coordinates, fixed when the object is built; colour, width and stroke style can change later.
 */
public class PolylineOverlay extends Overlay {

	/**
	 * Splits the points into two parallel coordinate arrays for the native call, as PolygonOverlay
	 * does.
	 */
	private static long create(Point[] points, boolean closed) {
		int[] x = new int[points.length];
		int[] y = new int[points.length];

		for (int i = 0; i < points.length; ++i) {
			x[i] = points[i].x;
			y[i] = points[i].y;
		}

		return nativeCreate(x, y, closed);
	}

	public PolylineOverlay(Point[] points, boolean closed) {
		super(create(points, closed));

		setLayer(0);

		mCreated = true;
	}

	public void setColor(int color) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetColor(mHandle, color);
		}
	}

	public void setWidth(float width) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetWidth(mHandle, width);
		}
	}

	public void setStrokeStyle(int style) {
		synchronized (NativeEnv.SyncObject) {
			nativeSetStrokeStyle(mHandle, style);
		}
	}

	private static native long nativeCreate(int[] x, int[] y, boolean closed);
	private static native void nativeSetColor(long handle, int color);
	private static native void nativeSetWidth(long handle, float width);
	private static native void nativeSetStrokeStyle(long handle, int style);
}
