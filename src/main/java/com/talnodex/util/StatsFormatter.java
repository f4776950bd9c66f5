package com.talnodex.util;

import android.graphics.Color;
import android.text.TextUtils;

import java.text.DecimalFormat;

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

	/**
	 * Chart colours, used in turn by {@link #buildPalette(int)}.
	 */
	private static final int[] PALETTE = {
			Color.parseColor("#fb694c"), Color.parseColor("#717acb"), Color.parseColor("#50cfff"),
			Color.parseColor("#78c750"), Color.parseColor("#ffc74b"), Color.parseColor("#f67fb3"),
			Color.parseColor("#67a1f3"), Color.parseColor("#a4d65e"), Color.parseColor("#b38ad8"),
			Color.parseColor("#d0d0d0")
	};

	/**
	 * One colour for each of count series, taken in turn from the chart palette.
	 */
	public static int[] buildPalette(int count) {
		int[] colors = new int[Math.max(count, 0)];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = PALETTE[i % PALETTE.length];
		}
		return colors;
	}

	/**
	 * value / divisor with up to two decimals, e.g. 28 over 14 gives "2"; "0" when the divisor is 0.
	 */
	public static String ratioText(int value, int divisor) {
		return divisor == 0 ? "0" : new DecimalFormat("0.##").format(value * 1.0 / divisor);
	}

	/**
	 * Like {@link #ratioText(int, int)} for two numbers given as text; "---" when either is no
	 * number or the divisor is 0.
	 */
	public static String formatRatioStrings(String value, String divisor) {
		if (!isNumber(value) || !isNumber(divisor) || toDouble(divisor) == 0) {
			return "---";
		}
		return new DecimalFormat("0.##").format(toDouble(value) / toDouble(divisor));
	}

	/**
	 * value / first / second with up to two decimals; "---" when one is no number or a divisor is 0.
	 */
	public static String formatRatioThree(String value, String first, String second) {
		if (!isNumber(value) || !isNumber(first) || !isNumber(second) || toDouble(first) == 0
				|| toDouble(second) == 0) {
			return "---";
		}
		return new DecimalFormat("0.##").format(toDouble(value) / toDouble(first) / toDouble(second));
	}

	/**
	 * value / divisor with up to two decimals; "0" when the divisor is 0.
	 */
	public static String formatRatio(int value, int divisor) {
		return ratioText(value, divisor);
	}

	/**
	 * value / divisor rounded to one decimal, always a number ("0" when the divisor is 0 or either
	 * is no number).
	 */
	public static String divideRounded(String value, String divisor) {
		double d = toDouble(divisor);
		return d == 0 ? "0" : new DecimalFormat("0.#").format(toDouble(value) / d);
	}

	/**
	 * minuend - subtrahend as a whole number; "---" when either is no number.
	 */
	public static String difference(String minuend, String subtrahend) {
		if (!isNumber(minuend) || !isNumber(subtrahend)) {
			return "---";
		}
		return String.valueOf(toLong(minuend) - toLong(subtrahend));
	}

	/**
	 * A ratio above 1 becomes "1"; anything else (including "---") stays as it is.
	 */
	public static String clampToOne(String ratio) {
		return isNumber(ratio) && toDouble(ratio) > 1 ? "1" : ratio;
	}

	/**
	 * A ratio (0.83) as a percent text ("83%").
	 */
	public static String formatPercent(float ratio) {
		return new DecimalFormat("0.#").format(ratio * 100f) + "%";
	}

	private static boolean isNumber(String value) {
		if (TextUtils.isEmpty(value)) {
			return false;
		}
		try {
			Double.parseDouble(value.trim());
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
