/*
 * Callback given the current position; TagViewClickListener calls it with a clicked tag's
 * position.
 */
package com.talnodex.widget;

public interface PositionChangeListener {
    void onPositionChanged(int curPos);
}
