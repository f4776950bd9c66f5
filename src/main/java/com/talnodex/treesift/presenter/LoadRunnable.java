/*
 * Background load for SiftPresenter. If the key has a record, its name is shown as a message. It
 * then fetches the selectable records, converts them to rows, caches a copy in presenter.items for
 * filter, and hands the rows to the view. Both view calls run on the pool thread that executes
 * this runnable.
 */
package com.talnodex.treesift.presenter;

import com.talnodex.db.entity.EmployeeInfo;

import java.util.ArrayList;
import java.util.List;

class LoadRunnable implements Runnable {
    final SiftPresenter presenter;
    final String keyword;

    LoadRunnable(SiftPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        EmployeeInfo target = presenter.dataSource.findByKey(keyword);
        if (target != null) {
            presenter.view.showMessage(target.getName());
        }

        List<EmployeeInfo> employees = presenter.dataSource.findSelectable(keyword);
        // A null list from the data source is treated as empty, so the view still gets a list.
        if (employees == null) {
            employees = new ArrayList<EmployeeInfo>();
        }

        List<SiftItem> entities = presenter.dataSource.toItems(employees);
        // 缓存结果
        presenter.items = new ArrayList<>(entities);

        presenter.view.showItems(entities);
    }
}
