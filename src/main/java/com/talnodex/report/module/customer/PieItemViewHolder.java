/*
 * Holds the four views of one pie list row, looked up once when CustomerLevelBarAdapter inflates
 * it and reused through the view tag.
 */
package com.talnodex.report.module.customer;

import android.widget.TextView;

import com.talnodex.report.view.PieListPoint;

class PieItemViewHolder {
    TextView levelNameView;
    TextView levelPercentView;
    TextView levelSumView;
    PieListPoint pointView;

    PieItemViewHolder() {
        super();
    }
}
