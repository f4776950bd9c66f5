package com.talnodex.widget.wheel;

/**
 * Told when the user starts and stops turning a {@link WheelView}.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
