/*
 * Per-row view cache for RadioListAdapter. It is stored as the row's tag so recycled rows skip the
 * findViewById lookups.
 */
package com.talnodex.exreport.widget;

import android.widget.ImageView;
import android.widget.TextView;

class RadioItemHolder {
    TextView label;
    ImageView radioIcon;
    final RadioListAdapter adapter;

    RadioItemHolder(RadioListAdapter adapter) {
        this.adapter = adapter;
    }
}
