package com.talnodex;

import android.support.v4.content.ContextCompat;

import com.talnodex.application.SOSApplication;

/**
 * Reads string and colour resources through the application context, for code that has no
 * context of its own at hand. The application must be initialised before the first call.
 */
public class ResourceUtils {

	/**
	 * Returns the string resource resId.
	 */
	public static String getString(int resId) {
		return StringResources.getString(resId);
	}

	/**
	 * Returns the string resource resId used as a format and filled with formatArgs.
	 */
	public static String getString(int resId, Object... formatArgs) {
		return String.format(StringResources.getString(resId), formatArgs);
	}

	/**
	 * Returns the string resource formatResId filled with the string resource argResId.
	 */
	public static String getString(int formatResId, int argResId) {
		return StringResources.getFormattedString(formatResId, argResId);
	}

	/**
	 * Returns the colour resource resId as an ARGB value.
	 */
	public static int getColor(int resId) {
		return ContextCompat.getColor(SOSApplication.getAppContext(), resId);
	}
}
