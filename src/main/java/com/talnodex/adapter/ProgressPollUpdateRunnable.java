/*
 * On each timer tick, updates one message row from the polled message state and stops the timer
 * once the send has finished. While the send is in progress it shows the bar and the percentage,
 * or hides both when ApiConfig.isRoleAllowed() is true.
 */
package com.talnodex.adapter;

import android.view.View;

import com.talnodex.config.ApiConfig;
import com.talnodex.util.ImTools;
import com.hyphenate.chat.EMMessage;

class ProgressPollUpdateRunnable implements Runnable {
    final ProgressPollTask parent;
    ProgressPollUpdateRunnable(ProgressPollTask parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        if (ApiConfig.isRoleAllowed()) {
            parent.holder.progressBar.setVisibility(View.GONE);
            parent.holder.progressText.setVisibility(View.GONE);
        } else {
            parent.holder.progressBar.setVisibility(View.VISIBLE);
            parent.holder.progressText.setText(parent.message.progress() + "%");
            parent.holder.progressText.setVisibility(View.VISIBLE);
        }
        // A final status overrides the progress just shown and cancels the shared timer, so no
        // further ticks post updates; any other status keeps polling.
        if (parent.message.status() == EMMessage.Status.SUCCESS) {
            parent.holder.progressBar.setVisibility(View.GONE);
            parent.holder.progressText.setVisibility(View.GONE);
            parent.timer.cancel();
        } else if (parent.message.status() == EMMessage.Status.FAIL) {
            parent.holder.progressBar.setVisibility(View.GONE);
            parent.holder.progressText.setVisibility(View.GONE);
            // On failure the fail icon appears only when the role check is false, but the toast is
            // shown in both cases.
            if (ApiConfig.isRoleAllowed()) {
                parent.holder.failIcon.setVisibility(View.GONE);
            } else {
                parent.holder.failIcon.setVisibility(View.VISIBLE);
            }
            ImTools.showConnectFailToast(parent.adapter.activity, ApiConfig.isRoleAllowed());
            parent.timer.cancel();
        }
    }
}
