/*
 * Reads UserAccount rows from the employee-deletion table, with getDao fetching the DAO from the
 * current session on each call.
 */
package com.talnodex.db.repo;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.DBEmpDelDao;
import com.talnodex.db.entity.UserAccount;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

public class EmployeeDeletionRepository extends DaoRepository {

    @Override
    protected AbstractDao createSessionDao() {
        return getEmpDelDao();
    }

    @Override
    public AbstractDao getDao() {
        return openDao();
    }

    protected DBEmpDelDao getEmpDelDao() {
        return DatabaseManager.getSession().getDBEmpDelDao();
    }

    public DBEmpDelDao openDao() {
        return getEmpDelDao();
    }

    public List<UserAccount> loadDeletedEmployees() {
        // No where clause, so every row in the table is returned.
        return newQueryBuilder().build().forCurrentThread().list();
    }
}
