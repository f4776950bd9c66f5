/*
 * Maps EmojiEntity objects to the EMOJI_ENTITY table for greenDAO, keyed by a Long id that SQLite
 * assigns. Unlike the text-keyed tables, an insert writes the new row id back into the entity
 * through updateKeyAfterInsert, so later updates and deletes can find the row. Priority is a
 * nullable Integer kept in an INTEGER column, and the other fields are text.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.EmojiEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "EMOJI_ENTITY".
 */
public class EmojiEntityDao extends AbstractDao<EmojiEntity, Long> {

    public static final String TABLENAME = "EMOJI_ENTITY";

    /**
     * Properties of entity EmojiEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.<br/>
     */
    public static class Properties {
        /**
         * The key is a Long rather than a long, so a new entity can carry a null id and get one
         * from SQLite on insert.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "ID");
        public final static Property uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property path = new Property(3, String.class, "path", false, "PATH");
        public final static Property fileName = new Property(4, String.class, "fileName", false, "FILE_NAME");
        public final static Property language = new Property(5, String.class, "language", false, "LANGUAGE");
        public final static Property priority = new Property(6, Integer.class, "priority", false, "PRIORITY");
    }


    public EmojiEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // With INTEGER PRIMARY KEY AUTOINCREMENT, SQLite never hands out the id of a deleted row
        // again.
        db.execSQL("CREATE TABLE " + constraint + "\"EMOJI_ENTITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"NAME\" TEXT," + // 2: name
                "\"PATH\" TEXT," + // 3: path
                "\"FILE_NAME\" TEXT," + // 4: fileName
                "\"LANGUAGE\" TEXT," + // 5: language
                "\"PRIORITY\" INTEGER);"); // 6: priority
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EmojiEntity entity) {
        stmt.clearBindings();

        // A null id leaves parameter 1 unbound, so SQLite assigns the next id; a set id stores the
        // row under that id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(4, path);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(5, fileName);
        }

        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(6, language);
        }

        // The Integer is widened to long for bindLong; a null priority leaves the column NULL.
        Integer priority = entity.getPriority();
        if (priority != null) {
            stmt.bindLong(7, priority);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read as a long from offset plus 0, and a NULL column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public EmojiEntity readEntity(Cursor cursor, int offset) {
        EmojiEntity entity = new EmojiEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, EmojiEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLanguage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // The isNull check keeps a NULL priority as null; without it getInt would return 0 and the
        // entity could not tell NULL apart from a real 0.
        entity.setPriority(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(EmojiEntity entity, long rowId) {
        // The row id from the insert becomes the entity's id and its key: if SQLite stored the row
        // as 42, getId then returns 42.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(EmojiEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
