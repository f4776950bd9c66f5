/*
 * Contract used by SiftPresenter and LoadRunnable: record lookup, the list of selectable records,
 * and conversion to rows.
 */
package com.talnodex.treesift.presenter;

import com.talnodex.db.entity.EmployeeInfo;

import java.util.List;

public interface SiftDataSource {

    EmployeeInfo findByKey(String key);

    List<EmployeeInfo> findSelectable(String key);

    List<SiftItem> toItems(List<EmployeeInfo> list);
}
