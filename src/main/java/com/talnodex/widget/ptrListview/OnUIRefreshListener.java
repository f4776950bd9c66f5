package com.talnodex.widget.ptrListview;

/**
 * Header side of a {@link PtrFrameLayout}: told of each state change of the pull and of each move.
 */
public interface OnUIRefreshListener {
    /**
     * Back at rest with nothing pulled.
     */
    void onUIReset(PtrFrameLayout frame);

    /**
     * A pull has started from rest.
     */
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /**
     * The refresh has started.
     */
    void onUIRefreshBegin(PtrFrameLayout frame);

    /**
     * The refresh has finished; the header goes back up.
     */
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * The offset changed; status is the frame's state (1 rest, 2 pulling, 3 refreshing, 4 done).
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
