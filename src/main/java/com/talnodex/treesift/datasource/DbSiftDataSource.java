/*
 * Reads organization records from AllOrganizationRepository to feed the sift presenter. It looks a
 * record up by key, lists the records that may be selected beside it, and turns records into
 * SiftItem rows. Each method opens its own repository instance, and no state is kept between
 * calls.
 */
package com.talnodex.treesift.datasource;

import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.treesift.presenter.SiftDataSource;
import com.talnodex.treesift.presenter.SiftItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbSiftDataSource implements SiftDataSource {

    @Override
    public EmployeeInfo findByKey(String key) {
        return new AllOrganizationRepository().findById(key);
    }

    /**
     * Returns an empty list when the key has no record. Otherwise it loads the active records that
     * share this record's parent code and keeps only those whose isOwner is "1".
     */
    @Override
    public List<EmployeeInfo> findSelectable(String key) {
        AllOrganizationRepository repo = new AllOrganizationRepository();
        EmployeeInfo employeeInfo = repo.findById(key);
        if (employeeInfo == null) {
            return new ArrayList<>();
        }
        // The records are collected through a HashSet, so the result order does not follow the
        // repository order.
        Set<EmployeeInfo> employees = new HashSet<>();
        List<EmployeeInfo> all = repo.findActiveByParentId(employeeInfo.getParentCode());
        if (all != null && all.size() > 0) {
            for (EmployeeInfo each : all) {
                if ("1".equals(each.getIsOwner())) {
                    employees.add(each);
                }
            }
        }
        return new ArrayList<>(employees);
    }

    /**
     * Does one repository lookup per record to fill parentName, which becomes an empty string when
     * no parent is found. The phone number goes into remark. Null or empty input gives an empty
     * list.
     */
    @Override
    public List<SiftItem> toItems(List<EmployeeInfo> list) {
        List<SiftItem> items = new ArrayList<>();
        if (list != null && list.size() > 0) {
            AllOrganizationRepository repo = new AllOrganizationRepository();

            for (EmployeeInfo info : list) {
                SiftItem item = new SiftItem();
                EmployeeInfo parent = repo.findById(info.getParentCode());
                item.key = info.getUid();
                item.code = info.getCode();
                item.name = info.getName();
                item.spell = info.getName_py();
                item.parentName = parent == null ? "" : parent.getName();
                item.remark = info.getTelphone();
                items.add(item);
            }
        }
        return items;
    }
}
