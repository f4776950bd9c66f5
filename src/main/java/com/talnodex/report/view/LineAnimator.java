/*
 * Runs one LineView animation frame: every AnimatedPoint in every series takes one step, and the
 * runnable posts itself again after 25 ms while any point has not reached its target.
 */
package com.talnodex.report.view;

import java.util.ArrayList;
import java.util.Iterator;

class LineAnimator implements Runnable {
	final LineView view;
    
    LineAnimator(LineView view){
        this.view = view;
    }

    @Override
    public void run() {
        final Iterator<ArrayList<AnimatedPoint>> series = view.lineSeries.iterator();
        boolean animating = false;
        while (series.hasNext()) {
            for (final AnimatedPoint point : series.next()) {
                point.step();
                if (!point.isAtTarget()) {
                    animating = true;
                }
            }
        }
        if (animating) {
            view.postDelayed(this, 25);
        }

        // Runs on every frame, including the last one, so the settled positions are drawn.
        view.invalidate();
    }
}
