package com.talnodex.adapter;

/**
 * On success, both progress views are hidden (8 is View.GONE).
 */
class SendSuccessRunnable implements Runnable {
    final ImageSendCallback parent;
    SendSuccessRunnable(ImageSendCallback parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.holder.progressBar.setVisibility(8);
        parent.holder.progressText.setVisibility(8);
    }
}
