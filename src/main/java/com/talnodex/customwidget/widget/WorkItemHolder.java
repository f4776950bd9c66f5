/*
 * Caches a work cell's icon and label views and is stored as the cell's tag.
 */
package com.talnodex.customwidget.widget;

import android.widget.ImageView;
import android.widget.TextView;

class WorkItemHolder {
    ImageView icon;
    TextView description;
}
