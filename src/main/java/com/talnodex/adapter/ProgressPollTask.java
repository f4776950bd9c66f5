/*
 * Timer task that posts a ProgressPollUpdateRunnable to the adapter's activity on each tick, so
 * the message's progress is read and shown on the UI thread; that update cancels the timer carried
 * here.
 */
package com.talnodex.adapter;

import com.hyphenate.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class ProgressPollTask extends TimerTask {
    final MessageViewHolder holder;
    final EMMessage message;
    final Timer timer;
    final ChatMessageAdapter adapter;

    ProgressPollTask(ChatMessageAdapter adapter, MessageViewHolder holder, EMMessage message, Timer timer) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        adapter.activity.runOnUiThread(new ProgressPollUpdateRunnable(this));
    }
}
