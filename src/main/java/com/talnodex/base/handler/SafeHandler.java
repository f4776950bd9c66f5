package com.talnodex.base.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A handler allows you to send and process {@link Message} and Runnable objects associated with a
 * thread's {@link android.os.MessageQueue}. Uses {@link java.lang.ref.WeakReference} to avoid memory leak. <br/>
 * filter chain :
 * dispatchMessage->WeakUiListener->MessageFilter...->handleMessage
 */
public class SafeHandler extends Handler {
    /**
     * This filter is always added first, so later filters run only while the UI is valid.
     */
    private final WeakUiListener weakCallback;
    private List<MessageFilter> filters = new ArrayList<>();

    public SafeHandler(UiHost viewCallback) {
        // Always bound to the main looper, so messages and posted runnables run on the UI thread.
        super(Looper.getMainLooper());
        weakCallback = new WeakUiListener(viewCallback);
        addFilter(weakCallback);
    }

    public void addFilter(MessageFilter filter) {
        filters.add(filter);
    }

    @Override
    public void dispatchMessage(Message msg) {
        // Any filter that returns false drops the message, posted runnables included.
        for (MessageFilter filter : filters) {
            if (!filter.filter(msg, this)) {
                return;
            }
        }
        super.dispatchMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        // Reached only after every filter has passed.
        weakCallback.dispatchToUi(msg);
    }

}
