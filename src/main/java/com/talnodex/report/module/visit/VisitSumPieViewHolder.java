/*
 * Caches the four child views of one pie legend row for reuse by getView.
 */
package com.talnodex.report.module.visit;

import android.widget.TextView;

import com.talnodex.report.view.PieListPoint;

class VisitSumPieViewHolder {
    PieListPoint point;

    TextView levelName;

    TextView levelSum;

    TextView levelPercent;
}
