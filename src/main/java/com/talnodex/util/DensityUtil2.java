package com.talnodex.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Small helpers used across the app: dp/px/sp conversion and screen size, toasts and notifications,
 * day/week/month boundaries, phone-number checks, app file paths, ids and file digests.
 */
public class DensityUtil2 {

	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	public static int dip2px(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	/**
	 * Same as {@link #dip2px(Context, float)}.
	 */
	public static int dpToPx(Context context, float dp) {
		return dip2px(context, dp);
	}

	/**
	 * Same as {@link #dip2px(Context, float)}.
	 */
	public static int dp2px(Context context, float dp) {
		return dip2px(context, dp);
	}

	public static int px2dip(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (px / scale + 0.5f);
	}

	public static int sp2px(Context context, float sp) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
	}

	public static int px2sp(Context context, float px) {
		float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (px / scale + 0.5f);
	}

	public static DisplayMetrics getDisplayMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	/**
	 * Screen width and height in pixels, as {width, height}.
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[]{metrics.widthPixels, metrics.heightPixels};
	}

	/**
	 * The link shared when the user invites a friend to try the app: the invitation page.
	 */
	public static String defaultLink = com.talnodex.config.ApiConfig.getInvitationPageUrl();

	/**
	 * Opens the system share chooser with the title as subject and the text followed by the link
	 * (url, else titleUrl, else siteUrl) as the shared text. Empty values are left out; comment,
	 * site and imageUrl have no place in a plain-text share and are not sent.
	 */
	public static void share(Context context, String title, String titleUrl, String text, String url,
			String comment, String site, String imageUrl, String siteUrl) {
		String link = !TextUtils.isEmpty(url) ? url : (!TextUtils.isEmpty(titleUrl) ? titleUrl : siteUrl);
		StringBuilder body = new StringBuilder();
		if (!TextUtils.isEmpty(text)) {
			body.append(text);
		}
		if (!TextUtils.isEmpty(link)) {
			if (body.length() > 0) {
				body.append(' ');
			}
			body.append(link);
		}
		android.content.Intent send = new android.content.Intent(android.content.Intent.ACTION_SEND);
		send.setType("text/plain");
		if (!TextUtils.isEmpty(title)) {
			send.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
		}
		send.putExtra(android.content.Intent.EXTRA_TEXT, body.toString());
		android.content.Intent chooser = android.content.Intent.createChooser(send, title);
		// The caller may hand in the application context, which needs a new task to start from.
		if (!(context instanceof Activity)) {
			chooser.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Shows a notification with the given id; sound plays only when given, number is the count shown
	 * on it.
	 */
	public static void showNotification(Context context, String title, String ticker, String desc,
			PendingIntent intent, int icon, int id, Uri sound, int number) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(icon)
				.setTicker(ticker)
				.setContentTitle(title)
				.setContentText(desc)
				.setContentIntent(intent)
				.setNumber(number)
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis());
		if (sound != null) {
			builder.setSound(sound);
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, builder.build());
	}

	/**
	 * A silent notification with the given id.
	 */
	public static void showNotification(Context context, String title, String ticker, String desc,
			PendingIntent intent, int icon, int id) {
		showNotification(context, title, ticker, desc, intent, icon, id, null, 0);
	}

	/**
	 * The value under the key as text, or null.
	 */
	public static String getString(java.util.Map<?, ?> map, String key) {
		Object value = map == null ? null : map.get(key);
		return value == null ? null : String.valueOf(value);
	}

	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0 || "null".equals(text);
	}

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	public static boolean isValidPhone(String number) {
		return number != null && PHONE.matcher(number.replace(" ", "").replace("-", "")).matches();
	}

	/**
	 * Same as {@link #isValidPhone(String)}.
	 */
	public static boolean isPhoneNumber(String number) {
		return isValidPhone(number);
	}

	/**
	 * Rounds half up to the given number of decimals.
	 */
	public static float round(float value, int scale) {
		return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).floatValue();
	}

	/**
	 * Two digits with a leading zero, e.g. 3 gives "03".
	 */
	public static String formatTwoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/**
	 * Same as {@link #formatTwoDigits(int)}.
	 */
	public static String formatNumber(int value) {
		return formatTwoDigits(value);
	}

	/**
	 * "yyyy-MM" shown as "yyyy年MM月".
	 */
	public static String formatHistoryMonth(String month) {
		if (TextUtils.isEmpty(month) || !month.contains("-")) {
			return month;
		}
		String[] parts = month.split("-");
		return parts[0] + "年" + parts[1] + "月";
	}

	/**
	 * Same as {@link #formatHistoryMonth(String)}.
	 */
	public static String formatMonth(String month) {
		return formatHistoryMonth(month);
	}

	private static Calendar dayStart() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/**
	 * Millis of today 00:00.
	 */
	public static long getTodayStart() {
		return dayStart().getTimeInMillis();
	}

	public static long getTomorrowStart() {
		Calendar calendar = dayStart();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTimeInMillis();
	}

	/**
	 * Millis of Monday 00:00 of this week.
	 */
	public static long getWeekStart() {
		Calendar calendar = dayStart();
		int offset = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		calendar.add(Calendar.DAY_OF_MONTH, -offset);
		return calendar.getTimeInMillis();
	}

	public static long getNextWeekStart() {
		return getWeekStart() + 7L * 24 * 60 * 60 * 1000;
	}

	/**
	 * Millis of the first day of this month, 00:00.
	 */
	public static long getMonthStart() {
		Calendar calendar = dayStart();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTimeInMillis();
	}

	public static long getNextMonthStart() {
		Calendar calendar = dayStart();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, 1);
		return calendar.getTimeInMillis();
	}

	public static long getLastMonthStart() {
		Calendar calendar = dayStart();
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.add(Calendar.MONTH, -1);
		return calendar.getTimeInMillis();
	}

	/**
	 * Millis of 00:00 of the day written in the pattern; 0 when it cannot be read.
	 */
	public static long parseDayStart(String date, String pattern) {
		try {
			java.util.Date parsed = new java.text.SimpleDateFormat(pattern).parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(parsed);
			calendar.set(Calendar.HOUR_OF_DAY, 0);
			calendar.set(Calendar.MINUTE, 0);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			return calendar.getTimeInMillis();
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Millis of 00:00 of the day after the day written in the pattern.
	 */
	public static long parseNextDayStart(String date, String pattern) {
		return parseDayStart(date, pattern) + 24L * 60 * 60 * 1000;
	}

	/**
	 * The string value under the key of a JSON object text, or "" when there is none.
	 */
	public static String getJsonValue(String json, String key) {
		if (TextUtils.isEmpty(json)) {
			return "";
		}
		try {
			return new JSONObject(json).optString(key);
		} catch (Exception e) {
			return "";
		}
	}

	public static String getAppPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * versionName of the apk file at the path, or null.
	 */
	public static String getApkVersionName(Context context, String apkPath) {
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
		return info == null ? null : info.versionName;
	}

	/**
	 * Hex md5 of the file's content, or null when it cannot be read.
	 */
	public static String getFileMd5(String path) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(path);
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				digest.update(buffer, 0, read);
			}
			return CryptoUtils.toHex(digest.digest());
		} catch (Exception e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/**
	 * A new unique id for a locally created row.
	 */
	public static String generateId(Context context) {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * Same as {@link #generateId(Context)}.
	 */
	public static String generateCode(Context context) {
		return generateId(context);
	}

	/**
	 * The app's folder on external storage, {@code <ext>/talnodex/<sub>/}, created when missing.
	 */
	public static String getStoragePath(String sub) {
		String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "talnodex"
				+ File.separator + (TextUtils.isEmpty(sub) ? "" : sub + File.separator);
		File dir = new File(path);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return path;
	}

	/**
	 * Same as {@link #getStoragePath(String)}.
	 */
	public static String getDirPath(String sub) {
		return getStoragePath(sub);
	}

	/**
	 * Same as {@link #getStoragePath(String)}.
	 */
	public static String getDirectoryPath(String sub) {
		return getStoragePath(sub);
	}

	/**
	 * Same as {@link #getStoragePath(String)}.
	 */
	public static String getFilePath(String sub) {
		return getStoragePath(sub);
	}

	/**
	 * Path of a new photo file under the base folder: {@code <base>/<folder>/<millis>.jpg}; the
	 * folder is created when missing.
	 */
	public static String getFilePath(String basePath, String folder) {
		File dir = new File(basePath, folder);
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir.getPath() + File.separator + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * Path of a new photo file in the account's folder: {@code <ext>/talnodex/<account>/<folder>/<millis>.jpg}.
	 */
	public static String createFilePath(String account, String folder) {
		return getStoragePath(account + File.separator + folder) + System.currentTimeMillis() + ".jpg";
	}

	/**
	 * Same as {@link #createFilePath(String, String)}.
	 */
	public static String buildPhotoPath(String account, String folder) {
		return createFilePath(account, folder);
	}

	/**
	 * Path of the named image in the account's photo folder.
	 */
	public static String buildImagePath(String account, String imageName) {
		return getStoragePath(account + File.separator + "photoInfo") + imageName;
	}
}
