/*
 * Holds the label and thumbnail views of one grid cell, plus the GroupMemberAdapter that created
 * it.
 */
package com.talnodex.im.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

public class GridItemHolder {
    final GroupMemberAdapter owner;
    TextView label;
    ImageView thumbnail;

    public GridItemHolder(GroupMemberAdapter groupMemberAdapter) {
        owner = groupMemberAdapter;
    }
}
