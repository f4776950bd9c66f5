/*
 * Keeps SyncRecord rows that tie a sync type to a table name, a flag and a last-update value.
 * Fetching the DAO seeds four default rows whenever the table is empty, so lookups by table name
 * find them on a fresh database. updateValue reads the row for a table name, stores the new value
 * as a string and writes it back with insertOrReplace.
 */
package com.talnodex.db.repo;

import android.util.Log;

import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.DataRecordsDao;
import com.talnodex.db.entity.SyncRecord;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class DataRecordRepository extends DaoRepository {

    @Override
    protected AbstractDao createSessionDao() {
        return getDataRecordDao();
    }

    protected DataRecordsDao getDataRecordDao() {
        DataRecordsDao dbDataRecordsDao = DatabaseManager.getSession().getDataRecordsDao();
        // Runs on every DAO fetch; only an empty table triggers seeding, so existing rows are
        // never duplicated.
        if (dbDataRecordsDao.count() == 0) {
            seedDefaults(dbDataRecordsDao);
        }
        return dbDataRecordsDao;
    }

    private void seedDefaults(DataRecordsDao dbDataRecordsDao) {
        SyncRecord r1 = new SyncRecord();
        r1.setFlag("1");
        // Each seeded row starts with an empty last-update value; CUSTOMER_CONTACTS is the only
        // one seeded with flag 0.
        r1.setLastupdatetime("");
        r1.setSynctype("m60SyncProduct");
        r1.setTablename("PRODUCT_TB");
        dbDataRecordsDao.insert(r1);

        SyncRecord r2 = new SyncRecord();
        r2.setFlag("1");
        r2.setLastupdatetime("");
        r2.setSynctype("m60SyncProjects");
        r2.setTablename("PROJECT");
        dbDataRecordsDao.insert(r2);

        SyncRecord r3 = new SyncRecord();
        r3.setFlag("0");
        r3.setLastupdatetime("");
        r3.setSynctype("m60SyncCustomerContacts");
        r3.setTablename("CUSTOMER_CONTACTS");
        dbDataRecordsDao.insert(r3);


        SyncRecord r4 = new SyncRecord();
        r4.setFlag("1");
        r4.setLastupdatetime("");
        r4.setSynctype("m60SyncAllOrganization");
        r4.setTablename("ALL_ORGANIZATION");
        dbDataRecordsDao.insert(r4);
    }

    @Override
    public void saveObject(Object data) {
        SyncRecord ent = (SyncRecord) data;
        saveRecord(ent);
    }

    public void saveRecord(SyncRecord item) {
        DataRecordsDao dao = (DataRecordsDao) getDao();
        long id = dao.insertOrReplace(item);
        Log.i("DataRecordsDaoUtil", "insertOrreplace id = " + id);
    }

    public SyncRecord findByCode(String code) {
        QueryBuilder<SyncRecord> queryBuilder = newQueryBuilder();
        queryBuilder.where(DataRecordsDao.Properties.TableName.eq(code));
        // greenDAO's unique returns null when no row matches and throws when more than one does.
        return queryBuilder.build().forCurrentThread().unique();
    }

    public List<SyncRecord> findByType(String type) {
        QueryBuilder<SyncRecord> queryBuilder = newQueryBuilder();
        queryBuilder.where(DataRecordsDao.Properties.Flag.eq(type));
        return queryBuilder.build().forCurrentThread().list();
    }

    public void updateValue(String code, long value) {
        // Expects a row for code to exist, such as one of the seeded table names; value 1700 is
        // stored as the string 1700.
        SyncRecord ready = findByCode(code);
        ready.setLastupdatetime(String.valueOf(value));
        saveRecord(ready);
    }
}
