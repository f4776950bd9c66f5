/*
 * Posted by ImageSendCallback on the UI thread after an image send succeeds; it changes only the
 * holder's progress views.
 */
package com.talnodex.adapter;

import android.view.View;

/**
 * On success, both progress views are hidden.
 */
class SendSuccessRunnable implements Runnable {
    final ImageSendCallback parent;
    SendSuccessRunnable(ImageSendCallback parent) {
        this.parent = parent;
    }
    @Override
    public void run() {
        parent.holder.progressBar.setVisibility(View.GONE);
        parent.holder.progressText.setVisibility(View.GONE);
    }
}
