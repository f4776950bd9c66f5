/*
 * Per-row cache of the avatar, name and delete-icon views that PersonsAdapter reuses on recycled
 * cells.
 */
package com.talnodex.customernew.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PersonItemHolder {
    final PersonsAdapter adapter;

    PersonItemHolder(PersonsAdapter adapter) {
        this.adapter = adapter;
    }

    ImageView headerView;
    TextView nameText;
    ImageView deleteIcon;
}
