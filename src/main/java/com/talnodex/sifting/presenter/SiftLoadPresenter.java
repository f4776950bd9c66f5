/*
 * Holds the filter data source and runs SiftLoadCallable through AsyncTaskRunner with message code
 * 11. setView must be called before loadSiftData, because the callable reads view.
 */
package com.talnodex.sifting.presenter;

import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.sifting.fragment.FilterDataSource;

public class SiftLoadPresenter extends AsyncTaskRunner {
    FilterDataSource view;

    public SiftLoadPresenter(SafeHandler safeHandler) {
        super(safeHandler);
    }

    public void setView(FilterDataSource view) {
        this.view = view;
    }

    public void loadSiftData() {
        executeWithMessage(new SiftLoadCallable(this), 11);
    }
}
