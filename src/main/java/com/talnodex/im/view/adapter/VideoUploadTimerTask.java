/*
 * A repeating Timer job for a video message upload. Each tick posts a VideoUploadUiUpdater to the
 * activity's UI thread, because Timer runs tasks on a background thread.
 */
package com.talnodex.im.view.adapter;

import com.hyphenate.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class VideoUploadTimerTask extends TimerTask {

    final ChatAdapter chat;
    final MessageViewHolder holder;
    /**
     * The position captured at scheduling, compared with the progress bar's tag.
     */
    final int position;
    final EMMessage message;
    /**
     * Kept so the updater can cancel it when the upload ends.
     */
    final Timer timer;

    VideoUploadTimerTask(ChatAdapter chat, MessageViewHolder holder, int position, EMMessage message, Timer timer) {
        this.chat = chat;
        this.holder = holder;
        this.position = position;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        chat.activity.runOnUiThread(new VideoUploadUiUpdater(this));
    }

}
