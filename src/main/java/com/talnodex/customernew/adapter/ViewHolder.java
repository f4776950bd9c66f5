/*
 * Holds the views of one CustomerWorkRecordAdapter row and is stored as the row's tag, so getView
 * reuses them for recycled rows.
 */
package com.talnodex.customernew.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder {
    /**
     * Set once in the constructor to the adapter that created this holder.
     */
    final CustomerWorkRecordAdapter adapter;

    LinearLayout waterLayout;
    TextView titleView;
    TextView timeView;
    TextView typeView;
    TextView subTitleView;
    View lineView;
    TextView contentView;


    ViewHolder(CustomerWorkRecordAdapter customerWorkRecordAdapter) {
        this.adapter = customerWorkRecordAdapter;
    }
}
