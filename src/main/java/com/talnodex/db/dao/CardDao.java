package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.PushMessage;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CARD".
*/
public class CardDao extends AbstractDao<PushMessage, String> {

    public static final String TABLENAME = "CARD";

    /**
     * Properties of entity PushMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property code = new Property(0, String.class, "code", true, "CODE");
        public final static Property msgtype = new Property(1, String.class, "msgtype", false, "MSGTYPE");
        public final static Property action = new Property(2, String.class, "action", false, "ACTION");
        public final static Property sec = new Property(3, String.class, "sec", false, "SEC");
        public final static Property work = new Property(4, String.class, "work", false, "WORK");
        public final static Property type = new Property(5, Integer.class, "type", false, "TYPE");
        public final static Property uid = new Property(6, String.class, "uid", false, "UID");
        public final static Property content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property ext = new Property(8, String.class, "ext", false, "EXT");
        public final static Property createon = new Property(9, Long.class, "createon", false, "CREATEON");
        public final static Property isRead = new Property(10, Integer.class, "isRead", false, "IS_READ");
        public final static Property isDetailRead = new Property(11, Integer.class, "isDetailRead", false, "IS_DETAIL_READ");
        public final static Property isVisiable = new Property(12, Integer.class, "isVisiable", false, "IS_VISIABLE");
        public final static Property isValidate = new Property(13, Integer.class, "isValidate", false, "IS_VALIDATE");
        public final static Property detailId = new Property(14, String.class, "detailId", false, "DETAIL_ID");
        public final static Property customerCode = new Property(15, String.class, "customerCode", false, "CUSTOMER_CODE");
    }

    public CardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CARD\" (" + //
                "\"CODE\" TEXT PRIMARY KEY NOT NULL," + // 0: code
                "\"MSGTYPE\" TEXT," + // 1: msgtype
                "\"ACTION\" TEXT," + // 2: action
                "\"SEC\" TEXT," + // 3: sec
                "\"WORK\" TEXT," + // 4: work
                "\"TYPE\" INTEGER," + // 5: type
                "\"UID\" TEXT," + // 6: uid
                "\"CONTENT\" TEXT," + // 7: content
                "\"EXT\" TEXT," + // 8: ext
                "\"CREATEON\" INTEGER," + // 9: createon
                "\"IS_READ\" INTEGER," + // 10: isRead
                "\"IS_DETAIL_READ\" INTEGER," + // 11: isDetailRead
                "\"IS_VISIABLE\" INTEGER," + // 12: isVisiable
                "\"IS_VALIDATE\" INTEGER," + // 13: isValidate
                "\"DETAIL_ID\" TEXT," + // 14: detailId
                "\"CUSTOMER_CODE\" TEXT);"); // 15: customerCode
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, PushMessage entity) {
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String msgtype = entity.getMsgtype();
        if (msgtype != null) {
            stmt.bindString(2, msgtype);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(3, action);
        }
 
        String sec = entity.getSec();
        if (sec != null) {
            stmt.bindString(4, sec);
        }
 
        String work = entity.getWork();
        if (work != null) {
            stmt.bindString(5, work);
        }
 
        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(6, type);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(7, uid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        String ext = entity.getExt();
        if (ext != null) {
            stmt.bindString(9, ext);
        }
 
        Long createon = entity.getCreateon();
        if (createon != null) {
            stmt.bindLong(10, createon);
        }
 
        Integer isRead = entity.getIsRead();
        if (isRead != null) {
            stmt.bindLong(11, isRead);
        }
 
        Integer isDetailRead = entity.getIsDetailRead();
        if (isDetailRead != null) {
            stmt.bindLong(12, isDetailRead);
        }
 
        Integer isVisiable = entity.getIsVisiable();
        if (isVisiable != null) {
            stmt.bindLong(13, isVisiable);
        }
 
        Integer isValidate = entity.getIsValidate();
        if (isValidate != null) {
            stmt.bindLong(14, isValidate);
        }
 
        String detailId = entity.getDetailId();
        if (detailId != null) {
            stmt.bindString(15, detailId);
        }
 
        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(16, customerCode);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PushMessage readEntity(Cursor cursor, int offset) {
        PushMessage entity = new PushMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PushMessage entity, int offset) {
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setMsgtype(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAction(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSec(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setWork(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateon(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setIsRead(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setIsDetailRead(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setIsVisiable(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setIsValidate(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setDetailId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCustomerCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(PushMessage entity, long rowId) {
        return entity.getCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(PushMessage entity) {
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
    
}
