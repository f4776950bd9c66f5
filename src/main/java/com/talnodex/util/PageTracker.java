package com.talnodex.util;

import android.app.Activity;

import com.talnodex.logutil.usertrack.UserTrack;

/**
 * Records in the app's behaviour log that a screen is shown, under its class name (for screens
 * that carry no track name of their own).
 */
public class PageTracker {

	public static void track(Activity activity) {
		UserTrack.trackPageShow(activity.getClass().getSimpleName());
	}
}
