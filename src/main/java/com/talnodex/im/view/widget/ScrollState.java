/*
 * Enumerates the three scroll phases that ScrollStateListener receives.
 */
package com.talnodex.im.view.widget;

public enum ScrollState {
    SCROLL_STATE_IDLE,          // 表示静止，没有滚动
    SCROLL_STATE_TOUCH_SCROLL,  // 表示正在滚动，并且手指在屏幕上
    SCROLL_STATE_FLING;        // 表示在惯性滚动，手指脱离屏幕
}
