/*
 * Posted by SaveGroupRunnable for group code 1; passes that code and the resolved names to the
 * view's showGroupNames on the Handler's thread.
 */
package com.talnodex.visit.schedule3;

import java.util.List;

class ShowGroupNamesRunnable implements Runnable {
    final SaveGroupRunnable saveRunnable;
    final List names;

    ShowGroupNamesRunnable(SaveGroupRunnable saveRunnable, List names) {
        this.saveRunnable = saveRunnable;
        this.names = names;
    }

    @Override
    public void run() {
        saveRunnable.presenter.view.showGroupNames(saveRunnable.code, names);
    }
}
