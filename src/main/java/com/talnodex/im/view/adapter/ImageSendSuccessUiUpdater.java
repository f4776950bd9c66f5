package com.talnodex.im.view.adapter;

import android.view.View;

/**
 * On send success, if the row still shows this position, notifies the adapter and hides progress.
 */
class ImageSendSuccessUiUpdater implements Runnable {

    final ImageSendCallback task;

    ImageSendSuccessUiUpdater(ImageSendCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        if(task.holder.progressBar.getTag().equals(task.position)) {
            // When the row has been recycled, the receipt update is skipped as well.
            task.chat.updateReceipt(task.holder, task.message);
            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.contentView.setVisibility(View.GONE);
        }

    }

}
