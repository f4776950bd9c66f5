package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.Contact;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CUSTOMER_CONTACTS": the contacts of the customers, with their contact details as JSON
 * (contactJson) in the order given by contactIndex.
*/
public class CustomerContactsDao extends AbstractDao<Contact, String> {

    public static final String TABLENAME = "CUSTOMER_CONTACTS";

    /**
     * Properties of entity Contact.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Contact_id = new Property(0, String.class, "contact_id", true, "CONTACT_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Name_py = new Property(2, String.class, "name_py", false, "NAME_PY");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property CustomerCode = new Property(4, String.class, "customerCode", false, "CUSTOMER_CODE");
        public final static Property CustomerName = new Property(5, String.class, "customerName", false, "CUSTOMER_NAME");
        public final static Property ActionType = new Property(6, String.class, "actionType", false, "ACTION_TYPE");
        public final static Property ContactJson = new Property(7, String.class, "contactJson", false, "CONTACT_JSON");
        public final static Property ContactIndex = new Property(8, String.class, "contactIndex", false, "CONTACT_INDEX");
    }

    public CustomerContactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_CONTACTS\" (" + //
                "\"CONTACT_ID\" TEXT PRIMARY KEY NOT NULL," + // 0: contact_id
                "\"NAME\" TEXT," + // 1: name
                "\"NAME_PY\" TEXT," + // 2: name_py
                "\"PHONE\" TEXT," + // 3: phone
                "\"CUSTOMER_CODE\" TEXT," + // 4: customerCode
                "\"CUSTOMER_NAME\" TEXT," + // 5: customerName
                "\"ACTION_TYPE\" TEXT," + // 6: actionType
                "\"CONTACT_JSON\" TEXT," + // 7: contactJson
                "\"CONTACT_INDEX\" TEXT);"); // 8: contactIndex
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, Contact entity) {
        stmt.clearBindings();
 
        String contactId = entity.getContactId();
        if (contactId != null) {
            stmt.bindString(1, contactId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String namePy = entity.getNamePy();
        if (namePy != null) {
            stmt.bindString(3, namePy);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
 
        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(5, customerCode);
        }
 
        String customerName = entity.getCustomerName();
        if (customerName != null) {
            stmt.bindString(6, customerName);
        }
 
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(7, actionType);
        }
 
        String contactJson = entity.getContactJson();
        if (contactJson != null) {
            stmt.bindString(8, contactJson);
        }
 
        String contactIndex = entity.getContactIndex();
        if (contactIndex != null) {
            stmt.bindString(9, contactIndex);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Contact readEntity(Cursor cursor, int offset) {
        Contact entity = new Contact();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Contact entity, int offset) {
        entity.setContactId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNamePy(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCustomerName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setActionType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContactJson(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setContactIndex(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Contact entity, long rowId) {
        return entity.getContactId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(Contact entity) {
        if(entity != null) {
            return entity.getContactId();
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
