package com.talnodex.report.view;

/**
 * 滚动停止时的翻页监听器
 */
public interface ScrollPosListener {

    /**
     * 当发生翻页后执行的操作
     *
     * @param c  当前图表索引
     */
    void onPageChanged(int sp, int c);
}
