/*
 * Stores Duang entities in the DUANG SQLite table through greenDAO's AbstractDao, keyed by the
 * string DUANG_CODE. createTable builds the 24-column schema, bindValues writes an entity's fields
 * into a prepared statement, and the two readEntity methods rebuild an entity from a cursor row,
 * so writes and reads must follow the same column positions. Most columns are TEXT;
 * UN_CONFIRM_COUNT and BUSNIESS_TYPE are INTEGER, and the JsonElement field is stored as JSON text
 * through the single jsonConverter this DAO holds. Entities that pass through attachEntity are
 * given the DaoSession passed to the constructor.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.JsonElement;
import com.talnodex.db.converter.GsonJsonElementConverter;
import com.talnodex.db.entity.Duang;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/**
 * DAO for the DUANG table. The column order in createTable, the 1-based bind indices in
 * bindValues, the 0-based cursor offsets in readEntity and the ordinals in DuangDao.Properties
 * must all line up. Reordering one without the others moves values into the wrong fields without
 * any error.
 */
public class DuangDao extends AbstractDao<Duang, String> {

    /**
     * Table name used by greenDAO when it builds SQL for this DAO; it must match the name written
     * in createTable.
     */
    public static final String TABLENAME = "DUANG";

    /**
     * Properties of entity Duang.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal (cursor position relative to the offset), the Java type,
         * the entity property name, whether it is the primary key and the column name. duangCode
         * is the only one flagged as key, which matches the String key type of this DAO.
         */
        public final static Property duangCode = new Property(0, String.class, "duangCode", true, "DUANG_CODE");
        public final static Property uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Createon = new Property(3, String.class, "createon", false, "CREATEON");
        public final static Property content = new Property(4, String.class, "content", false, "CONTENT");
        public final static Property image = new Property(5, String.class, "image", false, "IMAGE");
        public final static Property State = new Property(6, String.class, "state", false, "STATE");
        public final static Property entCount = new Property(7, String.class, "entCount", false, "ENT_COUNT");
        public final static Property allCount = new Property(8, String.class, "allCount", false, "ALL_COUNT");
        /**
         * Declared as the boxed Integer, so a missing count can round-trip as SQL NULL rather than
         * being forced to a number.
         */
        public final static Property unConfirmCount = new Property(9, Integer.class, "unConfirmCount", false, "UN_CONFIRM_COUNT");
        public final static Property reveiveCount = new Property(10, String.class, "reveiveCount", false, "REVEIVE_COUNT");
        public final static Property IsMyCreate = new Property(11, String.class, "isMyCreate", false, "IS_MY_CREATE");
        public final static Property isReveExistCreate = new Property(12, String.class, "isReveExistCreate", false, "IS_REVE_EXIST_CREATE");
        public final static Property reveiveMyState = new Property(13, String.class, "reveiveMyState", false, "REVEIVE_MY_STATE");
        public final static Property SendType = new Property(14, String.class, "sendType", false, "SEND_TYPE");
        public final static Property sendTime = new Property(15, String.class, "sendTime", false, "SEND_TIME");
        public final static Property SendState = new Property(16, String.class, "sendState", false, "SEND_STATE");
        public final static Property receivers = new Property(17, String.class, "receivers", false, "RECEIVERS");
        public final static Property dataType = new Property(18, String.class, "dataType", false, "DATA_TYPE");
        public final static Property IsMyReveive = new Property(19, String.class, "isMyReveive", false, "IS_MY_REVEIVE");
        public final static Property IsMyNoEnt = new Property(20, String.class, "isMyNoEnt", false, "IS_MY_NO_ENT");
        public final static Property updateon = new Property(21, String.class, "updateon", false, "UPDATEON");
        /**
         * The primitive int type goes with the NOT NULL column and with the unconditional bind and
         * read of this value below.
         */
        public final static Property busniessType = new Property(22, int.class, "busniessType", false, "BUSNIESS_TYPE");
        /**
         * Declared as String because the column holds the JSON text; the entity itself works with
         * a JsonElement, and conversion happens only in bindValues and readEntity.
         */
        public final static Property busniessJsonData = new Property(23, String.class, "busniessJsonData", false, "BUSNIESS_JSON_DATA");
    }

    /**
     * Kept only so attachEntity can hand it to each entity.
     */
    private DaoSession daoSession;
    /**
     * One converter per DAO instance, used in both directions: toJsonString when binding and
     * parseJson when reading the same column.
     */
    private final GsonJsonElementConverter jsonConverter = new GsonJsonElementConverter();


    public DuangDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // DUANG_CODE is the declared primary key and must be non-null. BUSNIESS_TYPE is the only
        // other NOT NULL column, and every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DUANG\" (" +
                "\"DUANG_CODE\" TEXT PRIMARY KEY NOT NULL ," + // 0: duangCode
                "\"UID\" TEXT," + // 1: uid
                "\"NAME\" TEXT," + // 2: name
                "\"CREATEON\" TEXT," + // 3: createon
                "\"CONTENT\" TEXT," + // 4: content
                "\"IMAGE\" TEXT," + // 5: image
                "\"STATE\" TEXT," + // 6: state
                "\"ENT_COUNT\" TEXT," + // 7: entCount
                "\"ALL_COUNT\" TEXT," + // 8: allCount
                "\"UN_CONFIRM_COUNT\" INTEGER," + // 9: unConfirmCount
                "\"REVEIVE_COUNT\" TEXT," + // 10: reveiveCount
                "\"IS_MY_CREATE\" TEXT," + // 11: isMyCreate
                "\"IS_REVE_EXIST_CREATE\" TEXT," + // 12: isReveExistCreate
                "\"REVEIVE_MY_STATE\" TEXT," + // 13: reveiveMyState
                "\"SEND_TYPE\" TEXT," + // 14: sendType
                "\"SEND_TIME\" TEXT," + // 15: sendTime
                "\"SEND_STATE\" TEXT," + // 16: sendState
                "\"RECEIVERS\" TEXT," + // 17: receivers
                "\"DATA_TYPE\" TEXT," + // 18: dataType
                "\"IS_MY_REVEIVE\" TEXT," + // 19: isMyReveive
                "\"IS_MY_NO_ENT\" TEXT," + // 20: isMyNoEnt
                "\"UPDATEON\" TEXT," + // 21: updateon
                "\"BUSNIESS_TYPE\" INTEGER NOT NULL ," + // 22: busniessType
                "\"BUSNIESS_JSON_DATA\" TEXT);"); // 23: busniessJsonData
    }

    protected void bindValues(SQLiteStatement stmt, Duang entity) {
        // A compiled statement can be reused for several entities. Clearing first means every
        // field skipped below because it is null is written as SQL NULL instead of keeping the
        // value bound for the previous entity.
        stmt.clearBindings();

        // Bind indices are 1-based, so property ordinal n goes to index n+1. A null code leaves
        // index 1 unbound, and the insert then fails on the NOT NULL primary key.
        String code = entity.getDuangCode();
        if (code != null) {
            stmt.bindString(1, code);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String createon = entity.getCreateon();
        if (createon != null) {
            stmt.bindString(4, createon);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }

        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(6, image);
        }

        String state = entity.getState();
        if (state != null) {
            stmt.bindString(7, state);
        }

        String entCount = entity.getEntCount();
        if (entCount != null) {
            stmt.bindString(8, entCount);
        }

        String allCount = entity.getAllCount();
        if (allCount != null) {
            stmt.bindString(9, allCount);
        }

        // The Integer is unboxed and widened to long for bindLong. For example, a count of 3 is
        // stored as INTEGER 3 at index 10, which is ordinal 9.
        Integer unConfirmCount = entity.getUnConfirmCount();
        if (unConfirmCount != null) {
            stmt.bindLong(10, unConfirmCount);
        }

        String reveiveCount = entity.getReveiveCount();
        if (reveiveCount != null) {
            stmt.bindString(11, reveiveCount);
        }

        String isMyCreate = entity.getIsMyCreate();
        if (isMyCreate != null) {
            stmt.bindString(12, isMyCreate);
        }

        String isReveExistCreate = entity.getIsReveExistCreate();
        if (isReveExistCreate != null) {
            stmt.bindString(13, isReveExistCreate);
        }

        String reveiveMyState = entity.getReveiveMyState();
        if (reveiveMyState != null) {
            stmt.bindString(14, reveiveMyState);
        }

        String sendType = entity.getSendType();
        if (sendType != null) {
            stmt.bindString(15, sendType);
        }

        String sendTime = entity.getSendTime();
        if (sendTime != null) {
            stmt.bindString(16, sendTime);
        }

        String sendState = entity.getSendState();
        if (sendState != null) {
            stmt.bindString(17, sendState);
        }

        String receivers = entity.getReceivers();
        if (receivers != null) {
            stmt.bindString(18, receivers);
        }

        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(19, dataType);
        }

        String isMyReveive = entity.getIsMyReveive();
        if (isMyReveive != null) {
            stmt.bindString(20, isMyReveive);
        }

        String isMyNoEnt = entity.getIsMyNoEnt();
        if (isMyNoEnt != null) {
            stmt.bindString(21, isMyNoEnt);
        }

        String updateon = entity.getUpdateon();
        if (updateon != null) {
            stmt.bindString(22, updateon);
        }
        // Bound without a null check because the getter yields a primitive int, so the NOT NULL
        // BUSNIESS_TYPE column always gets a value.
        stmt.bindLong(23, entity.getBusniessType());

        // The JsonElement is turned into text before binding at index 24. Reading it back goes
        // through jsonConverter.parseJson, so the two conversions must stay inverse to each other.
        JsonElement busniessJsonData = entity.getBusniessJsonData();
        if (busniessJsonData != null) {
            stmt.bindString(24, jsonConverter.toJsonString(busniessJsonData));
        }
    }

    /**
     * Runs the base attach first, then gives the entity the same DaoSession this DAO was built
     * with.
     */
    @Override
    protected void attachEntity(Duang entity) {
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row window. It is read at offset + 0 so the method
        // still works when the entity's columns start later in a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public Duang readEntity(Cursor cursor, int offset) {
        // Creates a fresh entity and delegates to the three-argument overload, so the column
        // mapping exists in one place only.
        Duang entity = new Duang();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Duang entity, int offset) {
        // Column positions are relative to offset. For example, with offset 3 the code is read
        // from cursor column 3 and busniessJsonData from column 26. A NULL cell becomes a null
        // field instead of the result of calling getString on a null value.
        entity.setDuangCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreateon(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEntCount(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAllCount(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getInt's result is autoboxed into the Integer setter. A NULL cell is mapped to null
        // explicitly, so it does not turn into a number.
        entity.setUnConfirmCount(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setReveiveCount(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setIsMyCreate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setIsReveExistCreate(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReveiveMyState(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSendType(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSendTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSendState(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReceivers(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDataType(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIsMyReveive(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIsMyNoEnt(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setUpdateon(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        // No isNull check is needed here because the column is NOT NULL and the setter takes a
        // primitive int.
        entity.setBusniessType(cursor.getInt(offset + 22));
        // Stored JSON text is parsed back into a JsonElement, while a NULL cell stays null and is
        // never passed to the parser.
        entity.setBusniessJsonData(cursor.isNull(offset + 23) ? null : jsonConverter.parseJson(cursor.getString(offset + 23)));
    }

    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(Duang entity, long rowId) {
        // The key is the application-supplied DUANG_CODE, so the SQLite rowId is ignored and the
        // entity is left unchanged.
        return entity.getDuangCode();
    }

    /** @inheritdoc */
    @Override
    public String getKey(Duang entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getDuangCode();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to fill an existing Duang instance through the
        // three-argument readEntity, for example when it refreshes an entity.
        return true;
    }

}
