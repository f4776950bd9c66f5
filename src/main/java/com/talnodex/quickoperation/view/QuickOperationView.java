/*
 * Display side of the quick operation presenter: it receives the list to show and a request to
 * clear.
 */
package com.talnodex.quickoperation.view;

import com.talnodex.quickoperation.model.QuickOperationItem;

import java.util.List;

public interface QuickOperationView {
    void showOperations(List<QuickOperationItem> operations);

    void clear();
}
