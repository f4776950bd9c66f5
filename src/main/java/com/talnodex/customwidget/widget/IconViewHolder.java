/*
 * Holds one grid cell's icon and caption views; it is stored as the cell's tag so a reused cell
 * skips the findViewById calls.
 */
package com.talnodex.customwidget.widget;

import android.widget.ImageView;
import android.widget.TextView;

class IconViewHolder {
    ImageView icon;
    TextView desc;
}
