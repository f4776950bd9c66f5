/*
 * Runnable that, when run, starts the animation of its BezierProgressView.
 */
package com.talnodex.report.view;

class ProgressRunnable implements Runnable {

    final BezierProgressView	view;
    
    ProgressRunnable(BezierProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.startAnimation();
    }
}
