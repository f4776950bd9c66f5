/*
 * Display callbacks the presenter uses: a message and a list of rows.
 */
package com.talnodex.treesift.presenter;

import java.util.List;

public interface SiftView {

    void showMessage(String message);

    void showItems(List<SiftItem> items);
}
