/*
 * Maps CustomerFollow objects to the CUSTOMER_FOLLOW table for greenDAO, keyed by a text code.
 * Sixteen of the seventeen columns are plain text copied as is. The follow-up list is the
 * exception: the DAO's single FollowupListConverter turns it into one text value when binding and
 * back into a list when reading. createTable, bindValues and readEntity must agree on column
 * order, with bind indexes one above the Properties ordinals. Inserts never change the key because
 * it comes from the entity.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.converter.FollowupListConverter;
import com.talnodex.db.entity.CustomerFollow;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "CUSTOMER_FOLLOW".
 */
public class CustomerFollowDao extends AbstractDao<CustomerFollow, String> {

    public static final String TABLENAME = "CUSTOMER_FOLLOW";

    /**
     * Properties of entity CustomerFollow.<br/>
     * Can be used for QueryBuilder and for referencing column names.<br/>
     */
    public static class Properties {
        /**
         * Ordinals 0 to 16 follow the column order in createTable. A new property must take the
         * next ordinal and be added at the matching position in bindValues and readEntity,
         * otherwise every later column is read into the wrong field.
         */
        public final static Property code = new Property(0, String.class, "code", true, "CODE");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        public final static Property namePy = new Property(2, String.class, "name_py", false, "NAME_PY");
        public final static Property levelCode = new Property(3, String.class, "levelCode", false, "LEVEL_CODE");
        public final static Property creatorName = new Property(4, String.class, "creatorName", false, "CREATOR_NAME");
        public final static Property createOn = new Property(5, String.class, "createon", false, "CREATEON");
        public final static Property lastUpdateOn = new Property(6, String.class, "lastupdateon", false, "LASTUPDATEON");
        public final static Property addressType = new Property(7, String.class, "addressType", false, "ADDRESS_TYPE");
        public final static Property address = new Property(8, String.class, "address", false, "ADDRESS");
        /**
         * Declared as String because the column is TEXT, even though the entity holds a List;
         * values pass through followupListConverter in both directions.
         */
        public final static Property followupList = new Property(9, String.class, "followupList", false, "FOLLOWUP_LIST");

        public final static Property latestDynamicType = new Property(10, String.class, "latestDynamicType", false, "LATEST_DYNAMIC_TYPE");
        public final static Property latestDynamicTime = new Property(11, String.class, "latestDynamicTime", false, "LATEST_DYNAMIC_TIME");
        public final static Property latestDynamicAuthor = new Property(12, String.class, "latestDynamicAuthor", false, "LATEST_DYNAMIC_AUTHOR");
        public final static Property latestFollowTime = new Property(13, String.class, "latestFollowTime", false, "LATEST_FOLLOW_TIME");

        public final static Property shareType = new Property(14, String.class, "shareType", false, "SHARE_TYPE");
        public final static Property industry = new Property(15, String.class, "industry", false, "INDUSTRY");
        public final static Property projectNum = new Property(16, String.class, "projectNum", false, "PROJECT_NUM");
    }

    /**
     * One converter instance serves both bindValues and readEntity for the DAO's whole life, so
     * stored text is always produced and parsed by the same object.
     */
    private final FollowupListConverter followupListConverter = new FollowupListConverter();

    public CustomerFollowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so an existing table is left
        // untouched instead of causing an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOMER_FOLLOW\" (" + //
                "\"CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: code
                "\"NAME\" TEXT," + // 1: name
                "\"NAME_PY\" TEXT," + // 2: name_py
                "\"LEVEL_CODE\" TEXT," + // 3: levelCode
                "\"CREATOR_NAME\" TEXT," + // 4: creatorName
                "\"CREATEON\" TEXT," + // 5: createon
                "\"LASTUPDATEON\" TEXT," + // 6: lastupdateon
                "\"ADDRESS_TYPE\" TEXT," + // 7: addressType
                "\"ADDRESS\" TEXT," + // 8: address
                "\"FOLLOWUP_LIST\" TEXT," + // 9: followupList
                "\"LATEST_DYNAMIC_TYPE\" TEXT," + // 10: latestDynamicType
                "\"LATEST_DYNAMIC_TIME\" TEXT," + // 11: latestDynamicTime
                "\"LATEST_DYNAMIC_AUTHOR\" TEXT," + // 12: latestDynamicAuthor
                "\"LATEST_FOLLOW_TIME\" TEXT," + // 13: latestFollowTime
                "\"SHARE_TYPE\" TEXT," + // 14: shareType
                "\"INDUSTRY\" TEXT," + // 15: industry
                "\"PROJECT_NUM\" TEXT);"); // 16: projectNum
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CustomerFollow entity) {
        // Unbound parameters must start as NULL, because the reused statement would otherwise
        // carry over values from the previously bound entity wherever this entity's field is null.
        stmt.clearBindings();

        // code is the NOT NULL primary key, so a null code leaves index 1 unbound and the insert
        // is rejected by the table constraint.
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String namePy = entity.getNamePy();
        if (namePy != null) {
            stmt.bindString(3, namePy);
        }

        String levelCode = entity.getLevelCode();
        if (levelCode != null) {
            stmt.bindString(4, levelCode);
        }

        String creatorName = entity.getCreatorName();
        if (creatorName != null) {
            stmt.bindString(5, creatorName);
        }

        String createon = entity.getCreateOn();
        if (createon != null) {
            stmt.bindString(6, createon);
        }

        String lastupdateon = entity.getLastUpdateOn();
        if (lastupdateon != null) {
            stmt.bindString(7, lastupdateon);
        }

        String addressType = entity.getAddressType();
        if (addressType != null) {
            stmt.bindString(8, addressType);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(9, address);
        }

        // A null list leaves column 10 NULL. Any non-null list is handed to the converter and its
        // string result is bound, so how an empty list is stored depends entirely on the
        // converter. bindString does not accept null, so the converter must return a string here.
        List followupList = entity.getFollowupList();
        if (followupList != null) {
            stmt.bindString(10, followupListConverter.convertToDatabaseValue(followupList));
        }

        String latestDynamicType = entity.getLatestDynamicType();
        if (latestDynamicType != null) {
            stmt.bindString(11, latestDynamicType);
        }

        String latestDynamicTime = entity.getLatestDynamicTime();
        if (latestDynamicTime != null) {
            stmt.bindString(12, latestDynamicTime);
        }

        String latestDynamicAuthor = entity.getLatestDynamicAuthor();
        if (latestDynamicAuthor != null) {
            stmt.bindString(13, latestDynamicAuthor);
        }

        String latestFollowTime = entity.getLatestFollowTime();
        if (latestFollowTime != null) {
            stmt.bindString(14, latestFollowTime);
        }


        String shareType = entity.getShareType();
        if (shareType != null) {
            stmt.bindString(15, shareType);
        }

        String industry = entity.getIndustry();
        if (industry != null) {
            stmt.bindString(16, industry);
        }

        String projectNum = entity.getProjectNum();
        if (projectNum != null) {
            stmt.bindString(17, projectNum);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the text in the first column of this entity's block, at offset plus 0; NULL
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public CustomerFollow readEntity(Cursor cursor, int offset) {
        CustomerFollow entity = new CustomerFollow();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, CustomerFollow entity, int offset) {
        // Each setter reads at offset plus its ordinal: with offset 0, address comes from column 8
        // and projectNum from column 16. NULL columns become null instead of empty strings.
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNamePy(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLevelCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreatorName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreateOn(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastUpdateOn(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddressType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddress(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // When the column is NULL the converter is not called and the list stays null; otherwise
        // the stored text is parsed back into a list by the same converter that wrote it.
        entity.setFollowupList(cursor.isNull(offset + 9) ? null : followupListConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setLatestDynamicType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLatestDynamicTime(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLatestDynamicAuthor(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setLatestFollowTime(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setShareType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIndustry(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setProjectNum(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected String updateKeyAfterInsert(CustomerFollow entity, long rowId) {
        // The key is the entity's code, so the row id SQLite reports after the insert is not used.
        return entity.getCode();
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(CustomerFollow entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getCode();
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
