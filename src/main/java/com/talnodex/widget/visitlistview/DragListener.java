package com.talnodex.widget.visitlistview;

/**
 * 处理拖拽事件的监听器
 */
public interface DragListener {

    /**
     * 当拖拽时回调
     *
     * @param y 本次移动的距离，向上为正
     */
    public void onDragMove(int y);

    /**
     * 当拖拽结束时回调
     *
     * @param isDragUpDirection 方向向上
     */
    public void onDragEnd(boolean isDragUpDirection);

    /**
     * 当ListView到底时
     */
    public void onReachBottom();
}
