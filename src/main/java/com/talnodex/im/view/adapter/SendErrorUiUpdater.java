/*
 * Hides the row's progress bar after a failed send while keeping its layout space. Holders without
 * a progress bar are skipped.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

class SendErrorUiUpdater implements Runnable {

    final SendCallback callback;

    SendErrorUiUpdater(SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.holder.progressBar != null) {
            callback.holder.progressBar.setVisibility(View.INVISIBLE);
        }
    }

}
