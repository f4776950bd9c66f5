/*
 * OrgnazationMultiSiftActivity implements this by hiding the keyboard from its search box's
 * window.
 */
package com.talnodex.treesift.ui;

/**
 * 搜索列表中需要关闭输入法时实现的接口
 */
public interface SearchInputHider {
    public void hideKeyboard();
}
