/*
 * Callback for a tapped RecyclerView row, given the list and its position.
 */
package com.talnodex.widget;

import android.support.v7.widget.RecyclerView;

public interface OnRecyclerItemClickListener {
    void onRecyclerItemClick(RecyclerView recyclerView, int position);
}
