/*
 * Resolves string resources through the application context.
 */
package com.talnodex;

import com.talnodex.application.SOSApplication;

/**
 * 字符串资源
 */
public class StringResources {

	public static String getString(int resId) {
		return SOSApplication.getAppContext().getResources().getString(resId);
	}

	/**
	 * Example: a format "%s saved" with a name resource "Order" returns "Order saved".
	 */
	public static String getFormattedString(int formatResId,int idName) {
		String format = StringResources.getString(formatResId);
		return String.format(format, StringResources.getString(idName));
	}

}
