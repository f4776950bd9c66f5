/*
 * Runnable posted by DuangRemoteLoadTask when a server load does not succeed; it shows a short
 * request-failed toast over the fragment's activity. It is posted to the fragment's handler
 * because the load runs on a background thread.
 */
package com.talnodex.duang;

import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.waiqin.R;

class ShowLoadFailToastRunnable implements Runnable {
    final DuangRemoteLoadTask task;

    ShowLoadFailToastRunnable(DuangRemoteLoadTask duangRemoteLoadTask) {
        task = duangRemoteLoadTask;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText(this.task.fragment.getActivity(),
                StringResources.getString(R.string.qingqiushibai_qingshaohouzhongshi), Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
            return;
        }
        VdsAgent.showToast(toast);
    }
}
