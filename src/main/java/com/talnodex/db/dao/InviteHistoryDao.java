/*
 * Stores CustomerInfo objects in the INVITE_HISTORY table through greenDAO's AbstractDao, keyed by
 * a Long id that SQLite generates when the entity has none. bindValues writes the fields at index
 * ordinal + 1, and readKey and readEntity read them at offset + ordinal. After an insert,
 * updateKeyAfterInsert copies the new row's id back into the entity, so the object carries the key
 * the database chose. Apart from ID, every column, UPDATEON and CREATEON included, is text.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.CustomerInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * DAO for table "INVITE_HISTORY".
 */
public class InviteHistoryDao extends AbstractDao<CustomerInfo, Long> {

    public static final String TABLENAME = "INVITE_HISTORY";

    /**
     * Properties of entity CustomerInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag is true here, and ordinal 0 is why readKey reads column offset + 0.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property state = new Property(1, String.class, "state", false, "STATE");
        public final static Property updateon = new Property(2, String.class, "updateon", false, "UPDATEON");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property createon = new Property(5, String.class, "createon", false, "CREATEON");
        public final static Property telPhone = new Property(6, String.class, "telPhone", false, "TEL_PHONE");
        public final static Property entname = new Property(7, String.class, "entname", false, "ENTNAME");
    }

    public InviteHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Because ID is an INTEGER PRIMARY KEY, it is the SQLite rowid itself. AUTOINCREMENT also
        // keeps ids of deleted rows from ever being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"INVITE_HISTORY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"STATE\" TEXT," + // 1: state
                "\"UPDATEON\" TEXT," + // 2: updateon
                "\"NAME\" TEXT," + // 3: name
                "\"TYPE\" TEXT," + // 4: type
                "\"CREATEON\" TEXT," + // 5: createon
                "\"TEL_PHONE\" TEXT," + // 6: telPhone
                "\"ENTNAME\" TEXT);"); // 7: entname
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CustomerInfo entity) {
        // Resets every parameter to NULL, so fields skipped below for being null do not keep
        // values from the previous entity bound to this statement.
        stmt.clearBindings();

        // A null id is left unbound, so SQLite assigns the next id on insert. A non-null id is
        // stored as given, and the insert fails if a row with that id already exists.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(2, state);
        }

        String updateon = entity.getUpdateon();
        if (updateon != null) {
            stmt.bindString(3, updateon);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }

        String createon = entity.getCreateon();
        if (createon != null) {
            stmt.bindString(6, createon);
        }

        String telPhone = entity.getTelPhone();
        if (telPhone != null) {
            stmt.bindString(7, telPhone);
        }

        String entname = entity.getEntname();
        if (entname != null) {
            stmt.bindString(8, entname);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // SQL NULL gives a null key. Otherwise the value is read as a long and boxed.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public CustomerInfo readEntity(Cursor cursor, int offset) {
        CustomerInfo entity = new CustomerInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CustomerInfo entity, int offset) {
        // The id column is checked with isNull before getLong, so a NULL ID becomes null rather
        // than a number.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setState(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUpdateon(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTelPhone(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEntname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CustomerInfo entity, long rowId) {
        // rowId is the id SQLite assigned. For example, if the largest id ever used is 7,
        // inserting an entity with a null id gives rowId 8. That value is set on the entity and
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    /** @inheritdoc */
    @Override
    public Long getKey(CustomerInfo entity) {
        // A null entity gives a null key. An entity not yet inserted with a null id also gives
        // null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
}
