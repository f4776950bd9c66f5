/*
 * Caches one news row's content, title, source and time text views and its separator line, kept as
 * the row's tag by NewsListAdapter.
 */
package com.talnodex.adapter;

import android.view.View;
import android.widget.TextView;

public final class NewsViewHolder {
    public TextView contentView;
    public TextView titleView;
    public View lineView;
    public TextView sourceView;
    public TextView timeView;
    final NewsListAdapter adapter;

    public NewsViewHolder(NewsListAdapter adapter) {
        this.adapter = adapter;
    }
}
