/*
 * Holds the name view, the tinted points row and its three value views for one location summary
 * row.
 */
package com.talnodex.report.module.visit;

import android.widget.LinearLayout;
import android.widget.TextView;

class LocationSumViewHolder {
    TextView nameView;// 名字
    LinearLayout pointsLayout; // 底色
    TextView grayPointView;
    TextView bluePointView;
    TextView redPointView;
}
