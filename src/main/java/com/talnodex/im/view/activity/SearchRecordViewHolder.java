/*
 * Caches a search row's avatar, name and summary views, which SearchRecordAdapter sets once when
 * the row is inflated.
 */
package com.talnodex.im.view.activity;

import android.widget.ImageView;
import android.widget.TextView;

class SearchRecordViewHolder
{

    final SearchRecordAdapter adapter;
    ImageView icon;
    TextView name;
    TextView summary;

    SearchRecordViewHolder(SearchRecordAdapter searchrecordadapter)
    {
        adapter = searchrecordadapter;
    }
}
