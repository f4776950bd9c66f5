/*
 * Routes messages posted to the search activity onto its methods: what 1 focuses the search field,
 * 2 hides the keyboard and 3 loads results for the query, which must arrive as a String in obj;
 * other codes are ignored.
 */
package com.talnodex.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AbstractSearchActivityHandler extends Handler {
    /**
     * Held weakly so queued messages do not keep a finished activity in memory; once it has been
     * collected, handleMessage drops every message.
     */
    private WeakReference<AbstractSearchActivity> activityRef;

    AbstractSearchActivityHandler(AbstractSearchActivity abstractSearchActivity) {
        this.activityRef = new WeakReference<>(abstractSearchActivity);
    }

    @Override
    public void handleMessage(Message message) {
        AbstractSearchActivity abstractSearchActivity = this.activityRef.get();
        if (abstractSearchActivity != null) {
            switch (message.what) {
                case 1:
                    abstractSearchActivity.focusSearch();
                    return;
                case 2:
                    abstractSearchActivity.hideKeyboard();
                    return;
                case 3:
                    abstractSearchActivity.loadSearchResults((String) message.obj);
                    return;
                default:
                    return;
            }
        }
    }
}
