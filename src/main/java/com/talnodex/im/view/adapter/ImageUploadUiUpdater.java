/*
 * Applies one tick of image upload progress to a row on the UI thread. It shows or hides progress
 * according to the role; on SUCCESS or FAIL it hides the progress views, sets the failure marker,
 * shows a toast on failure and cancels the timer that drives it.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.talnodex.config.ApiConfig;
import com.talnodex.util.ImTools;
import com.hyphenate.chat.EMMessage;

class ImageUploadUiUpdater implements Runnable {

    final ImageUploadTimerTask task;

    ImageUploadUiUpdater(ImageUploadTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The row is written only while its position tag is still this message's, so a recycled
        // row keeps showing its own message.
        if (ApiConfig.isRoleAllowed()) {
            // When the role is allowed, both views are hidden on every tick without the tag check,
            // so no percentage is ever shown.
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.contentView.setVisibility(View.GONE);
        } else if (task.holder.progressBar.getTag().equals(task.position)) {
            task.holder.progressBar.setVisibility(View.VISIBLE);
            task.holder.contentView.setVisibility(View.VISIBLE);
            // For example, a message at progress 37 shows the text 37%.
            task.holder.contentView.setText(task.message.progress() + "%");
        }


        if (task.message.status() == EMMessage.Status.SUCCESS) {

            if (task.holder.progressBar.getTag().equals(task.position)) {
                // INVISIBLE keeps the views' layout space, unlike the GONE used by the file and
                // video updaters.
                task.holder.progressBar.setVisibility(View.INVISIBLE);
                task.holder.contentView.setVisibility(View.INVISIBLE);
            }
            // The timer is cancelled even for a recycled row, because the status test reads the
            // message and not the view.
            task.timer.cancel();
        } else if (task.message.status() == EMMessage.Status.FAIL) {
            if (task.holder.progressBar.getTag().equals(task.position)) {
                task.holder.progressBar.setVisibility(View.INVISIBLE);
                task.holder.contentView.setVisibility(View.INVISIBLE);
                if (ApiConfig.isRoleAllowed()) {
                    task.holder.statusView.setVisibility(View.GONE);
                } else {
                    task.holder.statusView.setVisibility(View.VISIBLE);
                }
            }
            // The toast is shown whatever message the holder now displays.
            ImTools.showConnectFailToast(task.chat.activity, ApiConfig.isRoleAllowed());
            task.timer.cancel();
        }
    }

}
