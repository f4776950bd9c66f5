/*
 * Runs local searches over customers and over the employees linked to customers. Employee search
 * keeps the organization repository's name matches only when the employee code appears in the link
 * table read through CustomerEmployeeRefManager. Customer search and paging read v30_md_customer
 * directly, returning only rows with status '0'. loadPage depends on the pageIndex counter that
 * resetPage and nextPage move.
 */
package com.talnodex.customernew.customer;

import android.database.Cursor;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.dao.SearchInfo;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;
import com.talnodex.util.database.DbOperator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 负责: 客户及负责员工的本地查询
 */

public class CustomerSearchManager extends AsyncTaskRunner {

    private DbOperator database = null;

    /**
     * Built with the same handler; here it is used only to read the set of linked employee codes.
     */
    private CustomerEmployeeRefManager refManager;

    private AllOrganizationRepository searchDao;

    // 分页
    private int pageIndex = 0;

    public void resetPage() {
        pageIndex = 0;
    }

    /**
     * There is no upper bound; advancing past the last page makes loadPage return an empty list.
     */
    public void nextPage() {
        pageIndex = pageIndex + 1;
    }

    /**
     * Init Handler
     *
     * @param handler
     */
    public CustomerSearchManager(SafeHandler handler) {
        super(handler);
        database = DbOperator.getInstance(SOSApplication.getAppContext());
        refManager = new CustomerEmployeeRefManager(handler);
    }

    public List<SearchInfo> searchByLocalName(String word) {
        List<SearchInfo> employees = new ArrayList<SearchInfo>();

        // Employee codes from all link rows; an employee with no linked customer is filtered out
        // below.
        Set<String> employeeCodes = refManager.getAllEmployeeCodes();

        searchDao = new AllOrganizationRepository();

        // Wrapping the word in % makes this a contains match on the name.
        List<EmployeeInfo> tempList = searchDao.searchByName("%" + word + "%");

        for (EmployeeInfo info : tempList) {
            if (employeeCodes.contains(info.getCode())) {
                SearchInfo search = new SearchInfo();

                search.setCode(info.getCode());
                search.setName(info.getName());
                employees.add(search);
            }
        }
        return employees;
    }

    public List<SearchInfo> searchCustomers(String word) {
        List<SearchInfo> customers = new ArrayList<SearchInfo>();
        // Matches the word anywhere in name or name_py, restricted to status '0' rows. The limit
        // is appended to the orderBy text, so at most 50 rows come back, ordered by name_py.
        Cursor cursor = database.query("v30_md_customer",
                new String[]{"code", "name"},
                "(name like ? or name_py like ?) and status = '0'",
                new String[]{"%" + word + "%", "%" + word + "%"},
                null,
                null,
                "name_py limit 50 offset 0");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                SearchInfo customer = new SearchInfo();
                customer.setCode(cursor.getString(0));
                customer.setName(cursor.getString(1));
                customers.add(customer);
            }
            cursor.close();
        }

        return customers;
    }


    public List<SearchInfo> loadPage(int pageSize) {
        List<SearchInfo> customers = new ArrayList<SearchInfo>();
        // The offset is pageIndex times pageSize. For example, pageIndex 2 with pageSize 20 reads
        // rows 40 to 59 of the newest-first createon order.
        int offset = pageIndex * pageSize;

        Cursor cursor = database.query("v30_md_customer",
                new String[]{"code", "name"},
                "status = '0'",
                null,
                null,
                null,
                "createon desc limit " + pageSize + " offset " + offset);

        if (cursor != null) {

            while (cursor.moveToNext()) {
                SearchInfo customer = new SearchInfo();
                customer.setCode(cursor.getString(0));
                customer.setName(cursor.getString(1));
                customers.add(customer);
            }

            cursor.close();
        }

        return customers;
    }
}
