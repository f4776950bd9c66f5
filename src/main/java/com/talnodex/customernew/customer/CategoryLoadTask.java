/*
 * Wraps the filter presenter's category building as a Callable so it can be handed to
 * executeWithCallback; call returns whatever buildCategories produces, unchanged.
 */
package com.talnodex.customernew.customer;

import com.talnodex.customernew.entity.FilterGroup;

import java.util.List;
import java.util.concurrent.Callable;

class CategoryLoadTask implements Callable{
    final CustomerFilterPresenter presenter;

    CategoryLoadTask(CustomerFilterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Object call() {
        return loadCategories();
    }

    public List<FilterGroup> loadCategories() {
        return presenter.buildCategories();
    }
}
