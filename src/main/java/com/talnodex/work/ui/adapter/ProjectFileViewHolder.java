/*
 * Holds one file row's image and title views, kept as the row's tag.
 */
package com.talnodex.work.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProjectFileViewHolder {
    ImageView image;
    TextView title;
}
