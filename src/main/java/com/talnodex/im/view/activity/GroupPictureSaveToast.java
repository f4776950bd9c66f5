/*
 * Shows the result of saving a group picture as a short toast on the fragment's activity: a
 * success message when the save worked, otherwise a failure message.
 */
package com.talnodex.im.view.activity;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.waiqin.R;

class GroupPictureSaveToast implements Runnable {
    final ShowImageSaveThread host;
    final boolean success;

    /**
     * success is fixed at construction by the saving thread and chooses which message string is
     * shown.
     */
    GroupPictureSaveToast(ShowImageSaveThread host, boolean success) {
        this.host = host;
        this.success = success;
    }

    @Override
    public void run() {
        // Both branches build and show the toast the same way; only the string resource differs.
        if (success) {
            Toast toast = Toast.makeText(this.host.fragment.getActivity(), R.string.save_group_picture_success, Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        } else {
            Toast toast = Toast.makeText(this.host.fragment.getActivity(), R.string.save_group_picture_fail, Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        }
    }
}
