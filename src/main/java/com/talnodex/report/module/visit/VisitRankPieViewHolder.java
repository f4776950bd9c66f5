/*
 * Caches the colour point and three TextViews of one pie legend row.
 */
package com.talnodex.report.module.visit;

import android.widget.TextView;

import com.talnodex.report.view.PieListPoint;

class VisitRankPieViewHolder {
	PieListPoint pointView;
	TextView levelNameView;
	TextView levelSumView;
	TextView levelPercentView;
}
