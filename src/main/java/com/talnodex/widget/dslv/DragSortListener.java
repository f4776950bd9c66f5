package com.talnodex.widget.dslv;

/**
 * Told by DragSortListView when a dragged row is dropped, so the data can be reordered.
 */
public interface DragSortListener {

    /**
     * The row at adapter position from was dropped at adapter position to (the same when it was
     * dropped where it started).
     */
    void drop(int from, int to);
}
