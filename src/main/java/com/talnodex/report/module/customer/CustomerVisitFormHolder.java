/*
 * Holds one visit form row's views, looked up once and reused from the row's tag.
 */
package com.talnodex.report.module.customer;

import android.widget.LinearLayout;
import android.widget.TextView;

class CustomerVisitFormHolder {
    TextView nameView;
    LinearLayout pointsLayout;
    TextView grayPointView;
    TextView bluePointView;
    TextView redPointView;
}
