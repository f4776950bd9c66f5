/*
 * Holds the avatar image and name views of one AvatarGridAdapter cell, kept as the cell's tag so
 * recycled cells skip view lookups.
 */
package com.talnodex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class AvatarViewHolder {
    ImageView avatarView;
    TextView nameView;
    final AvatarGridAdapter adapter;

     public AvatarViewHolder(AvatarGridAdapter avatargridadapter) {
        adapter = avatargridadapter;
    }
}
