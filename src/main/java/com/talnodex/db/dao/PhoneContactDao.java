/*
 * Maps InviteContact objects to rows of the PHONE_CONTACT table for the greenDAO base class.
 * Unlike the text-keyed tables, the key here is the SQLite row id in the _id column: an entity
 * saved with a null id gets the row id chosen by SQLite, which updateKeyAfterInsert writes back
 * onto the entity. Column ordinals tie Properties, createTable, the bind slots (ordinal plus one)
 * and the cursor reads (offset plus ordinal) together.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.InviteContact;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class PhoneContactDao extends AbstractDao<InviteContact, Long> {
    public static final String TABLENAME = "PHONE_CONTACT";

    /**
     * Properties of entity InviteContact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared INTEGER PRIMARY KEY in createTable, which makes _id an alias of the SQLite row
         * id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive long with a NOT NULL column, so it never holds null on either side.
         */
        public final static Property ContactId = new Property(1, long.class, "contactId", false, "CONTACT_ID");
        public final static Property ContactName = new Property(2, String.class, "contactName", false, "CONTACT_NAME");
        public final static Property PhoneNumber = new Property(3, String.class, "phoneNumber", false, "PHONE_NUMBER");
        public final static Property InviteState = new Property(4, String.class, "inviteState", false, "INVITE_STATE");
    }

    public PhoneContactDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHONE_CONTACT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONTACT_ID\" INTEGER NOT NULL ," + // 1: contactId
                "\"CONTACT_NAME\" TEXT," + // 2: contactName
                "\"PHONE_NUMBER\" TEXT," + // 3: phoneNumber
                "\"INVITE_STATE\" TEXT);"); // 4: inviteState
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, InviteContact entity) {
        stmt.clearBindings();

        // When id is null, slot 1 stays NULL and SQLite assigns the next row id itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because the getter returns a primitive long; a contact not
        // given a value is stored as 0.
        stmt.bindLong(2, entity.getContactId());

        String contactName = entity.getContactName();
        if (contactName != null) {
            stmt.bindString(3, contactName);
        }

        String phoneNumber = entity.getPhoneNumber();
        if (phoneNumber != null) {
            stmt.bindString(4, phoneNumber);
        }

        String inviteState = entity.getInviteState();
        if (inviteState != null) {
            stmt.bindString(5, inviteState);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public InviteContact readEntity(Cursor cursor, int offset) {
        InviteContact entity = new InviteContact();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, InviteContact entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // No null check here because the column is NOT NULL and the entity field is a primitive.
        entity.setContactId(cursor.getLong(offset + 1));
        entity.setContactName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhoneNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setInviteState(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected Long updateKeyAfterInsert(InviteContact entity, long rowId) {
        // Example: saving a contact with a null id that SQLite stores as row 7 sets the entity id
        // to 7 and returns 7 as its key.
        entity.setId(Long.valueOf(rowId));
        return rowId;
    }

    @Override
    public Long getKey(InviteContact entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated in place.
        return true;
    }

}
