package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity TemplateFormRecord.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class TemplateDetailDao$Properties {

    /**
     * The first argument is the column ordinal and must match createTable's order; only the ID
     * property is flagged as the primary key.
     */
    public final static Property idProperty = new Property(0, Long.class, "id", true, "ID");
    public final static Property templateTypeProperty = new Property(1, String.class, "templateType", false, "TEMPLATE_TYPE");
    public final static Property templateIdProperty = new Property(2, String.class, "templateId", false, "TEMPLATE_ID");
    public final static Property detailIdProperty = new Property(3, String.class, "detailId", false, "DETAIL_ID");
    public final static Property empCodeProperty = new Property(4, String.class, "empCode", false, "EMP_CODE");
    public final static Property empNameProperty = new Property(5, String.class, "empName", false, "EMP_NAME");
    public final static Property createTimeProperty = new Property(6, String.class, "createTime", false, "CREATE_TIME");
    public final static Property summaryProperty = new Property(7, String.class, "summary", false, "SUMMARY");
    public final static Property contentProperty = new Property(8, String.class, "content", false, "CONTENT");
    public final static Property statusProperty = new Property(9, String.class, "status", false, "STATUS");
    /**
     * Ordinal 10 is the last column; a new property would take ordinal 11 and needs the same
     * position in createTable, bindValues and readEntity.
     */
    public final static Property extendProperty = new Property(10, String.class, "extend", false, "EXTEND");

}
