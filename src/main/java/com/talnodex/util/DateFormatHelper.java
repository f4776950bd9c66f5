package com.talnodex.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formatting and day arithmetic on millis and date strings, plus the network check and dp
 * conversion many screens call through it.
 */
public class DateFormatHelper {

	private static final String DAY_PATTERN = "yyyy-MM-dd";
	private static final String FULL_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Same as {@link DensityUtil2#dip2px(Context, float)}.
	 */
	public static int dpToPx(Context context, float dp) {
		return DensityUtil2.dip2px(context, dp);
	}

	/**
	 * Whether there is a connected network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The millis formatted with the pattern.
	 */
	public static String formatMillis(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/**
	 * Same as {@link #formatMillis(long, String)}.
	 */
	public static String formatTimestamp(long millis, String pattern) {
		return formatMillis(millis, pattern);
	}

	/**
	 * Millis given as text, formatted with the pattern; "" when the text is no number.
	 */
	public static String formatMillisString(String millis, String pattern) {
		try {
			return formatMillis(Long.parseLong(millis.trim()), pattern);
		} catch (RuntimeException e) {
			return "";
		}
	}

	/**
	 * A "yyyy-MM-dd HH:mm:ss" date text shown with the pattern; the text itself when it cannot be
	 * read.
	 */
	public static String format(String dateTime, String pattern) {
		try {
			return new SimpleDateFormat(pattern).format(new SimpleDateFormat(FULL_PATTERN).parse(dateTime));
		} catch (ParseException | RuntimeException e) {
			return dateTime;
		}
	}

	/**
	 * The date text read with the pattern, or null.
	 */
	public static Date parseDate(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException | RuntimeException e) {
			return null;
		}
	}

	/**
	 * Millis of today 00:00.
	 */
	public static long getTodayStartMillis() {
		return DensityUtil2.getTodayStart();
	}

	/**
	 * A "yyyy-MM-dd" day moved by the given number of days.
	 */
	public static String addDays(String day, int days) {
		return shift(day, DAY_PATTERN, Calendar.DAY_OF_MONTH, days);
	}

	/**
	 * A "yyyy-MM" month moved by the given number of months.
	 */
	public static String addMonths(String month, int months) {
		return shift(month, "yyyy-MM", Calendar.MONTH, months);
	}

	private static String shift(String text, String pattern, int field, int amount) {
		Date date = parseDate(text, pattern);
		if (date == null) {
			return text;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(field, amount);
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	/**
	 * The weekday name ("星期一") of a "yyyy-MM-dd" day; "" when it cannot be read.
	 */
	public static String getWeekdayName(String day) {
		if (TextUtils.isEmpty(day)) {
			return "";
		}
		Date date = parseDate(day, DAY_PATTERN);
		return date == null ? "" : new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(date);
	}
}
