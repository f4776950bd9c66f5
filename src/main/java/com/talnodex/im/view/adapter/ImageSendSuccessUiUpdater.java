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
        if(task.holder.sendProgress.getTag().equals(task.position)) {
            // When the row has been recycled, the notifyImageSent call is skipped as well.
            ChatAdapter.notifyImageSent(task.chat, task.holder, task.message);
            task.holder.sendProgress.setVisibility(View.GONE);
            task.holder.nameText.setVisibility(View.GONE);
        }

    }

}
