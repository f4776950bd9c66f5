/*
 * Maps Department objects to the DEPARTMENT table, keyed by a text code, with a parent code and
 * two non-null integer columns for status and last update. findByParentCode lists the departments
 * whose parent code equals a given value, using one lazily built query that is shared across
 * calls. Every entity the DAO attaches is given this DAO's session through attachEntity.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.Department;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

/** 
 * DAO for table "DEPARTMENT".
*/
public class DepartmentDao extends AbstractDao<Department, String> {

    public static final String TABLENAME = "DEPARTMENT";

    /**
     * Properties of entity Department.<br/>
     * Can be used for QueryBuilder and for referencing column names.<br/>
     */
    public static class Properties {
        public final static Property code = new Property(0, String.class, "code", true, "CODE");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property namePy = new Property(2, String.class, "name_py", false, "NAME_PY");
        public final static Property parentCode = new Property(3, String.class, "parentCode", false, "PARENT_CODE");
        /**
         * status and lastUpdateOn are primitives, so their columns are NOT NULL; bindValues always
         * binds them and readEntity reads them without a null check.
         */
        public final static Property status = new Property(4, int.class, "status", false, "STATUS");
        public final static Property lastUpdateOn = new Property(5, long.class, "lastupdateon", false, "LASTUPDATEON");
    }

    /**
     * The session passed to the constructor, kept so attachEntity can hand it to each Department
     * it attaches.
     */
    private DaoSession daoSession;


    public DepartmentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }
    
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DEPARTMENT\" (" + //
                "\"CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: code
                "\"NAME\" TEXT," + // 1: name
                "\"NAME_PY\" TEXT," + // 2: name_py
                "\"PARENT_CODE\" TEXT," + // 3: parentCode
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status
                "\"LASTUPDATEON\" INTEGER NOT NULL );"); // 5: lastUpdateOn
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_DEPARTMENT_CODE ON DEPARTMENT" +
                " (\"CODE\");");
    }

    /**
     * findByParentCode builds this on its first call and reuses it afterwards; each call works on
     * a per-thread copy.
     */
    private Query<Department> parentCodeQuery;


    @Override
    protected void bindValues(SQLiteStatement stmt, Department entity) {
        stmt.clearBindings();
 
        String code = entity.getCode();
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
 
        String parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindString(4, parentCode);
        }
        // Bound without a null check because primitives always have a value; an entity whose
        // fields were never set stores 0 in both columns.
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getLastUpdateOn());
    }

    @Override
    protected void attachEntity(Department entity) {
        super.attachEntity(entity);
        // The entity receives the same session this DAO belongs to, set right after the base class
        // has handled the attach.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Department readEntity(Cursor cursor, int offset) {
        Department entity = new Department();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Department entity, int offset) {
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNamePy(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // No isNull check is needed here because both columns are NOT NULL.
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setLastUpdateOn(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Department entity, long rowId) {
        return entity.getCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Department entity) {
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
    
    /** Lists the departments whose "parentCode" property equals the given value. */
    public List<Department> findByParentCode(String parentCode) {
        // The lock covers only the one-time build, so two threads calling at the same moment
        // cannot each create the shared query.
        synchronized (this) {
            if (parentCodeQuery == null) {
                QueryBuilder<Department> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real value is set per call. Passing a
                // null parentCode makes the SQL compare PARENT_CODE = NULL, which matches no rows,
                // so departments with no parent are not returned.
                queryBuilder.where(Properties.parentCode.eq(null));
                parentCodeQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own copy, so setting parameter 0 here cannot
        // change the value used by a caller running on another thread.
        Query<Department> query = parentCodeQuery.forCurrentThread();
        query.setParameter(0, parentCode);
        return query.list();
    }

}
