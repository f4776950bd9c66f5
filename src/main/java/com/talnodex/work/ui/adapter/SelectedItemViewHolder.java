/*
 * Caches the delete icon, name and bottom line of one selected project row.
 */
package com.talnodex.work.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SelectedItemViewHolder {
    ImageView deleteIcon;
    TextView nameView;
    View bottomLine;
}
