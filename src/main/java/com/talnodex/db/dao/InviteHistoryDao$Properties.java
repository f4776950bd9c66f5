package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity CustomerInfo.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class InviteHistoryDao$Properties {
    /**
     * id is the only key property. Long.class lets it be null, so SQLite can choose the value on
     * insert.
     */
    public final static Property id = new Property(0, Long.class, "id", true, "ID");
    public final static Property state = new Property(1, String.class, "state", false, "STATE");
    public final static Property updateon = new Property(2, String.class, "updateon", false, "UPDATEON");
    public final static Property name = new Property(3, String.class, "name", false, "NAME");
    public final static Property type = new Property(4, String.class, "type", false, "TYPE");
    /**
     * In this table createon is a String stored as TEXT, not a Long.
     */
    public final static Property createon = new Property(5, String.class, "createon", false, "CREATEON");
    public final static Property telPhone = new Property(6, String.class, "telPhone", false, "TEL_PHONE");
    public final static Property entname = new Property(7, String.class, "entname", false, "ENTNAME");
}
