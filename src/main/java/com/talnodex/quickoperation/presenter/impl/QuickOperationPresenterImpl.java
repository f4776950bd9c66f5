/*
 * Connects a QuickOperationView to the shared QuickOperationManager. refresh reads the saved
 * selection, caps it at nine entries and hands it to the view.
 */
package com.talnodex.quickoperation.presenter.impl;

import com.talnodex.quickoperation.model.QuickOperationItem;
import com.talnodex.quickoperation.model.QuickOperationManager;
import com.talnodex.quickoperation.presenter.QuickOperationPresenter;
import com.talnodex.quickoperation.view.QuickOperationView;

import java.util.ArrayList;
import java.util.List;

public class QuickOperationPresenterImpl implements QuickOperationPresenter {

    private QuickOperationView view;

    private QuickOperationManager manager;

    public QuickOperationPresenterImpl(QuickOperationView view) {
        this.view = view;
        initManager();
    }

    private void initManager() {
        manager = QuickOperationManager.getInstance();
    }

    @Override
    public void start() {
        view.clear();
    }

    @Override
    public void refresh() {
        List<QuickOperationItem> operations = getOperations();
        view.showOperations(operations);
    }

    @Override
    public List<QuickOperationItem> getOperations() {
        // A list longer than nine is cut to its first nine. subList returns a view backed by the
        // manager's list rather than a copy.
        List<QuickOperationItem> operations = manager.getSelectedOperations();
        if (operations == null) {
            operations = new ArrayList<>();
        } else {
            int maxCount = 9;
            if (operations.size() > maxCount) {
                operations = operations.subList(0, maxCount);
            }
        }

        return operations;
    }

    @Override
    public void release() {
        // After release, any call that uses the view or manager throws NullPointerException.
        view = null;
        manager = null;
    }
}
