package com.talnodex;

/**
 * String resources by id, read through the application context (see {@link StringResources}).
 */
public class ResUtil {

	/**
	 * Returns the string resource resId.
	 */
	public static String getString(int resId) {
		return StringResources.getString(resId);
	}
}
