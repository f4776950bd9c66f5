/*
 * Finishes an image upload on the UI thread by hiding the row's progress views and then rebinding
 * the whole list.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

import com.hyphenate.chat.EMMessage;

class ImageUploadSuccessUiUpdater implements Runnable {

    final ImageUploadCallback task;

    ImageUploadSuccessUiUpdater(ImageUploadCallback task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.message.getType() == EMMessage.Type.IMAGE && task.holder.progressBar.getTag().equals(task.position)) {

            task.holder.progressBar.setVisibility(View.GONE);
            task.holder.contentView.setVisibility(View.GONE);
        }

        // Runs even for non-image messages or recycled rows, so each row is redrawn from its own
        // message.
        task.chat.notifyDataSetChanged();
    }

}
