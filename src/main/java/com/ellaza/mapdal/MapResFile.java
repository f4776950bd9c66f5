package com.ellaza.mapdal;

/**
 * Where a resource file of the SDK lies inside the app's assets: its name and the offset and
 * length of its bytes in the package, so native code can read it from the APK directly.
 */
public class MapResFile {
	public String fileName;
	public long offset;
	public long length;
}
