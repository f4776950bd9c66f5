/*
 * Maps ProductEntity objects to rows of the PRODUCT_TB SQLite table for the greenDAO base class,
 * which calls these overrides to create the table, bind values on insert or update and build
 * entities from query cursors. All twelve fields are text, and each keeps one position shared by
 * its Property ordinal, its CREATE TABLE column, its bind index (ordinal plus one) and its cursor
 * column (offset plus ordinal). The caller-assigned id is the key, not an SQLite row id.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.entity.ProductEntity;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.Property;

/** 
 * DAO for table "PRODUCT_TB".
*/
public class ProductTbDao extends AbstractDao<ProductEntity, String> {

    /**
     * Must match the table name written into createTable's statement.
     */
    public static final String TABLENAME = "PRODUCT_TB";

    /**
     * Properties of entity ProductEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {

        /**
         * Ordinals 0 to 11 follow the table's column order, and id alone is flagged as primary
         * key. The property-name strings use underscores, such as name_py, while the entity's
         * accessors use names like setNamePy.
         */
        public static final Property id = new Property(0, String.class, "id", true, "ID");
        public static final Property code = new Property(1, String.class, "code", false, "CODE");
        public static final Property name = new Property(2, String.class, "name", false, "NAME");
        public static final Property namePy = new Property(3, String.class, "name_py", false, "NAME_PY");
        public static final Property customerCode = new Property(4, String.class, "customer_code", false, "CUSTOMER_CODE");
        public static final Property isProduct = new Property(5, String.class, "is_product", false, "IS_PRODUCT");
        public static final Property levels = new Property(6, String.class, "levels", false, "LEVELS");
        public static final Property supplyPrice = new Property(7, String.class, "supply_price", false, "SUPPLY_PRICE");
        public static final Property parentCode = new Property(8, String.class, "parent_code", false, "PARENT_CODE");
        public static final Property isSale = new Property(9, String.class, "is_sale", false, "IS_SALE");
        public static final Property actionType = new Property(10, String.class, "actionType", false, "ACTION_TYPE");
        public static final Property configJson = new Property(11, String.class, "config_json", false, "CONFIG_JSON");
    }

    /**
     * Hands configuration and session to AbstractDao unchanged; the class keeps no state of its
     * own.
     */
    public ProductTbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // True adds IF NOT EXISTS, so repeating the call on an existing table does nothing; false
        // makes SQLite raise an error in that case.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is TEXT PRIMARY KEY NOT NULL, so a product can't be stored without an id; every other
        // column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_TB\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"NAME\" TEXT," + // 2: name
                "\"NAME_PY\" TEXT," + // 3: namePy
                "\"CUSTOMER_CODE\" TEXT," + // 4: customerCode
                "\"IS_PRODUCT\" TEXT," + // 5: isProduct
                "\"LEVELS\" TEXT," + // 6: levels
                "\"SUPPLY_PRICE\" TEXT," + // 7: supplyPrice
                "\"PARENT_CODE\" TEXT," + // 8: parentCode
                "\"IS_SALE\" TEXT," + // 9: isSale
                "\"ACTION_TYPE\" TEXT," + // 10: actionType
                "\"CONFIG_JSON\" TEXT);"); // 11: configJson
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, ProductEntity entity) {
        // Clears bindings left from the previous row, so a null field is sent as SQL NULL rather
        // than an older product's value.
        stmt.clearBindings();
 
        // Each index is the ordinal plus one; an unbound null id makes the insert fail on the NOT
        // NULL key.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String namePy = entity.getNamePy();
        if (namePy != null) {
            stmt.bindString(4, namePy);
        }
 
        String customerCode = entity.getCustomerCode();
        if (customerCode != null) {
            stmt.bindString(5, customerCode);
        }
 
        String isProduct = entity.getIsProduct();
        if (isProduct != null) {
            stmt.bindString(6, isProduct);
        }
 
        String levels = entity.getLevels();
        if (levels != null) {
            stmt.bindString(7, levels);
        }
 
        String supplyPrice = entity.getSupplyPrice();
        if (supplyPrice != null) {
            stmt.bindString(8, supplyPrice);
        }
 
        String parentCode = entity.getParentCode();
        if (parentCode != null) {
            stmt.bindString(9, parentCode);
        }
 
        String isSale = entity.getIsSale();
        if (isSale != null) {
            stmt.bindString(10, isSale);
        }
 
        String actionType = entity.getActionType();
        if (actionType != null) {
            stmt.bindString(11, actionType);
        }
 
        // configJson, ordinal 11, is the last bind at index 12; a new field would go after it here
        // and in Properties, createTable and readEntity.
        String configJson = entity.getConfigJson();
        if (configJson != null) {
            stmt.bindString(12, configJson);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the id from the first of this entity's columns, which begin at offset in the
        // cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProductEntity readEntity(Cursor cursor, int offset) {
        // Creates a blank entity and delegates to the filling overload.
        ProductEntity entity = new ProductEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProductEntity entity, int offset) {
        // Sets all twelve fields from columns offset through offset plus 11, turning NULL into
        // null; with offset 3, for example, configJson comes from column 14.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNamePy(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCustomerCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsProduct(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLevels(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSupplyPrice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParentCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIsSale(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setActionType(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setConfigJson(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(ProductEntity entity, long rowId) {
        // The row id is ignored because the key is the id already on the entity.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(ProductEntity entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // True matches the setter-based readEntity overload, which overwrites an existing instance
        // in place.
        return true;
    }
    
}
