/*
 * Keeps weak references to activities so finishAll can finish each one that is still alive and not
 * already finishing, and then empty the list.
 */
package com.talnodex.user.avatar;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityCollector {

	private static List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();

	public static void add(Activity activity) {
		activities.add(new WeakReference<Activity>(activity));
	}

	public static void finishAll() {
		for (WeakReference<Activity> activity : activities) {
			Activity acti = activity.get();
			if (null != acti && !acti.isFinishing()) {
				acti.finish();
			}
		}
		// Clearing drops every entry, including references whose activity was already collected.
		activities.clear();
		System.gc();
	}
}
