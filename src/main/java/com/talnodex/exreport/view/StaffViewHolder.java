/*
 * Holds the two name views and two trajectory icons of one staff row. StaffAdapter.getView caches
 * it as the row's tag for reuse.
 */
package com.talnodex.exreport.view;

import android.widget.ImageView;
import android.widget.TextView;

public class StaffViewHolder {
    public TextView nameLeft;
    public ImageView trajectoryLeft;
    public TextView nameRight;
    public ImageView trajectoryRight;
    final StaffAdapter adapter;

    public StaffViewHolder(final StaffAdapter adapter) {
        this.adapter = adapter;
    }
}
