package com.talnodex.report.view;

/**
 * 切片索引更改时使用~
 */
public interface OnIndexChangedListener {

    /**
     * 当图表索引发生变更时执行的操作
     *
     * @param c 当前的图表索引值
     */
    void onIndexChanged(int c);
}
