/*
 * Wraps a polygon overlay that lives on the native side. The constructor splits the given points
 * into parallel x and y integer arrays and passes them to the native side to get a handle. It
 * hands that handle to Overlay, puts the overlay on layer 0 and sets mCreated. Each getter and
 * setter holds NativeEnv.SyncObject and forwards mHandle to a matching native function. Area style
 * and border settings are therefore kept natively and not in Java fields.
 */
package com.ellaza.map;

import android.graphics.Point;

import com.ellaza.mapdal.NativeEnv;

public class PolygonOverlay extends Overlay {
	private static final String TAG = "[PolygonOverlay]";
	
	/**
	 * Style values passed to setStyle; both is 3, which equals areaOnly | borderOnly (1 | 2).
	 */
	public class Style {
		public static final int areaOnly = 1;
		public static final int borderOnly = 2;
		public static final int both = 3;
	}
		
	/**
	 * Static so it can run inside the super(...) call before the instance exists. Point i becomes
	 * x[i] and y[i], so both arrays have the same length. An empty array sends two empty arrays to
	 * the native side.
	 */
	private static long create(Point[] points) {	
		int[] x = new int[points.length];
		int[] y = new int[points.length];
		
		for(int i = 0; i < points.length; ++i) {
			x[i] = points[i].x;
			y[i] = points[i].y;
		}
		
		return nativeCreate(x, y);
	}
	
	/**
	 * Wraps an existing native handle directly; unlike the public constructor it neither sets the
	 * layer nor sets mCreated.
	 */
	private PolygonOverlay(long handle) { super(handle); }
	
	public PolygonOverlay(Point[] points) {
		super(create(points));
		
		setLayer(0);
		
		mCreated = true;
	}
	
	public void setStyle(int style) {
		synchronized(NativeEnv.SyncObject) {
			nativeSetStyle(mHandle, style);
		}
	}
	
	public int getStyle() {
		synchronized(NativeEnv.SyncObject) {
			return nativeGetStyle(mHandle);
		}
	}
	
	public void setBorderColor(int color) {
		synchronized(NativeEnv.SyncObject) {
			nativeSetBorderColor(mHandle, color);
		}
	}
	
	public int getBorderColor() {
		synchronized(NativeEnv.SyncObject) {
			return nativeGetBorderColor(mHandle);
		}
	}
	
	public void setBorderWidth(float width) {
		synchronized(NativeEnv.SyncObject) {
			nativeSetBorderWidth(mHandle, width);
		}
	}
	
	public float getBorderWidth() {
		synchronized(NativeEnv.SyncObject) {
			return nativeGetBorderWidth(mHandle);
		}
	}
	
	public void setBorderStyle(int style) {
		synchronized(NativeEnv.SyncObject) {
			nativeSetBorderStyle(mHandle, style);
		}
	}
	
	public int getBorderStyle() {
		synchronized(NativeEnv.SyncObject) {
			return nativeGetBorderStyle(mHandle);
		}
	}
	
	private static native long nativeCreate(int[] x, int[] y);	
	private static native void nativeSetStyle(long handle, int style);
	private static native int nativeGetStyle(long handle);
	private static native void nativeSetBorderColor(long handle, int color);
	private static native int nativeGetBorderColor(long handle);
	private static native void nativeSetBorderWidth(long handle, float width);
	private static native float nativeGetBorderWidth(long handle);
	private static native void nativeSetBorderStyle(long handle, int style);
	private static native int nativeGetBorderStyle(long handle);
}
