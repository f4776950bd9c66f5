package com.talnodex.customer.vip.model;

import android.database.Cursor;

import com.talnodex.application.SOSApplication;
import com.talnodex.customernew.adapter.CustomerListAdapter;
import com.talnodex.util.database.DbOperator;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP customers: no server path names a VIP list, so they are read from the customers the app
 * already holds (view_customer, filled by the sync), those whose customer level is named VIP. The
 * dynamic text is the customer list's latest-record line. Pages of PAGE_SIZE, 1-based.
 */
public class VIPCustomerModel {

    public static final int PAGE_SIZE = 20;

    /** Orders of the sorts, in the order of VIPListPresenter's sort items. */
    static final String[] SORT_ORDERS = {"dynamic_createon desc", "name_py", "createon desc"};

    private static final String VIP_WHERE = "levels like ?";
    private static final String VIP_LEVEL = "%VIP%";

    private final DbOperator db = DbOperator.getInstance(SOSApplication.getAppContext());
    private final CustomerListAdapter recordText = new CustomerListAdapter(SOSApplication.getAppContext());

    /**
     * A page of the VIP customers in the sort's order.
     */
    public List<VIPCustomer> queryPage(int sort, int page) {
        return query(VIP_WHERE, new String[]{VIP_LEVEL}, SORT_ORDERS[sort], page);
    }

    /**
     * A page of the VIP customers whose name holds the keyword, by name.
     */
    public List<VIPCustomer> search(String key, int page) {
        return query(VIP_WHERE + " and name like ?", new String[]{VIP_LEVEL, "%" + key + "%"}, "name_py", page);
    }

    /**
     * Number of the VIP customers whose name holds the keyword.
     */
    public int countSearch(String key) {
        Cursor cursor = db.rawQueryWithArgs("select count(*) from view_customer where " + VIP_WHERE + " and name like ?",
                new String[]{VIP_LEVEL, "%" + key + "%"});
        int count = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }

    private List<VIPCustomer> query(String where, String[] args, String order, int page) {
        List<VIPCustomer> customers = new ArrayList<>();
        Cursor cursor = db.rawQueryWithArgs("select code,name,dynamic_createon,dynamic_type,dynamic_emp_name from view_customer where "
                + where + " order by " + order + " limit " + PAGE_SIZE + " offset " + (page - 1) * PAGE_SIZE, args);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                VIPCustomer customer = new VIPCustomer();
                customer.id = cursor.getString(0);
                customer.name = cursor.getString(1);
                customer.dynamic = recordText.buildRecordText(cursor.getString(2), cursor.getString(3), cursor.getString(4));
                customers.add(customer);
            }
            cursor.close();
        }
        return customers;
    }

    /**
     * A VIP customer: its code, name and latest record.
     */
    public static class VIPCustomer {
        private String id;
        private String name;
        private String dynamic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDynamic() {
            return dynamic;
        }
    }
}
