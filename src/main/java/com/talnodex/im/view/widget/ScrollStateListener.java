/*
 * Callback that receives the new ScrollState when scrolling changes phase.
 */
package com.talnodex.im.view.widget;

public interface ScrollStateListener {
    void onScrollStateChanged(ScrollState state);
}
