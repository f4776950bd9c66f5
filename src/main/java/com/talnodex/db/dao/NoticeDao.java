/*
 * Maps NoticeMessage objects to and from rows of the NOTICE SQLite table for the greenDAO base
 * class, which prepares the statements and cursors and calls back into these methods. Each of the
 * eleven columns has a fixed ordinal that links four places: its Properties entry, its position in
 * createTable, its 1-based bind slot in bindValues (ordinal plus one) and its cursor column in
 * readEntity (offset plus ordinal). Adding or moving a column means editing all four together.
 * Rows are keyed by a text notice id that the caller supplies.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.NoticeMessage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class NoticeDao extends AbstractDao<NoticeMessage, String> {
    public static final String TABLENAME = "NOTICE";

    /**
     * Properties of entity NoticeMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property NoticeId = new Property(0, String.class, "noticeId", true, "NOTICE_ID");
        public final static Property ActionType = new Property(1, String.class, "actionType", false, "ACTION_TYPE");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Createby = new Property(4, String.class, "createby", false, "CREATEBY");
        public final static Property createon = new Property(5, Long.class, "createon", false, "CREATEON");
        /**
         * A Boolean on the entity but stored as INTEGER 0 or 1, converted in bindValues and
         * readEntity.
         */
        public final static Property IsSent = new Property(6, Boolean.class, "isSent", false, "IS_SENT");
        public final static Property MsgStatus = new Property(7, String.class, "msgStatus", false, "MSG_STATUS");
        public final static Property ReceiverInfo = new Property(8, String.class, "receiverInfo", false, "RECEIVER_INFO");
        public final static Property Images = new Property(9, String.class, "images", false, "IMAGES");
        public final static Property Attachments = new Property(10, String.class, "attachments", false, "ATTACHMENTS");
    }

    public NoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "NOTICE" and does
        // nothing when the table exists; with false it fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE\" (" +
                "\"NOTICE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: noticeId
                "\"ACTION_TYPE\" TEXT," + // 1: actionType
                "\"CONTENT\" TEXT," + // 2: content
                "\"TITLE\" TEXT," + // 3: title
                "\"CREATEBY\" TEXT," + // 4: createby
                "\"CREATEON\" INTEGER," + // 5: createon
                "\"IS_SENT\" INTEGER," + // 6: isSent
                "\"MSG_STATUS\" TEXT," + // 7: msgStatus
                "\"RECEIVER_INFO\" TEXT," + // 8: receiverInfo
                "\"IMAGES\" TEXT," + // 9: images
                "\"ATTACHMENTS\" TEXT);"); // 10: attachments
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, NoticeMessage entity) {
        // The statement is reused from entity to entity, so old values are cleared first; a slot
        // skipped below because its field is null then binds as SQL NULL instead of keeping the
        // last entity's value.
        stmt.clearBindings();

        // NOTICE_ID is declared NOT NULL, so a null noticeId leaves slot 1 unbound, it goes in as
        // NULL and SQLite rejects the insert; the id must be set before saving.
        String noticeId = entity.getNoticeId();
        if (noticeId != null) {
            stmt.bindString(1, noticeId);
        }

        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(2, actionType);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String createby = entity.getCreateby();
        if (createby != null) {
            stmt.bindString(5, createby);
        }

        Long createon = entity.getCreateon();
        if (createon != null) {
            stmt.bindLong(6, createon);
        }

        // True binds 1 and false binds 0 in slot 7; a null flag stays unbound and is stored as
        // NULL.
        Boolean isSent = entity.getSent();
        if (isSent != null) {
            stmt.bindLong(7, isSent ? 1L : 0L);
        }

        String msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindString(8, msgStatus);
        }

        String receiverInfo = entity.getReceiverInfo();
        if (receiverInfo != null) {
            stmt.bindString(9, receiverInfo);
        }

        String images = entity.getImages();
        if (images != null) {
            stmt.bindString(10, images);
        }

        String attachments = entity.getAttachments();
        if (attachments != null) {
            stmt.bindString(11, attachments);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0 and returns null for a NULL cell.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public NoticeMessage readEntity(Cursor cursor, int offset) {
        NoticeMessage entity = new NoticeMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoticeMessage entity, int offset) {
        // Field i is read from cursor column offset + i, where offset is the first column of this
        // table in the cursor; a NULL cell gives a null field, not an empty string or 0.
        entity.setNoticeId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setActionType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateby(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateon(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        // Any nonzero stored value reads as true: 1 gives true, 0 gives false and NULL gives null.
        entity.setSent(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setMsgStatus(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReceiverInfo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImages(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setAttachments(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected String updateKeyAfterInsert(NoticeMessage entity, long rowId) {
        // The key is the caller's text id, not the SQLite row id, so rowId is ignored and the
        // entity is not changed.
        return entity.getNoticeId();
    }

    @Override
    public String getKey(NoticeMessage entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getNoticeId();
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
