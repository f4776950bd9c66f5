/*
 * Caches one pie legend row's views so recycled rows skip the findViewById lookups.
 */
package com.talnodex.report.module.customer;

import android.widget.TextView;

import com.talnodex.report.view.PieListPoint;

class PieItemHolder {
	PieListPoint point;
	TextView levelName;
	TextView levelSum;
	TextView levelPercent;
}
