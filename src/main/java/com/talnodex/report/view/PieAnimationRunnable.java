/*
 * Runs one pie animation frame: each PieSlice steps toward its target range, and the PieView is
 * redrawn every frame. The runnable posts itself again after 10 ms while any slice is unsettled.
 */
package com.talnodex.report.view;

class PieAnimationRunnable implements Runnable {

    final PieView view;

    PieAnimationRunnable(PieView view) {
        this.view = view;
    }

    @Override
    public void run() {
        boolean needNewFrame = false;

        for (PieSlice slice : view.slices) {
            slice.animateStep();
            if (!slice.isSettled()) {
                needNewFrame = true;
            }
        }

        if (needNewFrame) {
            view.postDelayed(this, 10);
        }

        view.invalidate();
    }
}
