/*
 * Shows a short toast with the given message on the activity through VdsAgent.showToast,
 * completing the refresh indicator first when showProgress is true.
 */
package com.talnodex.userdefined.photomsgs;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;

class PhotoMsgsListToastTask implements Runnable {
    final PhotoMsgsListActivity activity;
    final boolean showProgress;
    final String message;

	PhotoMsgsListToastTask(PhotoMsgsListActivity activity, boolean showProgress, String message) {
        this.activity = activity;
        this.showProgress = showProgress;
        this.message = message;
    }

    @Override
    public void run() {
        // showProgress only decides whether refreshComplete is called; the toast is shown either
        // way.
        if (showProgress)
            activity.refreshLayout.refreshComplete();
        Toast toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        if(!(toast instanceof Toast)){
            toast.show();
        }
        else{
        	VdsAgent.showToast(toast);
		}
    }
}
