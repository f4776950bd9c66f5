package com.ellaza.mapdal;

/**
 * One GPS fix in the form the native side reads it: longitude and latitude as integers scaled by
 * GPSManager's NATIVE_ACCURACY, altitude in metres, heading (mOri, degrees), speed in fixed point,
 * mHop the accuracy value derived from the fix, and whether the fix is valid.
 */
public class MapbarGpsInfo {
	public boolean mValid;
	public int mLongitude;
	public int mLatitude;
	public int mAltitude;
	public int mHop;
	public int mOri;
	public int mSpeed;
}
