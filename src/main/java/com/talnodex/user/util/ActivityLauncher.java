package com.talnodex.user.util;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.talnodex.user.avatar.PrePageHelper;

/**
 * Starts a page with the launching page's name in the "prepage" extra, as PrePageHelper does.
 * A given intent is reused, so the extras already set on it are kept; only its target class is
 * replaced. start and launch are the names some callers use for startActivity.
 */
public class ActivityLauncher {

    public static void startActivity(Activity activity, Class<? extends Activity> dst) {
        startActivity(activity, dst, new Intent());
    }

    public static void startActivity(Activity activity, Class<? extends Activity> dst, Intent intent) {
        PrePageHelper.startActivityWithPrePage(activity, dst, intent);
    }

    public static void start(Activity activity, Class<? extends Activity> dst, Intent intent) {
        startActivity(activity, dst, intent);
    }

    public static void launch(Activity activity, Class<? extends Activity> dst, Intent intent) {
        startActivity(activity, dst, intent);
    }

    public static void startForResult(Activity activity, Class<? extends Activity> dst, Intent intent, int requestCode) {
        intent.setClass(activity, dst);
        PrePageHelper.putPrePage(activity, intent);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The result comes back to the fragment; the prepage is the fragment's activity.
     */
    public static void startForResult(Fragment fragment, Class<? extends Activity> dst, Intent intent, int requestCode) {
        Activity activity = fragment.getActivity();
        intent.setClass(activity, dst);
        PrePageHelper.putPrePage(activity, intent);
        fragment.startActivityForResult(intent, requestCode);
    }
}
