/*
 * Caches one level row's colour point and three text views for LevelAdapter.
 */
package com.talnodex.activity;

import android.widget.TextView;

import com.talnodex.report.view.PieListPoint;

class PieListViewHolder {
    PieListPoint pointView;
    TextView levelNameView;
    TextView levelSumView;
    TextView levelPercentView;
}
