package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity ProductEntity.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class ProductTbDao$Properties {

    /**
     * Ordinals must match the column order in ProductTbDao.createTable; true marks ID as the
     * primary key.
     */
    public static final Property id = new Property(0, String.class, "id", true, "ID");
    public static final Property code = new Property(1, String.class, "code", false, "CODE");
    public static final Property name = new Property(2, String.class, "name", false, "NAME");
    /**
     * The property name is in snake case while the column name is upper case; queries use the
     * column name, the last argument.
     */
    public static final Property namePy = new Property(3, String.class, "name_py", false, "NAME_PY");
    public static final Property customerCode = new Property(4, String.class, "customer_code", false, "CUSTOMER_CODE");
    public static final Property isProduct = new Property(5, String.class, "is_product", false, "IS_PRODUCT");
    public static final Property levels = new Property(6, String.class, "levels", false, "LEVELS");
    public static final Property supplyPrice = new Property(7, String.class, "supply_price", false, "SUPPLY_PRICE");
    public static final Property parentCode = new Property(8, String.class, "parent_code", false, "PARENT_CODE");
    public static final Property isSale = new Property(9, String.class, "is_sale", false, "IS_SALE");
    /**
     * This property name is camel case, unlike its neighbours, so code that looks up properties by
     * name must use the spelling given here.
     */
    public static final Property actionType = new Property(10, String.class, "actionType", false, "ACTION_TYPE");
    public static final Property configJson = new Property(11, String.class, "config_json", false, "CONFIG_JSON");
}
