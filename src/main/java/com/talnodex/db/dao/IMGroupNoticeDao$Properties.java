package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity GroupMessage.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class IMGroupNoticeDao$Properties {
    /**
     * The key flag is true only here. Ordinal 0 matches readKey's offset + 0.
     */
    public final static Property code = new Property(0, String.class, "code", true, "CODE");
    public final static Property groupId = new Property(1, String.class, "groupId", false, "GROUP_ID");
    /**
     * The column name FROM needs quoting wherever it appears in raw SQL.
     */
    public final static Property from = new Property(2, String.class, "from", false, "FROM");
    public final static Property time = new Property(3, String.class, "time", false, "TIME");
    public final static Property content = new Property(4, String.class, "content", false, "CONTENT");
    public final static Property state = new Property(5, String.class, "state", false, "STATE");
}
