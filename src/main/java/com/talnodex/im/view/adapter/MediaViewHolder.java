/*
 * Plain holder for a media row's name, detail, picture, link and file-icon views; it has no
 * behaviour.
 */
package com.talnodex.im.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MediaViewHolder {
        TextView nameView;
        TextView detailView;
        ImageView pictureView;
        TextView linkView;
        ImageView fileIcon;
    }
