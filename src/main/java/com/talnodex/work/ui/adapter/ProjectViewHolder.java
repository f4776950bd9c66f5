/*
 * Caches the checkbox, name and bottom line of one project selection row.
 */
package com.talnodex.work.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class ProjectViewHolder {
    CheckBox checkBox;
    TextView nameView;
    View bottomLine;
}
