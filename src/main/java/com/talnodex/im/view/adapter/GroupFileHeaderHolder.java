/*
 * Cached header label for a GroupSettingFileAdapter sticky header, kept in the header view's tag.
 */
package com.talnodex.im.view.adapter;

import android.widget.TextView;

class GroupFileHeaderHolder {
        TextView headerView;
    }
