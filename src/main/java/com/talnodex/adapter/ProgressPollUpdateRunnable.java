package com.talnodex.adapter;

import com.talnodex.config.ApiConfig;
import com.talnodex.util.ImTools;
import com.hyphenate.chat.EMMessage;

/**
 * A single poll tick; the timer is cancelled once the status reaches SUCCESS or FAIL, so polling
 * continues while the send is pending.
 */
class ProgressPollUpdateRunnable implements Runnable {
    final ProgressPollTask parent;
    ProgressPollUpdateRunnable(ProgressPollTask parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        if (ApiConfig.isRoleAllowed()) {
            parent.holder.progressBar.setVisibility(8);
            parent.holder.progressText.setVisibility(8);
        } else {
            parent.holder.progressBar.setVisibility(0);
            parent.holder.progressText.setText(parent.message.progress() + "%");
            parent.holder.progressText.setVisibility(0);
        }
        // The terminal-status checks come after the progress update, so the final tick hides the
        // views the update just showed.
        if (parent.message.status() == EMMessage.Status.SUCCESS) {
            parent.holder.progressBar.setVisibility(8);
            parent.holder.progressText.setVisibility(8);
            parent.timer.cancel();
        } else if (parent.message.status() == EMMessage.Status.FAIL) {
            parent.holder.progressBar.setVisibility(8);
            parent.holder.progressText.setVisibility(8);
            if (ApiConfig.isRoleAllowed()) {
                parent.holder.failIcon.setVisibility(8);
            } else {
                parent.holder.failIcon.setVisibility(0);
            }
            // The toast is shown on every FAIL tick, and the timer is cancelled right after, so it
            // appears once per poll.
            ImTools.showConnectFailToast(parent.adapter.activity, ApiConfig.isRoleAllowed());
            parent.timer.cancel();
        }
    }
}
