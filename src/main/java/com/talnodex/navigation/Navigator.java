package com.talnodex.navigation;

import android.app.Activity;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Opens the visit navigation (the map route through today's visits) from the home page's
 * navigation card. The screen (visit.activity.VisitNavigationActivity) is named by class name, as
 * it belongs to the visit part; nothing opens while it is not in the build.
 */
public class Navigator {

    static final String VISIT_NAVIGATION = "com.talnodex.visit.activity.VisitNavigationActivity";

    public static void navigate(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, VISIT_NAVIGATION);
        intent.putExtra("daystamp", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }
}
