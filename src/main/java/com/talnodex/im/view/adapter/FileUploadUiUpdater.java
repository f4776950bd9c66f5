package com.talnodex.im.view.adapter;

import android.view.View;

import com.talnodex.config.ApiConfig;
import com.talnodex.util.ImTools;
import com.hyphenate.chat.EMMessage;

/**
 * Shows file upload percent and stops polling on SUCCESS or FAIL.
 */
class FileUploadUiUpdater implements Runnable {

    final FileUploadTimerTask task;

    FileUploadUiUpdater(FileUploadTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Unlike the image and video updaters, there is no position tag check here, so a recycled
        // row shows this message's progress.
        task.holder.progressBar.setVisibility(View.VISIBLE);
        task.holder.contentView.setVisibility(View.VISIBLE);
        task.holder.contentView.setText(task.message.progress() + "%");

        if (task.message.status() == EMMessage.Status.SUCCESS) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.contentView.setVisibility(View.GONE);
            // Cancelling the timer on a final state ends the polling.
            task.timer.cancel();
        } else if (task.message.status() == EMMessage.Status.FAIL) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.contentView.setVisibility(View.GONE);
            task.holder.statusView.setVisibility(View.VISIBLE);
            ImTools.showConnectFailToast(task.chat.activity, ApiConfig.isRoleAllowed());
            task.timer.cancel();

        }
    }

}
