/*
 * Holds a loaded message list and passes it to IMWorkMessageActivity.addMessages when run, so
 * adding the messages can be scheduled apart from loading them.
 */
package com.talnodex.activity;

import java.util.List;

class IMWorkRefreshRunnable implements Runnable {
    final IMWorkMessageActivity activity;
    final List list;

    IMWorkRefreshRunnable(IMWorkMessageActivity context, List l) {
        activity = context;
        list = l;
    }

    @Override
    public void run() {
        activity.addMessages(list);
    }
}
