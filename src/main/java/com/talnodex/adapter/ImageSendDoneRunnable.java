package com.talnodex.adapter;

import com.hyphenate.chat.EMMessage;

/**
 * Hides the image progress views once sending completes, then redraws the whole list.
 */
class ImageSendDoneRunnable implements Runnable {
    final ImageSendProgressCallback parent;
    ImageSendDoneRunnable(ImageSendProgressCallback parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        if (parent.message.getType() == EMMessage.Type.IMAGE) {
            // 8 is View.GONE.
            parent.holder.progressBar.setVisibility(8);
            parent.holder.progressText.setVisibility(8);
        }
        parent.adapter.notifyDataSetChanged();
    }
}
