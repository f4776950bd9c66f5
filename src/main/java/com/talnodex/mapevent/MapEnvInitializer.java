package com.talnodex.mapevent;

import android.content.Context;
import android.util.Log;

import com.ellaza.mapdal.NativeEnv;
import com.ellaza.mapdal.NativeEnvParams;

import java.io.File;

/**
 * Starts the Mapbar map SDK (NativeEnv) once for the app, with its data folder "mapbar" under the
 * app's files and no licence key of its own (the SDK's licence check decides what may be used).
 * The SDK needs its native library; when it cannot be loaded the SDK stays uninitialised, which is
 * logged, and the map and POI features that need it do nothing.
 */
public class MapEnvInitializer {
	private static final String TAG = "MapEnvInitializer";
	private static boolean inited = false;

	public static synchronized void initMapEnv(Context context) {
		if (inited || context == null) {
			return;
		}
		File root = new File(context.getFilesDir(), "mapbar");
		root.mkdirs();
		try {
			NativeEnv.init(context, new NativeEnvParams(root.getAbsolutePath(), context.getPackageName(),
					context.getResources().getDisplayMetrics().densityDpi, null, null));
			inited = true;
		} catch (LinkageError e) {
			Log.w(TAG, "map SDK not started: " + e);
		}
	}
}
