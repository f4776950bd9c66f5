/*
 * Maps ProjectEntity objects to rows of the PROJECT table for greenDAO's AbstractDao, which drives
 * inserts, loads and updates through the overrides here. The fourteen columns share one order
 * everywhere: the CREATE TABLE text, the Properties ordinals 0 to 13, the 1-based bind indexes in
 * bindValues (ordinal plus one) and the cursor positions in readEntity (offset plus ordinal). The
 * key is the Long projectId in an INTEGER PRIMARY KEY column, so SQLite treats it as the row id.
 * An entity inserted with a null id gets the new row id written back by updateKeyAfterInsert. Null
 * fields are stored as SQL NULL and read back as null.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.ProjectEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "PROJECT".
*/
public class ProjectDao extends AbstractDao<ProjectEntity, Long> {

    public static final String TABLENAME = "PROJECT";

    /**
     * Properties of entity ProjectEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, the Java type, the field name, a primary-key flag and
         * the column name; only projectId passes true, matching the single PRIMARY KEY column in
         * createTable.
         */
        public final static Property projectId = new Property(0, Long.class, "projectId", true, "PROJECT_ID");
        public final static Property projectName = new Property(1, String.class, "projectName", false, "PROJECT_NAME");
        public final static Property projectDesc = new Property(2, String.class, "projectDesc", false, "PROJECT_DESC");
        public final static Property havingCommunGroup = new Property(3, Integer.class, "havingCommunGroup", false, "HAVING_COMMUN_GROUP");
        public final static Property status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property projectManager = new Property(5, String.class, "projectManager", false, "PROJECT_MANAGER");
        public final static Property isTop = new Property(6, Integer.class, "isTop", false, "IS_TOP");
        public final static Property employeeList = new Property(7, String.class, "employeeList", false, "EMPLOYEE_LIST");
        public final static Property actionType = new Property(8, String.class, "actionType", false, "ACTION_TYPE");
        public final static Property createdBy = new Property(9, String.class, "createdBy", false, "CREATED_BY");
        /**
         * createdOn and lastUpdatedOn are Long and live in INTEGER columns, written with bindLong
         * and read with getLong, so values outside int range survive the round trip.
         */
        public final static Property createdOn = new Property(10, Long.class, "createdOn", false, "CREATED_ON");
        public final static Property lastUpdatedBy = new Property(11, String.class, "lastUpdatedBy", false, "LAST_UPDATED_BY");
        public final static Property lastUpdatedOn = new Property(12, Long.class, "lastUpdatedOn", false, "LAST_UPDATED_ON");
        public final static Property groupId = new Property(13, String.class, "groupId", false, "GROUP_ID");
    }

    public ProjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "PROJECT" and
        // leaves an existing table untouched; with false, execSQL throws when the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // There is no AUTOINCREMENT on PROJECT_ID, so SQLite may hand out the id of a deleted
        // highest row again to a later insert that leaves the key NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PROJECT\" (" + //
                "\"PROJECT_ID\" INTEGER PRIMARY KEY ," + // 0: projectId
                "\"PROJECT_NAME\" TEXT," + // 1: projectName
                "\"PROJECT_DESC\" TEXT," + // 2: projectDesc
                "\"HAVING_COMMUN_GROUP\" INTEGER," + // 3: havingCommunGroup
                "\"STATUS\" INTEGER," + // 4: status
                "\"PROJECT_MANAGER\" TEXT," + // 5: projectManager
                "\"IS_TOP\" INTEGER," + // 6: isTop
                "\"EMPLOYEE_LIST\" TEXT," + // 7: employeeList
                "\"ACTION_TYPE\" TEXT," + // 8: actionType
                "\"CREATED_BY\" TEXT," + // 9: createdBy
                "\"CREATED_ON\" INTEGER," + // 10: createdOn
                "\"LAST_UPDATED_BY\" TEXT," + // 11: lastUpdatedBy
                "\"LAST_UPDATED_ON\" INTEGER," + // 12: lastUpdatedOn
                "\"GROUP_ID\" TEXT);"); // 13: groupId
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ProjectEntity entity) {
        // Clearing first resets every parameter to NULL, so a field that is null on this entity
        // stays NULL instead of keeping a value bound earlier on the same statement.
        stmt.clearBindings();
 
        Long projectId = entity.getProjectId();
        if (projectId != null) {
            // Parameter 1 is the key; when projectId is null nothing is bound, the insert passes
            // NULL for PROJECT_ID and SQLite picks the row id.
            stmt.bindLong(1, projectId);
        }
 
        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(2, projectName);
        }
 
        String projectDesc = entity.getProjectDesc();
        if (projectDesc != null) {
            stmt.bindString(3, projectDesc);
        }
 
        Integer havingCommunGroup = entity.getHavingCommunGroup();
        if (havingCommunGroup != null) {
            // Integer values are unboxed and widened to long for bindLong; a null Integer skips
            // the bind and leaves the column NULL rather than 0.
            stmt.bindLong(4, havingCommunGroup);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }
 
        String projectManager = entity.getProjectManager();
        if (projectManager != null) {
            stmt.bindString(6, projectManager);
        }
 
        Integer isTop = entity.getIsTop();
        if (isTop != null) {
            stmt.bindLong(7, isTop);
        }
 
        String employeeList = entity.getEmployeeList();
        if (employeeList != null) {
            stmt.bindString(8, employeeList);
        }
 
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(9, actionType);
        }
 
        String createdBy = entity.getCreatedBy();
        if (createdBy != null) {
            stmt.bindString(10, createdBy);
        }
 
        Long createdOn = entity.getCreatedOn();
        if (createdOn != null) {
            stmt.bindLong(11, createdOn);
        }
 
        String lastUpdatedBy = entity.getLastUpdatedBy();
        if (lastUpdatedBy != null) {
            stmt.bindString(12, lastUpdatedBy);
        }
 
        Long lastUpdatedOn = entity.getLastUpdatedOn();
        if (lastUpdatedOn != null) {
            stmt.bindLong(13, lastUpdatedOn);
        }
 
        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(14, groupId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset, without building an entity; the isNull
        // check keeps a NULL key as null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProjectEntity readEntity(Cursor cursor, int offset) {
        ProjectEntity entity = new ProjectEntity();
        // Delegates to the three-argument form, so filling a fresh entity and refreshing an
        // existing one share a single column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProjectEntity entity, int offset) {
        // offset is where this table's first column sits in the cursor, 0 for a plain query; with
        // offset 3, for example, projectName comes from column 4. Every getter is guarded by
        // isNull so NULL stays null in the boxed field.
        entity.setProjectId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProjectName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProjectDesc(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHavingCommunGroup(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setProjectManager(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsTop(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setEmployeeList(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActionType(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreatedBy(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCreatedOn(cursor.isNull(offset + 10) ? null : cursor.getLong(offset + 10));
        entity.setLastUpdatedBy(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLastUpdatedOn(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setGroupId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(ProjectEntity entity, long rowId) {
        // rowId is the id SQLite gave the new row; because PROJECT_ID is the row id alias, that id
        // is also the key, and storing it lets later updates and deletes by key find the row.
        entity.setProjectId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProjectEntity entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getProjectId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that rows of this type may be updated in place, not
        // only inserted and read.
        return true;
    }
    
}
