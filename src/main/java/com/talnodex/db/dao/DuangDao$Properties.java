package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity Duang.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class DuangDao$Properties {
    /**
     * Ordinals 0 to 23 match the column order of createTable and the cursor offsets in readEntity.
     * Only duangCode is flagged as the primary key.
     */
    public final static Property duangCode = new Property(0, String.class, "duangCode", true, "DUANG_CODE");
    public final static Property uid = new Property(1, String.class, "uid", false, "UID");
    public final static Property name = new Property(2, String.class, "name", false, "NAME");
    public final static Property createon = new Property(3, String.class, "createon", false, "CREATEON");
    public final static Property content = new Property(4, String.class, "content", false, "CONTENT");
    public final static Property image = new Property(5, String.class, "image", false, "IMAGE");
    public final static Property state = new Property(6, String.class, "state", false, "STATE");
    public final static Property entCount = new Property(7, String.class, "entCount", false, "ENT_COUNT");
    public final static Property allCount = new Property(8, String.class, "allCount", false, "ALL_COUNT");
    /**
     * Declared Integer because UN_CONFIRM_COUNT may be NULL, unlike busniessType, which is a
     * primitive int for a NOT NULL column.
     */
    public final static Property unConfirmCount = new Property(9, Integer.class, "unConfirmCount", false, "UN_CONFIRM_COUNT");
    public final static Property reveiveCount = new Property(10, String.class, "reveiveCount", false, "REVEIVE_COUNT");
    public final static Property isMyCreate = new Property(11, String.class, "isMyCreate", false, "IS_MY_CREATE");
    public final static Property isReveExistCreate = new Property(12, String.class, "isReveExistCreate", false, "IS_REVE_EXIST_CREATE");
    public final static Property reveiveMyState = new Property(13, String.class, "reveiveMyState", false, "REVEIVE_MY_STATE");
    public final static Property sendType = new Property(14, String.class, "sendType", false, "SEND_TYPE");
    public final static Property sendTime = new Property(15, String.class, "sendTime", false, "SEND_TIME");
    public final static Property sendState = new Property(16, String.class, "sendState", false, "SEND_STATE");
    public final static Property receivers = new Property(17, String.class, "receivers", false, "RECEIVERS");
    public final static Property dataType = new Property(18, String.class, "dataType", false, "DATA_TYPE");
    public final static Property isMyReveive = new Property(19, String.class, "isMyReveive", false, "IS_MY_REVEIVE");
    public final static Property isMyNoEnt = new Property(20, String.class, "isMyNoEnt", false, "IS_MY_NO_ENT");
    public final static Property updateon = new Property(21, String.class, "updateon", false, "UPDATEON");
    public final static Property busniessType = new Property(22, int.class, "busniessType", false, "BUSNIESS_TYPE");
    /**
     * Declared String although the entity holds a JsonElement. The column holds the serialized
     * JSON, so query conditions compare against that text.
     */
    public final static Property busniessJsonData = new Property(23, String.class, "busniessJsonData", false, "BUSNIESS_JSON_DATA");
}
