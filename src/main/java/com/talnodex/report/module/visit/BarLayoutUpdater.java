/*
 * Runnable that sets the fragment's app bar height to getAppBarHeight(), requests a new
 * coordinator layout pass, expands the bar and then refreshes the pie view.
 */
package com.talnodex.report.module.visit;

class BarLayoutUpdater implements Runnable {

	final VisitRankBarFragment fragment;
	BarLayoutUpdater(VisitRankBarFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		android.support.design.widget.CoordinatorLayout.LayoutParams l = (android.support.design.widget.CoordinatorLayout.LayoutParams)fragment.appBarLayout.getLayoutParams();
        l.height = fragment.getAppBarHeight();
        fragment.appBarLayout.setLayoutParams(l);
        // A new layout pass is requested so that the height set through the layout params takes
        // effect.
        fragment.coordinatorLayout.requestLayout();
        fragment.appBarLayout.setExpanded(true);
        fragment.pieView.refresh();
	}
}
