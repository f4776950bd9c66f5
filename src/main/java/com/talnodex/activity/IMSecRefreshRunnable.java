/*
 * Holds a loaded message list and passes it to IMSecActivity.addMessages when run.
 */
package com.talnodex.activity;

import java.util.List;

class IMSecRefreshRunnable implements Runnable {

    final IMSecActivity activity;
    final List list;

    IMSecRefreshRunnable(IMSecActivity context, List l) {
        activity = context;
        list = l;
    }

    @Override
    public void run() {
        activity.addMessages(list);
    }
}
