package com.talnodex.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Day boundaries, day counts and date formatting for schedules, reports and records.
 */
public class DateUtils2 {

	private static final long DAY = 24L * 60 * 60 * 1000;

	public static long currentMillis() {
		return System.currentTimeMillis();
	}

	/**
	 * Whether the current hour of the day is the given hour or later.
	 */
	public static boolean isAtOrAfterHour(int hour) {
		return Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= hour;
	}

	/**
	 * Millis of 00:00 of the calendar's day.
	 */
	public static long truncateToDay(Calendar calendar) {
		Calendar day = (Calendar) calendar.clone();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		return day.getTimeInMillis();
	}

	/**
	 * Millis of 00:00 of the day (month 0-based).
	 */
	public static long toDayMillis(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(year, month, day);
		return calendar.getTimeInMillis();
	}

	public static boolean isSameDay(long a, long b) {
		Calendar ca = Calendar.getInstance();
		ca.setTimeInMillis(a);
		Calendar cb = Calendar.getInstance();
		cb.setTimeInMillis(b);
		return truncateToDay(ca) == truncateToDay(cb);
	}

	/**
	 * Whole days from the first day to the second (negative when the second is earlier).
	 */
	public static int daysBetween(long from, long to) {
		Calendar cf = Calendar.getInstance();
		cf.setTimeInMillis(from);
		Calendar ct = Calendar.getInstance();
		ct.setTimeInMillis(to);
		return (int) Math.round((truncateToDay(ct) - truncateToDay(cf)) / (double) DAY);
	}

	public static String formatTimestamp(long millis, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	/**
	 * The millis as "yyyy-MM-dd HH:mm:ss" (the form of the sync times).
	 */
	public static String formatTimestamp(long millis) {
		return formatTimestamp(millis, "yyyy-MM-dd HH:mm:ss");
	}

	public static String formatNow(String pattern) {
		return formatTimestamp(System.currentTimeMillis(), pattern);
	}

	/**
	 * The text read with the pattern as millis; 0 when it cannot be read.
	 */
	public static long parseToMillis(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text).getTime();
		} catch (ParseException | RuntimeException e) {
			return 0;
		}
	}

	/**
	 * A duration in minutes as "H小时M分钟" (only minutes below an hour).
	 */
	public static String formatDuration(int minutes) {
		int hours = minutes / 60;
		int rest = minutes % 60;
		return hours > 0 ? hours + "小时" + rest + "分钟" : rest + "分钟";
	}

	/**
	 * "今天", "昨天" or "明天" for those days, else the day as "yyyy-MM-dd".
	 */
	public static String formatRelativeDay(long millis) {
		int diff = daysBetween(System.currentTimeMillis(), millis);
		if (diff == 0) {
			return "今天";
		} else if (diff == -1) {
			return "昨天";
		} else if (diff == 1) {
			return "明天";
		}
		return formatTimestamp(millis, "yyyy-MM-dd");
	}

	/**
	 * The weekday name ("周一") of a "yyyy-MM-dd" day; the text itself when it cannot be read.
	 */
	public static String getWeekdayName(String day) {
		if (TextUtils.isEmpty(day)) {
			return "";
		}
		long millis = parseToMillis(day, "yyyy-MM-dd");
		if (millis == 0) {
			return day;
		}
		return new SimpleDateFormat("E", java.util.Locale.CHINA).format(new Date(millis));
	}

	/**
	 * Same as {@link #getWeekdayName(String)}.
	 */
	public static String formatWeekDay(String day) {
		return getWeekdayName(day);
	}

	/**
	 * Last month as "yyyy-MM".
	 */
	public static String getLastMonthString() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -1);
		return new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
	}

	/**
	 * Today's day of the month (1-31).
	 */
	public static int getTodayDayOfMonth() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Today's place in the week with Monday as 1 and Sunday as 7.
	 */
	public static int getTodayWeekIndex() {
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		return day == Calendar.SUNDAY ? 7 : day - 1;
	}

	/**
	 * The current time as "yyyy-MM-dd HH:mm:ss" (the renderTime of locally made records).
	 */
	public static String getCustomFormatPattern() {
		return formatNow("yyyy-MM-dd HH:mm:ss");
	}
}
