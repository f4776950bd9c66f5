/*
 * Contract between the quick operation screen and its logic: start clears the view, refresh pushes
 * the current operations to it, getOperations returns them, and release drops references.
 */
package com.talnodex.quickoperation.presenter;

import com.talnodex.quickoperation.model.QuickOperationItem;

import java.util.List;

public interface QuickOperationPresenter {
    void start();

    void refresh();

    List<QuickOperationItem> getOperations();

    void release();
}
