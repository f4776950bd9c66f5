/*
 * Caches a row's text view and pull layout in the row view's tag, so recycled rows skip view
 * lookups.
 */
package com.talnodex.widget.popMenu.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class PopMenuViewHolder {
    final PopMenuAdapter adapter;
    TextView textView;
    LinearLayout pullLayout;

    PopMenuViewHolder(PopMenuAdapter adapter) {
        this.adapter = adapter;
    }
}
