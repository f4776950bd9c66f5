/*
 * Static entry points for the app's alert and progress dialogs. The alert variants wrap their
 * arguments in a Runnable task and pass it to Activity.runOnUiThread, so they can be called from
 * any thread. The dialog is built later on the UI thread, nothing is returned, and button clicks
 * come back through the supplied callback. The progress variants instead build and show the dialog
 * at once on the calling thread and return it to the caller.
 */
package com.talnodex.user.avatar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.waiqin.R;

public class DialogUtils {
    public static void showSingleDialog(Activity activity, String string, String string2, ButtonCallback buttonCallback) {
        activity.runOnUiThread(new SingleButtonDialogTask(activity, string, string2, buttonCallback));
    }

    public static void showDismissDialog(Activity activity, String string, String string2, DialogInterface.OnDismissListener onDismissListener) {
        activity.runOnUiThread(new DismissDialogTask(activity, string, string2, onDismissListener));
    }

    public static void showDoubleDialog(Activity activity, String string, String string2, String string3, DoubleButtonCallback doubleButtonCallback) {
        activity.runOnUiThread(new DoubleButtonDialogTask(activity, string, string2, string3, doubleButtonCallback));
    }

    /**
     * The boolean decides whether the user can cancel the progress dialog.
     */
    public static Dialog showDialog(Context context, String string, String string2, boolean bl) {
        Dialog dialog = DialogManager.getInstance(context).showProgressDialog(string, string2);
        dialog.setCancelable(bl);
        // A non-null Dialog always passes this test, so display goes through VdsAgent.showDialog.
        if (!(dialog instanceof Dialog)) {
            dialog.show();
            return dialog;
        }
        VdsAgent.showDialog(dialog);
        return dialog;
    }

    public static Dialog showDialog(Context context, String string, String string2) {
        // Defaults to a dialog the user cannot cancel.
        return DialogUtils.showDialog(context, string, string2, false);
    }

    public static Dialog showQuitDialog(Context context, boolean bl) {
        // Passes R.string.qingshaohou as both strings, and bl sets whether the dialog can be
        // cancelled.
        return DialogUtils.showDialog(context, StringResources.getString(R.string.qingshaohou), StringResources.getString(R.string.qingshaohou), bl);
    }

    public static void showTitleDialog(Activity activity, String string, String string2, String string3, ButtonCallback buttonCallback) {
        activity.runOnUiThread(new TitleDialogTask(activity, string, string2, string3, buttonCallback));
    }
}
