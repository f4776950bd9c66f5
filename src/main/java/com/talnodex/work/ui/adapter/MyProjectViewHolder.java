/*
 * Caches the views of one MyProjectAdapter row, found once at inflation.
 */
package com.talnodex.work.ui.adapter;

import android.view.View;
import android.widget.TextView;

class MyProjectViewHolder {
    TextView nameView;
    TextView managerView;
    TextView descView;
    TextView timeView;
    View bottomLine;
}
