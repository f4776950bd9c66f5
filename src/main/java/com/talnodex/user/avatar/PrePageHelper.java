/*
 * Passes the simple class name of the launching activity to the next one in a "prepage" string
 * extra, which getPrePage reads back on the receiving side. Both startActivityWithPrePage forms
 * tag the intent and start it; the three-argument form changes the given intent in place and
 * replaces its target class. startNewTaskActivity adds no tag and starts the target in a cleared
 * new task.
 */
package com.talnodex.user.avatar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class PrePageHelper {

    public static String getPrePage(Intent intent)
    {
        return intent.getStringExtra("prepage");
    }

    public static String getPageName(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    public static void putPrePage(Activity activity, Intent intent)
    {
        intent.putExtra("prepage", getPageName(activity));
    }

    public static void startActivityWithPrePage(Activity activity, Class<? extends Activity> dst)
    {
        Intent intent = new Intent(activity, dst);
        putPrePage(activity, intent);
        activity.startActivity(intent);
    }

    public static void startActivityWithPrePage(Activity activity, Class<? extends Activity> dst, Intent intent)
    {
        intent.setClass(activity, dst);
        putPrePage(activity, intent);
        activity.startActivity(intent);
    }

    public static void startNewTaskActivity(Context context, Class<? extends Activity> dst) {
        Intent intent = new Intent();
        intent.setClass(context, dst);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
