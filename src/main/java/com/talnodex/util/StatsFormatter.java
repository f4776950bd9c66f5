package com.talnodex.util;

import android.text.TextUtils;

/**
 * Number reading and formatting for report figures: text to number (0 when it is empty or no
 * number), "-" shown as "0", and a value as a percentage of a maximum.
 */
public class StatsFormatter {

	public static int toInt(String value) {
		try {
			return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return (int) toDouble(value);
		}
	}

	public static long toLong(String value) {
		try {
			return TextUtils.isEmpty(value) ? 0L : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return (long) toDouble(value);
		}
	}

	public static float toFloat(String value) {
		return (float) toDouble(value);
	}

	public static double toDouble(String value) {
		try {
			return TextUtils.isEmpty(value) ? 0d : Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0d;
		}
	}

	/**
	 * "0" for a missing value, an empty one or "-"; any other value as it is.
	 */
	public static String dashToZero(String value) {
		return TextUtils.isEmpty(value) || "-".equals(value.trim()) || "null".equals(value) ? "0" : value;
	}

	/**
	 * The value as a percentage (0-100) of the maximum; 0 when the maximum is not positive.
	 */
	public static float percentOf(float value, float max) {
		return max > 0 ? value * 100f / max : 0f;
	}
}
