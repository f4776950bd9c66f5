/*
 * After a successful send, hides the row's progress bar if the holder has one, then rebinds the
 * list so every row shows the new status.
 */
package com.talnodex.im.view.adapter;

import android.view.View;

class SendSuccessUiUpdater implements Runnable {

    final SendCallback callback;

    SendSuccessUiUpdater(SendCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.holder.progressBar != null) {
            callback.holder.progressBar.setVisibility(View.INVISIBLE);
        }

        callback.chat.notifyDataSetChanged();
    }

}
