package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity DuangSendHistory.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class DuangSendHistoryDao$Properties {
    /**
     * Ordinals follow the DUANG_SEND_HISTORY column order; primaryKey is the key. sendTime is Long
     * to match the nullable INTEGER column read with getLong.
     */
    public final static Property primaryKey = new Property(0, Integer.class, "primaryKey", true, "PRIMARY_KEY");
    public final static Property sendHistoryCode = new Property(1, String.class, "sendHistoryCode", false, "SEND_HISTORY_CODE");
    public final static Property duangCode = new Property(2, String.class, "duangCode", false, "DUANG_CODE");
    public final static Property sendHistoryString = new Property(3, String.class, "sendHistoryString", false, "SEND_HISTORY_STRING");
    public final static Property receiverNum = new Property(4, String.class, "receiverNum", false, "RECEIVER_NUM");
    public final static Property sendTime = new Property(5, Long.class, "sendTime", false, "SEND_TIME");
}
