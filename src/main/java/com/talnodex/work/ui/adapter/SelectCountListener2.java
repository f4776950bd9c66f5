package com.talnodex.work.ui.adapter;

/**
 * 选中项目数量的变化
 *
 */
public interface SelectCountListener2 {
    /**
     * 选中份数变化
     *
     * @param count --选择份数
     */
    void onSelectionCountChanged(int count);
}
