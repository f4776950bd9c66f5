package com.talnodex.homepage.widget.recyclerview.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Told when a row of a BaseRecyclerAdapter is tapped: position is the row's position in the list
 * (header rows counted), index the item's place in the adapter's items (header rows not counted).
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerView parent, View itemView, int position, int index);
}
