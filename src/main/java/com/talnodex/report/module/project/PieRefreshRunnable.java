/*
 * Starts drawing a PieView when run, which lets GridItemAdapter defer drawing until after the cell
 * is bound.
 */
package com.talnodex.report.module.project;

import com.talnodex.report.view.PieView;

class PieRefreshRunnable implements Runnable {
    final PieView pieView;
    final GridItemAdapter parentAdapter;

    PieRefreshRunnable(GridItemAdapter parentAdapter, PieView view) {
        this.parentAdapter = parentAdapter;
        this.pieView = view;
    }

    @Override
    public void run() {
        pieView.startDraw();
    }
}
