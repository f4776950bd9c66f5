package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity TemplateDataRecord.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class TemplateContactDao$Properties {
    /**
     * templateType is the String primary key, so rows are unique per template type.
     */
    public final static Property templateType = new Property(0, String.class, "templateType", true, "TEMPLATE_TYPE");
    public final static Property data = new Property(1, String.class, "data", false, "DATA");
    public final static Property createon = new Property(2, Long.class, "createon", false, "CREATEON");
}
