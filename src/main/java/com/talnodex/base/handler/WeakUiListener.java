/*
 * Holds the UI host weakly and lets messages through only while it still exists and reports its UI
 * valid. dispatchToUi repeats that check before delivering.
 */
package com.talnodex.base.handler;

import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakUiListener implements MessageFilter {

    private final WeakReference<UiHost> viewRef;

    WeakUiListener(UiHost viewCallback) {
        viewRef = new WeakReference<>(viewCallback);
    }

    @Override
    public boolean filter(Message msg, SafeHandler handler) {
        UiHost view = viewRef.get();
        return view != null && view.isUIValid();
    }

    void dispatchToUi(Message msg) {
        UiHost view = viewRef.get();
        if (view != null && view.isUIValid()) {
            view.handleMessage(msg);
        }
    }
}
