package com.talnodex.util;

import android.content.Context;

/**
 * Holds what the analytics calls report with: the application context and the install channel
 * (read by UserTrack from META-INF/channel). No analytics service is contacted.
 */
public class AnalyticsUtil {

	private static Context appContext;
	private static String channel;

	public static void init(Context context) {
		appContext = context.getApplicationContext();
	}

	/**
	 * Records the install channel the app was distributed through.
	 */
	public static void setChannel(String channelName) {
		channel = channelName;
	}
}
