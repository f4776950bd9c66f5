package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.Comment;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "COMMENT".
*/
public class CommentDao extends AbstractDao<Comment, Long> {

    public static final String TABLENAME = "COMMENT";

    /**
     * Properties of entity Comment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CommentId = new Property(1, String.class, "commentId", false, "COMMENT_ID");
        public final static Property Type = new Property(2, int.class, "type", false, "TYPE");
        public final static Property ParentId = new Property(3, String.class, "parentId", false, "PARENT_ID");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property EmpCode = new Property(5, String.class, "empCode", false, "EMP_CODE");
        public final static Property Describe = new Property(6, String.class, "describe", false, "DESCRIBE");
        public final static Property PhotoUrl = new Property(7, String.class, "photoUrl", false, "PHOTO_URL");
        public final static Property LocalUrl = new Property(8, String.class, "localUrl", false, "LOCAL_URL");
        public final static Property Time = new Property(9, Long.class, "time", false, "TIME");
        public final static Property ReplyCode = new Property(10, String.class, "replyCode", false, "REPLY_CODE");
        public final static Property ReplyName = new Property(11, String.class, "replyName", false, "REPLY_NAME");
        public final static Property ReplyCommentId = new Property(12, String.class, "replyCommentId", false, "REPLY_COMMENT_ID");
    }

    public CommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY," + // 0: id
                "\"COMMENT_ID\" TEXT," + // 1: commentId
                "\"TYPE\" INTEGER NOT NULL," + // 2: type
                "\"PARENT_ID\" TEXT," + // 3: parentId
                "\"NAME\" TEXT," + // 4: name
                "\"EMP_CODE\" TEXT," + // 5: empCode
                "\"DESCRIBE\" TEXT," + // 6: describe
                "\"PHOTO_URL\" TEXT," + // 7: photoUrl
                "\"LOCAL_URL\" TEXT," + // 8: localUrl
                "\"TIME\" INTEGER," + // 9: time
                "\"REPLY_CODE\" TEXT," + // 10: replyCode
                "\"REPLY_NAME\" TEXT," + // 11: replyName
                "\"REPLY_COMMENT_ID\" TEXT);"); // 12: replyCommentId
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Comment entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String commentId = entity.getCommentId();
        if (commentId != null) {
            stmt.bindString(2, commentId);
        }
 
        stmt.bindLong(3, entity.getType());
 
        String parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindString(4, parentId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String empCode = entity.getEmpCode();
        if (empCode != null) {
            stmt.bindString(6, empCode);
        }
 
        String describe = entity.getDescribe();
        if (describe != null) {
            stmt.bindString(7, describe);
        }
 
        String photoUrl = entity.getPhotoUrl();
        if (photoUrl != null) {
            stmt.bindString(8, photoUrl);
        }
 
        String localUrl = entity.getLocalUrl();
        if (localUrl != null) {
            stmt.bindString(9, localUrl);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(10, time);
        }
 
        String replyCode = entity.getReplyCode();
        if (replyCode != null) {
            stmt.bindString(11, replyCode);
        }
 
        String replyName = entity.getReplyName();
        if (replyName != null) {
            stmt.bindString(12, replyName);
        }
 
        String replyCommentId = entity.getReplyCommentId();
        if (replyCommentId != null) {
            stmt.bindString(13, replyCommentId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Comment readEntity(Cursor cursor, int offset) {
        Comment entity = new Comment();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Comment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setParentId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEmpCode(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDescribe(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPhotoUrl(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLocalUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTime(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setReplyCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReplyName(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setReplyCommentId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Comment entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Comment entity) {
        if(entity != null) {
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
