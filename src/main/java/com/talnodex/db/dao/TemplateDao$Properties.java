package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity WorkTemplate.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class TemplateDao$Properties {
    /**
     * Positions must match the CREATE TABLE order; templateId is the String primary key.
     */
    public final static Property templateId = new Property(0, String.class, "templateId", true, "TEMPLATE_ID");
    public final static Property templateName = new Property(1, String.class, "templateName", false, "TEMPLATE_NAME");
    public final static Property templateType = new Property(2, String.class, "templateType", false, "TEMPLATE_TYPE");
    public final static Property templateDesc = new Property(3, String.class, "templateDesc", false, "TEMPLATE_DESC");
    public final static Property templateIcon = new Property(4, String.class, "templateIcon", false, "TEMPLATE_ICON");
    public final static Property orgCode = new Property(5, String.class, "orgCode", false, "ORG_CODE");
    public final static Property orgName = new Property(6, String.class, "orgName", false, "ORG_NAME");
    /**
     * lastUpdateTime is a String here, unlike the Long timestamps in ProjectDao$Properties.
     */
    public final static Property lastUpdateTime = new Property(7, String.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
    public final static Property isDefault = new Property(8, Integer.class, "isDefault", false, "IS_DEFAULT");
    public final static Property templateFields = new Property(9, String.class, "templateFields", false, "TEMPLATE_FIELDS");
}
