package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.EmployeeInfo;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "ALL_ORGANIZATION": employees and departments of the organisation, keyed by code.
*/
public class AllOrganizationDao extends AbstractDao<EmployeeInfo, String> {

    public static final String TABLENAME = "ALL_ORGANIZATION";

    /**
     * Properties of entity EmployeeInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Code = new Property(0, String.class, "code", true, "CODE");
        public final static Property ParentCode = new Property(1, String.class, "parentCode", false, "PARENT_CODE");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Id = new Property(3, String.class, "id", false, "ID");
        public final static Property DeviceId = new Property(4, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property Createon = new Property(5, String.class, "createon", false, "CREATEON");
        public final static Property IsEmployee = new Property(6, String.class, "isEmployee", false, "IS_EMPLOYEE");
        public final static Property ActionType = new Property(7, String.class, "actionType", false, "ACTION_TYPE");
        public final static Property IsOwner = new Property(8, String.class, "isOwner", false, "IS_OWNER");
        public final static Property IsSysAdmin = new Property(9, String.class, "isSysAdmin", false, "IS_SYS_ADMIN");
        public final static Property Name = new Property(10, String.class, "name", false, "NAME");
        public final static Property Name_py = new Property(11, String.class, "name_py", false, "NAME_PY");
        public final static Property Telphone = new Property(12, String.class, "telphone", false, "TELPHONE");
        public final static Property Status = new Property(13, String.class, "status", false, "STATUS");
        public final static Property Lastupdateon = new Property(14, String.class, "lastupdateon", false, "LASTUPDATEON");
        public final static Property Title = new Property(15, String.class, "title", false, "TITLE");
        public final static Property TelStatus = new Property(16, String.class, "telStatus", false, "TEL_STATUS");
        public final static Property MsgStatus = new Property(17, String.class, "msgStatus", false, "MSG_STATUS");
    }

    public AllOrganizationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ALL_ORGANIZATION\" (" + //
                "\"CODE\" TEXT PRIMARY KEY NOT NULL," + // 0: code
                "\"PARENT_CODE\" TEXT," + // 1: parentCode
                "\"UID\" TEXT," + // 2: uid
                "\"ID\" TEXT," + // 3: id
                "\"DEVICE_ID\" TEXT," + // 4: deviceId
                "\"CREATEON\" TEXT," + // 5: createon
                "\"IS_EMPLOYEE\" TEXT," + // 6: isEmployee
                "\"ACTION_TYPE\" TEXT," + // 7: actionType
                "\"IS_OWNER\" TEXT," + // 8: isOwner
                "\"IS_SYS_ADMIN\" TEXT," + // 9: isSysAdmin
                "\"NAME\" TEXT," + // 10: name
                "\"NAME_PY\" TEXT," + // 11: name_py
                "\"TELPHONE\" TEXT," + // 12: telphone
                "\"STATUS\" TEXT," + // 13: status
                "\"LASTUPDATEON\" TEXT," + // 14: lastupdateon
                "\"TITLE\" TEXT," + // 15: title
                "\"TEL_STATUS\" TEXT," + // 16: telStatus
                "\"MSG_STATUS\" TEXT);"); // 17: msgStatus
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, EmployeeInfo entity) {
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindString(2, parentCode);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(4, id);
        }
 
        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(5, deviceId);
        }
 
        String createon = entity.getCreateon();
        if (createon != null) {
            stmt.bindString(6, createon);
        }
 
        String isEmployee = entity.getIsEmployee();
        if (isEmployee != null) {
            stmt.bindString(7, isEmployee);
        }
 
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(8, actionType);
        }
 
        String isOwner = entity.getIsOwner();
        if (isOwner != null) {
            stmt.bindString(9, isOwner);
        }
 
        String isSysAdmin = entity.getIsSysAdmin();
        if (isSysAdmin != null) {
            stmt.bindString(10, isSysAdmin);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
 
        String name_py = entity.getName_py();
        if (name_py != null) {
            stmt.bindString(12, name_py);
        }
 
        String telphone = entity.getTelphone();
        if (telphone != null) {
            stmt.bindString(13, telphone);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(14, status);
        }
 
        String lastupdateon = entity.getLastupdateon();
        if (lastupdateon != null) {
            stmt.bindString(15, lastupdateon);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(16, title);
        }
 
        String telStatus = entity.getTelStatus();
        if (telStatus != null) {
            stmt.bindString(17, telStatus);
        }
 
        String msgStatus = entity.getMsgStatus();
        if (msgStatus != null) {
            stmt.bindString(18, msgStatus);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public EmployeeInfo readEntity(Cursor cursor, int offset) {
        EmployeeInfo entity = new EmployeeInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, EmployeeInfo entity, int offset) {
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setParentCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeviceId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsEmployee(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setActionType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsOwner(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsSysAdmin(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setName_py(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTelphone(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setLastupdateon(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTitle(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTelStatus(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setMsgStatus(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(EmployeeInfo entity, long rowId) {
        return entity.getCode();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(EmployeeInfo entity) {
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
