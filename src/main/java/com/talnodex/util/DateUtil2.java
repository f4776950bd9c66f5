package com.talnodex.util;

import android.content.Context;
import android.location.LocationManager;

import java.util.Locale;

/**
 * Display and device helpers used by the schedule, attendance and settings screens: dp/sp to px,
 * time formatting, the locale, and whether location and network are available.
 */
public class DateUtil2 {

	public static int dip2px(Context context, float dp) {
		return DensityUtil2.dip2px(context, dp);
	}

	/**
	 * Same as {@link #dip2px(Context, float)}.
	 */
	public static int dp2px(Context context, float dp) {
		return DensityUtil2.dip2px(context, dp);
	}

	/**
	 * Same as {@link #dip2px(Context, float)}.
	 */
	public static int dpToPx(Context context, float dp) {
		return DensityUtil2.dip2px(context, dp);
	}

	public static int spToPx(Context context, float sp) {
		return DensityUtil2.sp2px(context, sp);
	}

	/**
	 * Millis formatted with the pattern.
	 */
	public static String format(long millis, String pattern) {
		return DateFormatHelper.formatMillis(millis, pattern);
	}

	/**
	 * Millis given as text formatted with the pattern ("" when it is no number).
	 */
	public static String format(String millis, String pattern) {
		return DateFormatHelper.formatMillisString(millis, pattern);
	}

	/**
	 * Start of today (00:00:00.000) in millis, the day key of the attendance rows.
	 */
	public static long getToday() {
		return DateFormatHelper.getTodayStartMillis();
	}

	public static boolean isChineseLocale() {
		return Locale.CHINESE.getLanguage().equals(Locale.getDefault().getLanguage());
	}

	/**
	 * Whether GPS or network location is switched on.
	 */
	public static boolean isLocationEnabled(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

	public static boolean isNetworkAvailable(Context context) {
		return DateFormatHelper.isNetworkAvailable(context);
	}
}
