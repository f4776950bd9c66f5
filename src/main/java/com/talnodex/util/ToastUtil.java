/*
 * Static helpers for toasts. Some build and show a toast on the caller's thread, while others wrap
 * the work in one of the toast runnables and post it to the activity's UI thread. Each method
 * hands its toast to VdsAgent.showToast when it is a Toast instance. showToastAndLog reuses one
 * cached toast with a plain TextView and also writes the text to the log.
 */
package com.talnodex.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.StringRes;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

public class ToastUtil {

    /**
     * Shared by all calls to showToastAndLog and kept in a static field, so it keeps the Context
     * passed on the first call.
     */
    private static Toast cachedToast;

    // show toast on ui thread
    public static void showToastResOnUiThread(Activity activity, @StringRes int resId) {
        // A null activity makes the call do nothing rather than throw.
        if (activity != null) {
            activity.runOnUiThread(new ShowToastResRunnable(activity, resId));
        }
    }

    public static void showToastOnUiThread(Activity activity, String text) {
        if (activity != null) {
            activity.runOnUiThread(new ShowToastTextRunnable(activity, text));
        }
    }

    public static void showShortToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
    }

    public static void showShortToastRes(Context context, int msgId) {
        Toast toast = Toast.makeText(context, msgId, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
    }

    public static void showToastAppContextOnUiThread(Activity activity, String text) {
        activity.runOnUiThread(new ShowAppToastRunnable(activity, text));
    }

    public static void showLongToast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
    }

    public static void showToastAndLog(Context context, String text) {
        // Only the first call creates the toast and its TextView. Later calls just replace the
        // text, so they keep the first call's context and reuse the same toast.
        if (cachedToast == null) {
            cachedToast = new Toast(context);
            TextView tv = new TextView(context);
            tv.setText(text);
            cachedToast.setView(tv);
        } else {
            TextView tv = (TextView) cachedToast.getView();
            tv.setText(text);
        }
        if (cachedToast instanceof Toast) {
            VdsAgent.showToast(cachedToast);
        } else {
            cachedToast.show();
        }
        // Logs under the fixed tag MyTest at info level after the toast is shown.
        Log.i("MyTest", text);
    }

}
