/*
 * A repeating Timer job for a file message upload. Each tick posts a FileUploadUiUpdater to the
 * activity's UI thread, because Timer runs tasks on its own background thread.
 */
package com.talnodex.im.view.adapter;

import com.hyphenate.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class FileUploadTimerTask extends TimerTask {

    final ChatAdapter chat;
    final MessageViewHolder holder;
    /**
     * The row position captured when the task was made, compared against the progress bar's tag.
     */
    final int position;
    final EMMessage message;
    /**
     * Kept so the updater can cancel it once the upload ends.
     */
    final Timer timer;

    FileUploadTimerTask(ChatAdapter chat, MessageViewHolder holder, int position, EMMessage message, Timer timer) {
        this.chat = chat;
        this.holder = holder;
        this.position = position;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        chat.activity.runOnUiThread(new FileUploadUiUpdater(this));
    }

}
