/*
 * Holds a project row's checkbox, name and divider views, kept as the row's tag.
 */
package com.talnodex.work.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

class SelectProjectViewHolder {
    CheckBox checkBox;
    TextView nameView;
    View bottomLine;
}
