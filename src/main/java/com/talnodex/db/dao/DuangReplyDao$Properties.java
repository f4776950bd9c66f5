package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity DuangReply.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class DuangReplyDao$Properties {
    /**
     * Ordinals match the DUANG_REPLY column order; duangCode is the primary key.
     */
    public final static Property duangCode = new Property(0, String.class, "duangCode", true, "DUANG_CODE");
    public final static Property hasReply = new Property(1, String.class, "hasReply", false, "HAS_REPLY");
}
