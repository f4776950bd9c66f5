/*
 * AsyncTask that sorts the messages of the first conversation passed to execute by ascending
 * message time and reports through a SortMessagesCallback. The background step waits 200 ms,
 * checks for cancellation and then sorts the list from getAllMessages in place. onPostExecute
 * passes that list on to deliverResult. Because onCancel and onError may already have been called
 * on the background thread, a flag keeps deliverResult from reporting a second time.
 */
package com.talnodex.im.view;

import android.os.AsyncTask;

import com.talnodex.log.Logger;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SortMessagesTask extends AsyncTask {
    /**
     * Set once the background step has itself reported onCancel or onError, so deliverResult skips
     * its callback.
     */
    private AtomicBoolean cancelled = new AtomicBoolean(false);
    private SortMessagesCallback callback;

    @Override
    protected List<EMMessage> doInBackground(Object[] params) {
        return loadMessages((EMConversation[]) params);
    }

    @Override
    protected void onPostExecute(Object messages) {
        deliverResult((List<EMMessage>) messages);
    }

    public SortMessagesTask(SortMessagesCallback callback) {
        this.callback = callback;
    }

    protected List<EMMessage> loadMessages(EMConversation... params) {
        List<EMMessage> messages = null;
        try {

            Logger.debug("SortMessageTask", "begin");

            // A cancellation requested during the pause is caught by the isCancelled check below;
            // an interrupt during the sleep throws InterruptedException and is reported through
            // onError.
            Thread.sleep(200);
            if (isCancelled()) {
                if (callback != null) {
                    callback.onCancel();
                }
                cancelled.set(true);
            } else {
                // Only params[0] is read. A null or empty message list leaves messages null with
                // no callback here, so onComplete later receives null.
                if (params != null && params.length > 0) {
                    List<EMMessage> originMessages = params[0].getAllMessages();
                    if (originMessages != null && originMessages.size() > 0) {
                        // Collections.sort reorders the list returned by getAllMessages in place,
                        // and that same list is returned.
                        messages = sortMessages(originMessages);
                    }
                } else {
                    if (callback != null) {
                        callback.onError("please set param");
                    }
                    cancelled.set(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e.getMessage());
            }
            cancelled.set(true);
        }
        return messages;
    }

    protected void deliverResult(List<EMMessage> messages) {
        super.onPostExecute(messages);
        if (isCancelled()) {
            // Both branches stay silent when the background step already reported, so the callback
            // hears about each run at most once.
            if (callback != null && !cancelled.get()) {
                callback.onCancel();
            }
        } else {
            if (callback != null && !cancelled.get()) {
                callback.onComplete(messages);
            }
        }
        Logger.debug("SortMessageTask", "finish");

    }

    private List<EMMessage> sortMessages(List<EMMessage> messages) {
        Collections.sort(messages, new MessageTimeComparator(this));
        return messages;
    }
}
