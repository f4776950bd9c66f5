package com.talnodex.widget.recyclerView;

import android.view.View;

/**
 * Told when a row of a {@link BaseRecyclerAdapter} is tapped, with the row's view, position and
 * item.
 */
public interface RecyclerItemListener<T> {
    void onItemClick(View view, int position, T data);
}
