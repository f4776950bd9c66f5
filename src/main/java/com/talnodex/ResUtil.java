package com.talnodex;

/**
 * String resources by id, read through the application context (see {@link StringResources}).
 */
public class ResUtil {

	/**
	 * Returns the string resource resId.
	 */
	public static String getString(int resId) {
		return StringResources.getString2(resId);
	}

	/**
	 * Returns the string resource resId; same as {@link #getString(int)}.
	 */
	public static String getString2(int resId) {
		return StringResources.getString2(resId);
	}
}
