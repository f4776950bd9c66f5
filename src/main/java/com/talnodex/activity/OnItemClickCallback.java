/*
 * Callback contract for item clicks on an AdapterView. It carries the same arguments as
 * AdapterView.OnItemClickListener.
 */
package com.talnodex.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * CalendarItemClickListener passes every accepted calendar tap on through this.
 */
public interface OnItemClickCallback {
    void onItemClick(AdapterView<?> adapterView, View view, int position, long id);
}
