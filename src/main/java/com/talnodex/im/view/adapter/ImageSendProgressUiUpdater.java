/*
 * Writes one image send progress value into its row, but only while the row still carries this
 * position.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.talnodex.config.ApiConfig;

class ImageSendProgressUiUpdater implements Runnable {

    final ImageSendCallback task;
    final int percent;

    ImageSendProgressUiUpdater(ImageSendCallback task, int percent) {
        this.task = task;
        this.percent = percent;
    }

    @Override
    public void run() {

        if(task.holder.progressBar.getTag().equals(task.position)) {
            // When the role is allowed, the percent text is hidden instead of updated; otherwise a
            // percent of 42 becomes the text 42%.
            if (ApiConfig.isRoleAllowed()) {
                task.holder.contentView.setVisibility(View.GONE);
            } else {
                task.holder.contentView.setText(percent + "%");
            }
        }
    }

}
