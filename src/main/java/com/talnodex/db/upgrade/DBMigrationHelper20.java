/*
 * An upgrade step that deletes Employee rows with no code, then migrates the Employee table. Last,
 * it removes the DATA_RECORDS rows whose table name is EMPLOYEE or
 * Employee.TABLENAME_EMPLOYEE_NOT_ACTIVE.
 */
package com.talnodex.db.upgrade;

import android.database.sqlite.SQLiteDatabase;

import com.talnodex.db.dao.DataRecordsDao;
import com.talnodex.db.dao.EmployeeDao;
import com.talnodex.db.entity.Employee;
import com.talnodex.log.Logger;

public class DBMigrationHelper20 extends DbMigrationStep {

    @Override
    public void migrate(SQLiteDatabase db) {
        Logger.info("DBMigrationHelper20", "onUpgrade");
        // Rows with a null code are removed before the migration so that none reach the migrated
        // table; Employee relies on code alone for equals and hashCode.
        String sqlDelete = "code is null";
        db.delete("EMPLOYEE", sqlDelete, null);
        DaoMigrator.migrate(db, EmployeeDao.class);
        // The column name is taken from the DataRecordsDao properties, and each value is bound as
        // an argument. Each delete clears every record for one table name.
        String sqlDeleteEmployee = DataRecordsDao.Properties.TableName.columnName + "=?";
        db.delete("DATA_RECORDS", sqlDeleteEmployee, new String[]{"EMPLOYEE"});
        db.delete("DATA_RECORDS", sqlDeleteEmployee, new String[]{Employee.TABLENAME_EMPLOYEE_NOT_ACTIVE});
    }

}
