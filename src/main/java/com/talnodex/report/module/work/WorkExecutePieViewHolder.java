/*
 * Caches the four child views of one work pie legend row for reuse by getView.
 */
package com.talnodex.report.module.work;

import android.widget.TextView;

import com.talnodex.report.view.PieListPoint;

class WorkExecutePieViewHolder {
    PieListPoint point;

    TextView levelName;

    TextView levelSum;

    TextView levelPercent;
}
