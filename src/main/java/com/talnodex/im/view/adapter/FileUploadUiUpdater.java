/*
 * Applies one tick of file upload progress to a row. It shows the progress bar and the message's
 * current percentage, and when the status is final it hides them, marks failure on the status view
 * and cancels the owning timer.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.talnodex.config.ApiConfig;
import com.talnodex.util.ImTools;
import com.hyphenate.chat.EMMessage;

class FileUploadUiUpdater implements Runnable {

    final FileUploadTimerTask task;

    FileUploadUiUpdater(FileUploadTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The row is written only while its position tag is still this message's, so a recycled
        // row keeps showing its own message.
        if (task.holder.progressBar.getTag().equals(task.position)) {
            task.holder.progressBar.setVisibility(View.VISIBLE);
            task.holder.contentView.setVisibility(View.VISIBLE);
            task.holder.contentView.setText(task.message.progress() + "%");
        }

        // Progress is written first and hidden again in the same run once the status is final.
        // After SUCCESS, the row therefore ends with a hidden bar rather than 100%.
        if (task.message.status() == EMMessage.Status.SUCCESS) {
            if (task.holder.progressBar.getTag().equals(task.position)) {
                task.holder.progressBar.setVisibility(View.GONE);
                task.holder.contentView.setVisibility(View.GONE);
            }
            // Cancelling depends only on the message status, so the timer also stops for a row
            // that now shows another message.
            task.timer.cancel();
        } else if (task.message.status() == EMMessage.Status.FAIL) {
            if (task.holder.progressBar.getTag().equals(task.position)) {
                task.holder.progressBar.setVisibility(View.GONE);
                task.holder.contentView.setVisibility(View.GONE);
                task.holder.statusView.setVisibility(View.VISIBLE);
            }
            // The failure toast is shown whatever row the holder now holds. The role flag is
            // passed through to ImTools.
            ImTools.showConnectFailToast(task.chat.activity, ApiConfig.isRoleAllowed());
            task.timer.cancel();

        }
    }

}
