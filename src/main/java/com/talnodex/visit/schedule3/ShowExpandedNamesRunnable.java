/*
 * Posted by SaveGroupRunnable for group codes other than 1; passes that code and the expanded
 * names to the view's showGroupNames on the Handler's thread.
 */
package com.talnodex.visit.schedule3;

import java.util.List;

class ShowExpandedNamesRunnable implements Runnable {
    final SaveGroupRunnable saveRunnable;
    final List names;

    ShowExpandedNamesRunnable(SaveGroupRunnable saveRunnable, List names) {
        this.saveRunnable = saveRunnable;
        this.names = names;
    }

    @Override
    public void run() {
        saveRunnable.presenter.view.showGroupNames(saveRunnable.code, names);
    }
}
