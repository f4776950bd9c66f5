/*
 * Keeps the avatar, name and summary views of one search_box row, so SearchRecordOldAdapter can
 * rebind a recycled row without looking them up again.
 */
package com.talnodex.im.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

class SearchRecordOldViewHolder
{

    final SearchRecordOldAdapter adapter;
    ImageView icon;
    TextView name;
    TextView summary;

    SearchRecordOldViewHolder(SearchRecordOldAdapter searchRecordOldAdapter)
    {
        adapter = searchRecordOldAdapter;
    }
}
