package com.talnodex.widget.ptrListview;

/**
 * Told when a {@link LoadMoreListView} reaches its footer and more rows should be loaded, and
 * when such a load starts and ends.
 */
public interface LoadMoreListener {
    void onLoadMore();

    /**
     * A load of more rows has started.
     */
    default void onLoadStart() {
    }

    /**
     * The load has ended ({@link LoadMoreListView#onLoadComplete()}).
     */
    default void onLoadEnd() {
    }
}
