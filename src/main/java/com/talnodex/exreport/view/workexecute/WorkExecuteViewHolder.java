/*
 * Caches the views of one list row so they are found once per inflated row, and keeps the adapter
 * it was created for.
 */
package com.talnodex.exreport.view.workexecute;

import android.widget.LinearLayout;
import android.widget.TextView;

class WorkExecuteViewHolder {
    TextView titleView;
    TextView subtitleView;
    TextView rightTextView;
    LinearLayout leftLayout;
    LinearLayout rightLayout;
    final WorkExecuteAdapter adapter;

    WorkExecuteViewHolder(WorkExecuteAdapter adapter){
        this.adapter = adapter;
    }
}
