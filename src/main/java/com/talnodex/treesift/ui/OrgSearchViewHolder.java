/*
 * Caches the four views of a search result row between getView calls.
 */
package com.talnodex.treesift.ui;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class OrgSearchViewHolder {
    CheckBox checkBox;
    ImageView icon;
    TextView nameView;
    TextView orgView;

}
