package com.talnodex.widget.visitlistview;

/**
 * 拖动的方向
 */
enum ListDragDirection {
    /**
     * 手指向上滑动
     */
    UP,
    /**
     * 手指向下滑动
     */
    DOWN,
    /**
     * 未滑动
     */
    NONE
}
