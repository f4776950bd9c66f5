/*
 * Runnable that, when run, closes the OpenView through its callback.
 */
package com.talnodex.report.view;

class OpenAnimationRunnable implements Runnable {

    final OpenView view;

    OpenAnimationRunnable(OpenView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.callback.close();
    }
}
