/*
 * Shows one image upload percentage in the row's content view.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.talnodex.config.ApiConfig;

class ImageUploadProgressUiUpdater implements Runnable {

    final ImageUploadCallback task;
    final int percent;

    ImageUploadProgressUiUpdater(ImageUploadCallback task, int percent) {
        this.task = task;
        this.percent = percent;
    }

    @Override
    public void run() {
        // The role branch hides the content view without checking the tag. Only the percent text
        // requires the row to still show this position.
        if (ApiConfig.isRoleAllowed()) {
            task.holder.contentView.setVisibility(View.GONE);
        } else if(task.holder.progressBar.getTag().equals(task.position)){
            task.holder.contentView.setText(percent + "%");
        }
    }

}
