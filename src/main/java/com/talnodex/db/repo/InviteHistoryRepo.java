/*
 * Reads invite records from the current session's dao and picks out the phone numbers of records
 * in selected states.
 */
package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.InviteHistoryDao;
import com.talnodex.db.entity.CustomerInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteHistoryRepo extends DaoRepository<InviteHistoryDao, CustomerInfo, Long> {

    @Override
    protected InviteHistoryDao createSessionDao() {
        return getInviteDao();
    }

    protected InviteHistoryDao getInviteDao() {
        return DatabaseManager.getSession().getInviteHistoryDao();
    }

    /**
     * Loads every record and returns the telPhone of each record whose state is the string 0 or 2,
     * in load order. An empty table gives an empty list.
     */
    public List<String> listPendingIds() {
        List<CustomerInfo> records = loadAll();
        List<String> telList = new ArrayList<>();

        for (CustomerInfo record : records) {
            if (record.getState().equals("0") || record.getState().equals("2")) {
                telList.add(record.getTelPhone());
            }
        }

        return telList;
    }
}
