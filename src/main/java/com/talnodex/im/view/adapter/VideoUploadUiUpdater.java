package com.talnodex.im.view.adapter;

import android.view.View;

import com.talnodex.config.ApiConfig;
import com.talnodex.util.ImTools;
import com.hyphenate.chat.EMMessage;

/**
 * Refreshes a video row's progress and cancels the polling timer on SUCCESS or FAIL.
 */
class VideoUploadUiUpdater implements Runnable {

    final VideoUploadTimerTask task;

    VideoUploadUiUpdater(VideoUploadTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (ApiConfig.isRoleAllowed()) {
            task.holder.sendProgress.setVisibility(View.GONE);
            task.holder.nameText.setVisibility(View.GONE);
        } else if (task.holder.sendProgress.getTag().equals(task.position)) {
            task.holder.sendProgress.setVisibility(View.VISIBLE);
            task.holder.nameText.setText(task.message.progress() + "%");
            task.holder.nameText.setVisibility(View.VISIBLE);
        }
        if (task.message.status() == EMMessage.Status.SUCCESS) {
            if (task.holder.sendProgress.getTag().equals(task.position)) {
                task.holder.sendProgress.setVisibility(View.GONE);
                task.holder.nameText.setVisibility(View.GONE);
            }
            // The timer is cancelled even when the row no longer matches, so polling always stops
            // at a final state.
            task.timer.cancel();
        } else if (task.message.status() == EMMessage.Status.FAIL) {
            if (task.holder.sendProgress.getTag().equals(task.position)) {
                task.holder.sendProgress.setVisibility(View.GONE);
                task.holder.nameText.setVisibility(View.GONE);
                if (ApiConfig.isRoleAllowed()) {
                    task.holder.statusImage.setVisibility(View.GONE);
                } else {
                    task.holder.statusImage.setVisibility(View.VISIBLE);
                }
            }
            // The failure toast shows whatever row is visible, and the timer then stops so it
            // appears once.
            ImTools.showConnectFailToast(task.chat.activity, ApiConfig.isRoleAllowed());
            task.timer.cancel();
        }

    }

}
