/*
 * Maps AttendanceRule objects to rows of the EMP_LOCATION_GROUP_INFO SQLite table for greenDAO's
 * AbstractDao base class, keyed by the text ID column. createTable builds the table, bindValues
 * writes an entity's eleven fields into an insert or update statement, and the readEntity and
 * readKey methods rebuild entities and keys from cursor rows. Every column is TEXT. The members
 * list is the one field that is not stored as-is: the shared GsonEntityListConverter turns it into
 * a string on write, and the same instance parses it back on read. Column order, Property
 * ordinals, bind indexes and cursor offsets must stay aligned.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.converter.GsonEntityListConverter;
import com.talnodex.db.entity.AttendanceRule;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;
import de.greenrobot.dao.Property;

/**
* DAO for table "EMP_LOCATION_GROUP_INFO".
*/
public class EmpLocationGroupInfoDao extends AbstractDao<AttendanceRule, String> {

    /**
     * Table name as greenDAO sees it; createTable spells the same name again in its SQL, so a
     * rename has to change both places.
     */
    public static final String TABLENAME = "EMP_LOCATION_GROUP_INFO";

    /**
     * Properties of entity AttendanceRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's first argument is its column ordinal and must match the column's
         * position in CREATE_TABLE_COLUMNS and its cursor offset in readEntity. The fourth
         * argument marks id as the primary key, and the last argument is the SQL column name.
         */
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property isActive = new Property(2, String.class, "isActive", false, "IS_ACTIVE");
        public final static Property autoVisit = new Property(3, String.class, "autoVisit", false, "AUTO_VISIT");
        public final static Property members = new Property(4, String.class, "members", false, "MEMBERS");
        public final static Property useAttendanceTime = new Property(5, String.class, "useAttendanceTime", false, "USE_ATTENDANCE_TIME");
        public final static Property days = new Property(6, String.class, "days", false, "DAYS");
        public final static Property begin = new Property(7, String.class, "begin", false, "BEGIN");
        public final static Property end = new Property(8, String.class, "end", false, "END");
        public final static Property samplingFrequency = new Property(9, String.class, "samplingFrequency", false, "SAMPLING_FREQUENCY");
        public final static Property updateon = new Property(10, String.class, "updateon", false, "UPDATEON");
    }

    /**
     * One converter per DAO instance. It turns the members list into the MEMBERS string in
     * bindValues and parses that string back in readEntity, so both directions use the same
     * format.
     */
    private final GsonEntityListConverter listConverter = new GsonEntityListConverter();

    /**
     * Column list appended after the table name in createTable. The order here fixes the bind
     * indexes (1 to 11) and cursor offsets (0 to 10) used below. Only ID is NOT NULL.
     */
    private static final String CREATE_TABLE_COLUMNS =
            "(\"ID\" TEXT PRIMARY KEY NOT NULL ," + // <id>
            "\"NAME\" TEXT," + // <name>
            "\"IS_ACTIVE\" TEXT," + // <isActive>
            "\"AUTO_VISIT\" TEXT," + // <autoVisit>
            "\"MEMBERS\" TEXT," + // <members>
            "\"USE_ATTENDANCE_TIME\" TEXT," + // <useAttendanceTime>
            "\"DAYS\" TEXT," + // <days>
            "\"BEGIN\" TEXT," + // <begin>
            "\"END\" TEXT," + // <end>
            "\"SAMPLING_FREQUENCY\" TEXT," + // <samplingFrequency>
            "\"UPDATEON\" TEXT);";// <updateon>

    /**
     * greenDAO builds this from a DaoConfig that carries the table and property metadata, together
     * with the session that owns the DAO.
     */
    public EmpLocationGroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // if the table already exists; with false, execSQL throws an SQLException when the table
        // is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMP_LOCATION_GROUP_INFO\" " + CREATE_TABLE_COLUMNS);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AttendanceRule entity) {
        // Clearing first sets every parameter to NULL. A field skipped below because it is null is
        // then stored as SQL NULL, instead of keeping a value left over from an earlier binding of
        // the same statement.
        stmt.clearBindings();
 
        // Bind indexes are 1-based, so each is one more than the Property ordinal. A null id
        // leaves parameter 1 NULL, which the NOT NULL primary key rejects, so the id must be set
        // before insert.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String isActive = entity.getIsActive();
        if (isActive != null) {
            stmt.bindString(3, isActive);
        }
 
        String autoVisit = entity.getAutoVisit();
        if (autoVisit != null) {
            stmt.bindString(4, autoVisit);
        }
 
        // The raw List is converted to a string before binding. A null list leaves MEMBERS NULL,
        // while an empty list still goes through the converter and is stored as text.
        List members = entity.getMembers();
        if (members != null) {
            stmt.bindString(5, listConverter.toJsonString(members));
        }
 
        String useAttendanceTime = entity.getUseAttendanceTime();
        if (useAttendanceTime != null) {
            stmt.bindString(6, useAttendanceTime);
        }
 
        String days = entity.getDays();
        if (days != null) {
            stmt.bindString(7, days);
        }
 
        String begin = entity.getBegin();
        if (begin != null) {
            stmt.bindString(8, begin);
        }
 
        String end = entity.getEnd();
        if (end != null) {
            stmt.bindString(9, end);
        }
 
        String samplingFrequency = entity.getSamplingFrequency();
        if (samplingFrequency != null) {
            stmt.bindString(10, samplingFrequency);
        }
 
        String updateon = entity.getUpdateon();
        if (updateon != null) {
            stmt.bindString(11, updateon);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's columns, and offset is where those columns start in
        // the cursor row. With offset 3, for example, the id is read from cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public AttendanceRule readEntity(Cursor cursor, int offset) {
        // Creates an empty entity and delegates to the three-argument overload, so all field
        // mapping lives in one place.
        AttendanceRule entity = new AttendanceRule();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, AttendanceRule entity, int offset) {
        // Each column is checked with isNull before it is read, so a NULL column becomes a null
        // field. Offsets 0 to 10 follow the table's column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIsActive(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAutoVisit(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // MEMBERS is parsed back into a list by the same converter that wrote it. A NULL column
        // gives a null list, not an empty one.
        entity.setMembers(cursor.isNull(offset + 4) ? null : listConverter.parseEntityList(cursor.getString(offset + 4)));
        entity.setUseAttendanceTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDays(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBegin(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEnd(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSamplingFrequency(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdateon(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(AttendanceRule entity, long rowId) {
        // The key is the entity's own text id, so the SQLite rowId passed in is not used.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(AttendanceRule entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // greenDAO calls updateKeyAfterInsert after an insert only when this returns true.
        return true;
    }
    
}
