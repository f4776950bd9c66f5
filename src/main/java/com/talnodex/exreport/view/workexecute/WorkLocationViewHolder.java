/*
 * Holds the three TextViews and two LinearLayouts of one row, plus the WorkLocationAdapter given
 * at construction. The view fields are package-visible and are set after construction.
 */
package com.talnodex.exreport.view.workexecute;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表项的视图持有者
 *
 */
class WorkLocationViewHolder {
    TextView titleView;
    TextView subtitleView;
    TextView rightTextView;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    final WorkLocationAdapter adapter;

    WorkLocationViewHolder(WorkLocationAdapter adapter) {
        this.adapter = adapter;
    }
}
