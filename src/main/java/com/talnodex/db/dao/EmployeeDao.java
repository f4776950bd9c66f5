/*
 * Maps Employee objects to the twenty-one-column EMPLOYEE table for greenDAO and adds one lookup
 * by department code. createTable builds the table with CODE as text primary key plus two indexes,
 * bindValues and readEntity move fields to and from statement and cursor in column order, and
 * attachEntity hands each attached entity the DAO session stored at construction. findByDeptCode
 * lazily builds one shared query under the DAO's lock, then runs a per-thread copy of it with the
 * given code. Text fields may be NULL, while the eight numeric fields are NOT NULL columns written
 * and read as plain numbers.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.Employee;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class EmployeeDao extends AbstractDao<Employee, String> {

    public static final String TABLENAME = "EMPLOYEE";

    /**
     * Properties of entity Employee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Unlike the uid-keyed tables, the key here is code at ordinal 0; uid is an ordinary
         * column at ordinal 6, bound at index 7 and indexed separately.
         */
        public final static Property code = new Property(0, String.class, "code", true, "CODE");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property namePy = new Property(2, String.class, "name_py", false, "NAME_PY");
        public final static Property deptCode = new Property(3, String.class, "deptCode", false, "DEPT_CODE");
        public final static Property deptName = new Property(4, String.class, "deptName", false, "DEPT_NAME");
        public final static Property deviceId = new Property(5, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property uid = new Property(6, String.class, "uid", false, "UID");
        public final static Property tel = new Property(7, String.class, "tel", false, "TEL");
        public final static Property email = new Property(8, String.class, "email", false, "EMAIL");
        public final static Property rank = new Property(9, String.class, "rank", false, "RANK");
        public final static Property title = new Property(10, String.class, "title", false, "TITLE");
        public final static Property image = new Property(11, String.class, "image", false, "IMAGE");
        /**
         * Ordinals 12 to 19 are primitive long and int fields, matching the INTEGER NOT NULL
         * columns, so they are never null.
         */
        public final static Property lastUpdateTime = new Property(12, long.class, "lastupdatetime", false, "LASTUPDATETIME");
        public final static Property isOwner = new Property(13, int.class, "isOwner", false, "IS_OWNER");
        public final static Property isSysAdmin = new Property(14, int.class, "isSysAdmin", false, "IS_SYS_ADMIN");
        public final static Property msgStatus = new Property(15, int.class, "msgStatus", false, "MSG_STATUS");
        public final static Property telStatus = new Property(16, int.class, "telStatus", false, "TEL_STATUS");
        public final static Property concernState = new Property(17, int.class, "concernState", false, "CONCERN_STATE");
        public final static Property activeState = new Property(18, int.class, "activeState", false, "ACTIVE_STATE");
        public final static Property status = new Property(19, int.class, "status", false, "STATUS");
        public final static Property stopStatus = new Property(20, String.class, "stopStatus", false, "STOP_STATUS");
    }

    /**
     * Session saved by the constructor and passed to each entity in attachEntity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first findByDeptCode call and reused afterwards; null until then.
     */
    private Query<Employee> deptCodeQuery;

    public EmployeeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMPLOYEE\" (" + //
                "\"CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: code
                "\"NAME\" TEXT," + // 1: name
                "\"NAME_PY\" TEXT," + // 2: namePy
                "\"DEPT_CODE\" TEXT," + // 3: deptCode
                "\"DEPT_NAME\" TEXT," + // 4: deptName
                "\"DEVICE_ID\" TEXT," + // 5: deviceId
                "\"UID\" TEXT," + // 6: uid
                "\"TEL\" TEXT," + // 7: tel
                "\"EMAIL\" TEXT," + // 8: email
                "\"RANK\" TEXT," + // 9: rank
                "\"TITLE\" TEXT," + // 10: title
                "\"IMAGE\" TEXT," + // 11: image
                "\"LASTUPDATETIME\" INTEGER NOT NULL ," + // 12: lastupdatetime
                "\"IS_OWNER\" INTEGER NOT NULL ," + // 13: isOwner
                "\"IS_SYS_ADMIN\" INTEGER NOT NULL ," + // 14: isSysAdmin
                "\"MSG_STATUS\" INTEGER NOT NULL ," + // 15: msgStatus
                "\"TEL_STATUS\" INTEGER NOT NULL ," + // 16: telStatus
                "\"CONCERN_STATE\" INTEGER NOT NULL ," + // 17: concernState
                "\"ACTIVE_STATE\" INTEGER NOT NULL ," + // 18: activeState
                "\"STATUS\" INTEGER NOT NULL ," + // 19: status
                "\"STOP_STATUS\" TEXT);"); // 20: stopStatus
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_EMPLOYEE_CODE ON EMPLOYEE" +
                " (\"CODE\");");
        // The same IF NOT EXISTS prefix applies to both indexes, so a repeated call with
        // ifNotExists true leaves existing indexes alone; this index serves lookups on the non-key
        // uid column.
        db.execSQL("CREATE INDEX " + constraint + "IDX_EMPLOYEE_UID ON EMPLOYEE" +
                " (\"UID\");");
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Employee entity) {
        // Clearing sets all twenty-one parameters to NULL, so any null text field skipped below is
        // written as NULL instead of a value from an earlier row.
        stmt.clearBindings();
 
        String code = entity.getCode();
        // A null code leaves the primary key NULL, which the NOT NULL constraint rejects on write.
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String namePy = entity.getNamePy();
        if (namePy != null) {
            stmt.bindString(3, namePy);
        }
 
        String deptCode = entity.getDeptCode();
        if (deptCode != null) {
            stmt.bindString(4, deptCode);
        }
 
        String deptName = entity.getDeptName();
        if (deptName != null) {
            stmt.bindString(5, deptName);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(6, deviceId);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }
 
        String tel = entity.getTel();
        if (tel != null) {
            stmt.bindString(8, tel);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(9, email);
        }
 
        String rank = entity.getRank();
        if (rank != null) {
            stmt.bindString(10, rank);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(11, title);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(12, image);
        }
        // The numeric fields are bound unconditionally at indices 13 to 20; int values widen to
        // long for bindLong, so isOwner 1 is stored as INTEGER 1.
        stmt.bindLong(13, entity.getLastupdatetime());
        stmt.bindLong(14, entity.getIsOwner());
        stmt.bindLong(15, entity.getIsSysAdmin());
        stmt.bindLong(16, entity.getMsgStatus());
        stmt.bindLong(17, entity.getTelStatus());
        stmt.bindLong(18, entity.getConcernState());
        stmt.bindLong(19, entity.getActiveState());
        stmt.bindLong(20, entity.getStatus());
 
        String stopStatus = entity.getStopStatus();
        if (stopStatus != null) {
            stmt.bindString(21, stopStatus);
        }
    }

    /**
     * Called by greenDAO when an entity is attached to this DAO; after the base bookkeeping, the
     * entity also receives the session kept in daoSession.
     */
    @Override
    protected void attachEntity(Employee entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Employee readEntity(Cursor cursor, int offset) {
        Employee entity = new Employee();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Employee entity, int offset) {
        // Text columns are null-checked and mapped to null; with offset 0, code comes from column
        // 0 and stopStatus from column 20.
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNamePy(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeptCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeptName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeviceId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTel(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEmail(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRank(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImage(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Columns 12 to 19 are NOT NULL, so they are read directly with getLong and getInt and no
        // isNull check.
        entity.setLastupdatetime(cursor.getLong(offset + 12));
        entity.setIsOwner(cursor.getInt(offset + 13));
        entity.setIsSysAdmin(cursor.getInt(offset + 14));
        entity.setMsgStatus(cursor.getInt(offset + 15));
        entity.setTelStatus(cursor.getInt(offset + 16));
        entity.setConcernState(cursor.getInt(offset + 17));
        entity.setActiveState(cursor.getInt(offset + 18));
        entity.setStatus(cursor.getInt(offset + 19));
        entity.setStopStatus(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Employee entity, long rowId) {
        // Unsupported or missing PK type
        return entity.getCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Employee entity) {
        // Returns code, the primary key, rather than uid; a null entity yields null.
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Lists the employees whose department code equals the given one. */
    public List<Employee> findByDeptCode(String deptCode) {
        // The lock guards only the lazy build, so concurrent first calls create the query once;
        // running it happens outside the lock.
        synchronized (this) {
            if (deptCodeQuery == null) {
                QueryBuilder<Employee> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 with a placeholder; the real department
                // code is set on each call below.
                queryBuilder.where(Properties.deptCode.eq(null));
                deptCodeQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter here
        // does not disturb a call running on another thread.
        Query<Employee> query = deptCodeQuery.forCurrentThread();
        query.setParameter(0, deptCode);
        // Runs the query and loads every matching row into a list; no match gives an empty list.
        return query.list();
    }

}
