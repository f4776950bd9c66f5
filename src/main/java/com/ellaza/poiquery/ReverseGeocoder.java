/*
 * Wraps one native reverse geocoder per instance through the handle that nativeAlloc returns. The
 * constructor refuses to run before PoiQuery is initialized. It passes a package-private adapter
 * to native code, which forwards coordinate requests to the public handler with the stored user
 * data. Each instance method is a no-op or returns a default while the handle is 0, and finalize
 * destroys the handle when the object is collected.
 */
package com.ellaza.poiquery;

import android.graphics.Point;

public class ReverseGeocoder 
{
	private final static String TAG = "[ReverseGeocoder]";
	private long mHandle = 0;
	Object mUserData = null;
	ReverseGeocoder.EventHandler mEventHandler = null;
	private ReverseGeocoder$InternalEventHandler mInternalEventHandler = null;
	
	public ReverseGeocoder(ReverseGeocoder.EventHandler eventHandler, Object userData) 
	{
		if (!PoiQuery.getInstance().isInited())
			throw new RuntimeException(TAG + " PoiQuery is not initialized!");
	
		mEventHandler = eventHandler;
		
		mInternalEventHandler = new ReverseGeocoder$1(this);
		
		mHandle = nativeAlloc(mInternalEventHandler);
		// Assigned after nativeAlloc; the adapter reads it on each callback rather than once.
		mUserData = userData;
	}
	
	public ReverseGeocoder(ReverseGeocoder.EventHandler eventHandler) {
		this(eventHandler, null);
	}
	
	public void setMode(int mode) {
		if (mHandle != 0) {
			nativeSetMode(mHandle, mode);
		}
	}
	
	public int getMode() {
		return mHandle != 0 ? nativeGetMode(mHandle) : 0;
	}
	
	public ReverseGeocoderDetail getResult() {
		return mHandle != 0 ? nativeGetResult(mHandle) : null;
	}
	
	public void start(Point poi) {
		if (mHandle != 0) {
			// poi must be non-null; a null point throws NullPointerException here.
			nativeStart(mHandle, poi.x, poi.y);
		}
	}
	
	public void cancel() {
		if (mHandle != 0) {
			nativeCancel(mHandle);
		}
	}

	public void setHostUrl (String url) {
		if (mHandle != 0) {
			nativeSetHostUrl (mHandle, url);
		}
	}

	public String getHostUrl () {
		return mHandle != 0 ? nativeGetHostUrl (mHandle) : null;
	}
	
	/**
	 * Static and reads no handle, so no instance is needed to call it.
	 */
	public static String getDefaultHostUrl () {
		return nativeGetDefaultHostUrl ();
	}
	
	@Override
	protected void finalize() throws Throwable {
		try {
			if (mHandle != 0) {				
				nativeDestory(mHandle);
				// Zeroed after destroy, so a second finalize call skips nativeDestory.
				mHandle = 0;
			}
		} finally {
			super.finalize();
		}
	}
	
	private static native long nativeAlloc(ReverseGeocoder$InternalEventHandler eventHandler);
	
	private static native void nativeDestory(long handle);
	
	private static native int nativeGetMode(long handle);

	private static native void nativeSetMode(long handle, int mode);
	
	private static native ReverseGeocoderDetail nativeGetResult(long handle);
	
	private static native void nativeStart(long handle, int x, int y);
	
	private static native void nativeCancel(long handle);

	private static native void nativeSetHostUrl (long handle, String url);

	private static native String nativeGetHostUrl (long handle);

	private static native String nativeGetDefaultHostUrl ();

	public interface EventHandler 
	{
		public void onReverseGeoRequest(ReverseGeocoder geocoder, int x, int y, Object userData);
	}
}
