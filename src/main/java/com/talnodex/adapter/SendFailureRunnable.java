/*
 * Shows a failed image send on the UI thread for ImageSendCallback: the progress views are hidden,
 * and when ApiConfig.isRoleAllowed() is false, the fail icon and a short toast with the error code
 * appear.
 */
package com.talnodex.adapter;

import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.config.ApiConfig;
import com.talnodex.waiqin.R;

class SendFailureRunnable implements Runnable {
    final ImageSendCallback parent;
    final int errorCode;
    SendFailureRunnable(ImageSendCallback parent, int errorCode) {
        this.parent = parent;
        this.errorCode = errorCode;
    }
    @Override
    public void run() {
        parent.holder.progressBar.setVisibility(View.GONE);
        parent.holder.progressText.setVisibility(View.GONE);
        if (ApiConfig.isRoleAllowed()) {
            parent.holder.failIcon.setVisibility(View.GONE);
        } else {
            parent.holder.failIcon.setVisibility(View.VISIBLE);
            Toast toast = Toast.makeText(parent.adapter.activity,
                    StringResources.getString(R.string.fasongxiaoxishibai_) + errorCode, Toast.LENGTH_SHORT);
            // The instanceof test is true for any non-null Toast, so VdsAgent.showToast is the
            // path taken.
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        }
    }
}
