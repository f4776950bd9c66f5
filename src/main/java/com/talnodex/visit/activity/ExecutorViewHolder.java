/*
 * Holds the four views of one ExecutorAdapter row, cached as the row's tag so getView skips
 * findViewById on recycled rows.
 */
package com.talnodex.visit.activity;

import android.widget.ImageView;
import android.widget.TextView;

class ExecutorViewHolder {
    final ExecutorAdapter adapter;

    public ImageView icon;
    public ImageView header;
    public TextView name;
    public TextView role;

    ExecutorViewHolder(ExecutorAdapter adapter) {
        this.adapter = adapter;
    }
}
