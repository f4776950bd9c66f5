package com.ellaza.mapdal;

import android.content.Context;

/**
 * Text rendering for the native map renderer: native code asks the Java side to draw glyphs with
 * Android's fonts, which needs the application context set here by NativeEnv.init.
 */
public class GLFontImp {
	static Context mContext = null;

	public static void setContext(Context context) {
		mContext = context;
	}
}
