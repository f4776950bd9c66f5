/*
 * Cached views of one GroupSettingFileAdapter grid cell; getView chooses which are visible based
 * on the message type.
 */
package com.talnodex.im.view.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GroupFileItemHolder {
        ImageView linkIcon;
        TextView nameView;
        ImageView fileIcon;
        ImageView pictureView;
    }
