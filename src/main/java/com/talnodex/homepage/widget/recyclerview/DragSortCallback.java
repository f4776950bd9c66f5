package com.talnodex.homepage.widget.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.talnodex.homepage.widget.recyclerview.adapter.BaseRecyclerAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Reorders a list by dragging its rows: a dragged row swaps places with the row it moves over,
 * in the items list the adapter shows. Header rows (the adapter's header count) are neither
 * dragged nor passed. Drags are started by the adapter (ItemTouchHelper.startDrag), not by a long
 * press. Drag mode 1 moves rows up and down only (a list); any other mode also left and right (a
 * grid).
 */
public class DragSortCallback<T> extends ItemTouchHelper.Callback {

    private final List<T> items;
    private final BaseRecyclerAdapter<T> adapter;
    private int dragMode;

    public DragSortCallback(List<T> items, BaseRecyclerAdapter<T> adapter) {
        this.items = items;
        this.adapter = adapter;
    }

    public void setDragMode(int dragMode) {
        this.dragMode = dragMode;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() < adapter.getHeaderCount()) {
            return 0;
        }
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (dragMode != 1) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        int headers = adapter.getHeaderCount();
        if (from < headers || to < headers) {
            return false;
        }
        Collections.swap(items, from - headers, to - headers);
        recyclerView.getAdapter().notifyItemMoved(from, to);
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
