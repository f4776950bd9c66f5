package com.talnodex.widget.ptrListview;

/**
 * Told when a {@link PtrFrameLayout} starts a refresh, by a pull or by
 * {@link PtrFrameLayout#autoRefresh()}; the listener calls {@link PtrFrameLayout#refreshComplete()}
 * when the new data is in.
 */
public interface RefreshListener {
    void onRefresh(PtrFrameLayout frame);
}
