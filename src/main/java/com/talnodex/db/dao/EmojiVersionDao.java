/*
 * Maps EmojiVersion objects to and from the seven-column EMOJI_VERSION SQLite table for greenDAO,
 * whose AbstractDao calls these hooks. createTable defines the TEXT columns, bindValues writes an
 * entity's fields into a prepared statement in column order, and the two readEntity methods
 * rebuild an entity from a cursor row starting at a given column offset. The text uid is the
 * primary key, so readKey, getKey and updateKeyAfterInsert hand back uid rather than the SQLite
 * row id. The ordinals in Properties, the column order in createTable, the bind indices and the
 * cursor offsets must stay aligned when a field changes.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.EmojiVersion;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class EmojiVersionDao extends AbstractDao<EmojiVersion, String> {

    public static final String TABLENAME = "EMOJI_VERSION";

    /**
     * Properties of entity EmojiVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the cursor column relative to the read offset and one less than the bind
         * index, so priority with ordinal 5 is bound at index 6 and read from offset + 5.
         */
        public final static Property uid = new Property(0, String.class, "uid", true, "UID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property version = new Property(2, String.class, "version", false, "VERSION");
        public final static Property imageUrl = new Property(3, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property fileUrl = new Property(4, String.class, "fileUrl", false, "FILE_URL");
        public final static Property priority = new Property(5, String.class, "priority", false, "PRIORITY");
        public final static Property state = new Property(6, String.class, "state", false, "STATE");
    }

    public EmojiVersionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // nothing on a database that already has the table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI_VERSION\" (" + //
                "\"UID\" TEXT PRIMARY KEY NOT NULL ," + // 0: uid
                "\"NAME\" TEXT," + // 1: name
                "\"VERSION\" TEXT," + // 2: version
                "\"IMAGE_URL\" TEXT," + // 3: imageUrl
                "\"FILE_URL\" TEXT," + // 4: fileUrl
                "\"PRIORITY\" TEXT," + // 5: priority
                "\"STATE\" TEXT);"); // 6: state
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EmojiVersion entity) {
        // Clearing resets every parameter to NULL, so a null field skipped below is stored as NULL
        // rather than as a value left from the statement's previous use.
        stmt.clearBindings();
 
        String uid = entity.getUid();
        // A null uid stays unbound and thus NULL, which the NOT NULL primary key rejects when the
        // row is written.
        if (uid != null) {
            stmt.bindString(1, uid);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(4, imageUrl);
        }
 
        String fileUrl = entity.getFileUrl();
        if (fileUrl != null) {
            stmt.bindString(5, fileUrl);
        }
 
        String priority = entity.getPriority();
        if (priority != null) {
            stmt.bindString(6, priority);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block, so offset + 0 is read; SQL NULL there
        // yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EmojiVersion readEntity(Cursor cursor, int offset) {
        EmojiVersion entity = new EmojiVersion();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmojiVersion entity, int offset) {
        // Columns are read at offset plus the property ordinal; with offset 3, uid comes from
        // column 3 and state from column 9, and each SQL NULL becomes a null field.
        entity.setUid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPriority(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(EmojiVersion entity, long rowId) {
        // Unsupported or missing PK type
        return entity.getUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EmojiVersion entity) {
        // A null entity yields null instead of being dereferenced.
        if(entity != null) {
            return entity.getUid();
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
