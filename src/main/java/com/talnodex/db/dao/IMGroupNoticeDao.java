/*
 * Stores GroupMessage objects in the six-column table IMGROUP_NOTICE through greenDAO's
 * AbstractDao, keyed by the caller-supplied text column CODE. createTable defines the columns, and
 * bindValues copies fields into a statement at index ordinal + 1. readKey and readEntity read the
 * fields back from offset + ordinal, so the Property order, the SQL column order and both index
 * schemes must stay aligned. Every column, TIME included, is stored as text.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.GroupMessage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * DAO for table "IMGROUP_NOTICE".
 */
public class IMGroupNoticeDao extends AbstractDao<GroupMessage, String> {

    public static final String TABLENAME = "IMGROUP_NOTICE";

    /**
     * Properties of entity GroupMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * CODE is the primary key at ordinal 0, so readKey reads it from the first column of the
         * entity's block.
         */
        public final static Property code = new Property(0, String.class, "code", true, "CODE");
        public final static Property groupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
        /**
         * FROM is an SQL keyword. It works as a column name here because createTable puts every
         * identifier in double quotes.
         */
        public final static Property from = new Property(2, String.class, "from", false, "FROM");
        public final static Property time = new Property(3, String.class, "time", false, "TIME");
        public final static Property content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property state = new Property(5, String.class, "state", false, "STATE");
    }

    public IMGroupNoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With ifNotExists false, execSQL throws an SQLException if the table already exists. CODE
        // is NOT NULL, so a message with a null code cannot be inserted.
        db.execSQL("CREATE TABLE " + constraint + "\"IMGROUP_NOTICE\" (" + //
                "\"CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: code
                "\"GROUP_ID\" TEXT," + // 1: groupId
                "\"FROM\" TEXT," + // 2: from
                "\"TIME\" TEXT," + // 3: time
                "\"CONTENT\" TEXT," + // 4: content
                "\"STATE\" TEXT);"); // 5: state
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, GroupMessage entity) {
        // Resets every parameter to NULL first. Null fields are skipped below, so without this
        // they would keep values left over from the previous entity bound to this statement.
        stmt.clearBindings();

        // If code is null it stays unbound, and the NOT NULL primary key on CODE then rejects the
        // row.
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }

        String groupId = entity.getGroupId();
        if (groupId != null) {
            stmt.bindString(2, groupId);
        }

        String from = entity.getFrom();
        if (from != null) {
            stmt.bindString(3, from);
        }

        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(4, time);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(6, state);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and the key is the first of
        // them. SQL NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public GroupMessage readEntity(Cursor cursor, int offset) {
        GroupMessage entity = new GroupMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GroupMessage entity, int offset) {
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setGroupId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFrom(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(GroupMessage entity, long rowId) {
        // CODE is supplied by the caller, so the SQLite rowId is not used and the entity is
        // returned unchanged.
        return entity.getCode();
    }

    /** @inheritdoc */
    @Override
    public String getKey(GroupMessage entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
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
}
