/*
 * Process-wide static switches that CalendarView, DragListView and DragRelativeLayout read during
 * touch handling; every instance shares them, and reset restores the initial values.
 */
package com.talnodex.widget.visitlistview;

public class DragFlags {

    /**
     * 上拉开关
     */
    public static boolean upDragEnabled = false;

    /**
     * 下拉开关
     */
    public static boolean downDragEnabled = true;


    /**
     * 抽动开关。在有多个Touch处理的地方都需要考虑这个开关，包括：
     * {@link com.talnodex.widget.visitlistview.DragRelativeLayout}
     * 、{@link com.talnodex.widget.visitlistview.DragListView} 等。
     */
    public static boolean dragDisabled = false;

    /**
     * 将抽动开关复原
     */
    public static void reset() {
        upDragEnabled = false;
        downDragEnabled = true;
        dragDisabled = false;
    }
}
