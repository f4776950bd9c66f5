package com.talnodex.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Lenient number parsing (a fallback instead of an exception) and joining/splitting of value
 * lists carried in one string.
 */
public class NumberUtils {

	/**
	 * Turns one piece of a split string into an item.
	 */
	public interface Mapper<T> {
		T map(String s);
	}

	public static int parseInt(String value) {
		return parseInt(value, 0);
	}

	public static int parseInt(String value, int fallback) {
		try {
			return TextUtils.isEmpty(value) ? fallback : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/**
	 * Same as {@link #parseInt(String)}.
	 */
	public static int toInt(String value) {
		return parseInt(value, 0);
	}

	public static long parseLong(String value) {
		return parseLong(value, 0L);
	}

	public static long parseLong(String value, long fallback) {
		try {
			return TextUtils.isEmpty(value) ? fallback : Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	public static double toDouble(String value) {
		try {
			return TextUtils.isEmpty(value) ? 0d : Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0d;
		}
	}

	/**
	 * The values joined with ",", e.g. [a, b] gives "a,b"; "" for null or empty.
	 */
	public static String listToString(Collection<?> values) {
		if (values == null || values.isEmpty()) {
			return "";
		}
		return TextUtils.join(",", values);
	}

	/**
	 * Same as {@link #listToString(Collection)}.
	 */
	public static String join(Collection<?> values) {
		return listToString(values);
	}

	/**
	 * The pieces of the text between the separators, each turned into an item; empty for null or
	 * empty text.
	 */
	public static <T> List<T> split(String text, String separator, Mapper<T> mapper) {
		List<T> items = new ArrayList<>();
		if (TextUtils.isEmpty(text)) {
			return items;
		}
		for (String piece : text.split(Pattern.quote(separator))) {
			items.add(mapper.map(piece));
		}
		return items;
	}
}
