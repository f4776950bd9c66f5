package com.talnodex.widget.ptrListview;

/**
 * How far the content of a {@link PtrFrameLayout} is pulled down, in pixels: the offset now and
 * the offset before the last move.
 */
public class PtrIndicator {
    private int currentPos;
    private int lastPos;

    public int getCurrentPos() {
        return currentPos;
    }

    public int getLastPos() {
        return lastPos;
    }

    void setCurrentPos(int pos) {
        lastPos = currentPos;
        currentPos = pos;
    }
}
