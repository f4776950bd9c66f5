package com.ellaza.mapdal;

import android.os.Environment;

import java.io.File;

/**
 * Where DataCache keeps its named caches: a "cache" folder under the SDK's root directory
 * (NativeEnv.getRootDirectory), with the state of the external storage it lies on.
 */
class DataCacheEnvironment {

	static String getCacheRoot() {
		return getExternalStorageDirectory().getAbsolutePath();
	}

	static File getExternalStorageDirectory() {
		return new File(NativeEnv.getRootDirectory(), "cache");
	}

	static String getExternalStorageState() {
		return Environment.getExternalStorageState();
	}
}
