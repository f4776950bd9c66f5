/*
 * Applies one tick of video upload progress to a row on the UI thread, using GONE where the image
 * updater uses INVISIBLE. Progress is shown or hidden by role, and a SUCCESS or FAIL status hides
 * it, sets the failure marker, shows a toast on failure and cancels the timer.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.talnodex.config.ApiConfig;
import com.talnodex.util.ImTools;
import com.hyphenate.chat.EMMessage;

class VideoUploadUiUpdater implements Runnable {

    final VideoUploadTimerTask task;

    VideoUploadUiUpdater(VideoUploadTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // When the role is allowed, both views are hidden on each tick without the tag check, and
        // no percentage is ever shown.
        if (ApiConfig.isRoleAllowed()) {
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.contentView.setVisibility(View.GONE);
        } else if (task.holder.progressBar.getTag().equals(task.position)) {
            task.holder.progressBar.setVisibility(View.VISIBLE);
            // For example, a message at progress 37 shows the bar and the text 37%.
            task.holder.contentView.setText(task.message.progress() + "%");
            task.holder.contentView.setVisibility(View.VISIBLE);
        }
        if (task.message.status() == EMMessage.Status.SUCCESS) {
            if (task.holder.progressBar.getTag().equals(task.position)) {
                task.holder.progressBar.setVisibility(View.GONE);
                task.holder.contentView.setVisibility(View.GONE);
            }
            // Cancelling depends only on the message status, so the timer stops even after the row
            // has been reused.
            task.timer.cancel();
        } else if (task.message.status() == EMMessage.Status.FAIL) {
            if (task.holder.progressBar.getTag().equals(task.position)) {
                task.holder.progressBar.setVisibility(View.GONE);
                task.holder.contentView.setVisibility(View.GONE);
                // The failure marker follows the role setting, as in the image updater.
                if (ApiConfig.isRoleAllowed()) {
                    task.holder.statusView.setVisibility(View.GONE);
                } else {
                    task.holder.statusView.setVisibility(View.VISIBLE);
                }
            }
            // The toast does not depend on the row tag.
            ImTools.showConnectFailToast(task.chat.activity, ApiConfig.isRoleAllowed());
            task.timer.cancel();
        }

    }

}
