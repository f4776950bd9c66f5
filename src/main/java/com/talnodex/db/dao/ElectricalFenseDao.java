/*
 * Stores GeoFence entities in the ELECTRICAL_FENSE table through greenDAO's AbstractDao, keyed by
 * the string ID. Plain fields map to TEXT columns one-to-one. The list-valued fields members,
 * locationCoordinate and areaCoordinates are serialised to JSON text by three converters held in
 * fields: toJsonString when binding and a matching parse method when reading. This DAO neither
 * keeps the DaoSession nor overrides attachEntity, so loaded GeoFence objects are not given a
 * session.
 */
package com.talnodex.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.talnodex.db.converter.GsonDoubleListConverter;
import com.talnodex.db.converter.GsonDoubleListListConverter;
import com.talnodex.db.converter.GsonEntityListConverter;
import com.talnodex.db.entity.GeoFence;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;
import de.greenrobot.dao.Property;

/**
 * The entity class is GeoFence while the table and DAO carry the ELECTRICAL_FENSE name; queries go
 * through this DAO, not through a GeoFence-named one.
 */
public class ElectricalFenseDao extends AbstractDao<GeoFence, String> {

    public static final String TABLENAME = "ELECTRICAL_FENSE";

    /**
     * Properties of entity GeoFence.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property id = new Property(0, String.class, "id", true, "ID");
        public final static Property name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Declared as String because the column holds JSON text, while the entity holds a List
         * converted by membersConverter.
         */
        public final static Property members = new Property(2, String.class, "members", false, "MEMBERS");
        public final static Property type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property locationName = new Property(4, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property locationStreet = new Property(5, String.class, "locationStreet", false, "LOCATION_STREET");
        /**
         * The entity holds a List<Double>, stored as a JSON string in a TEXT column.
         */
        public final static Property locationCoordinate = new Property(6, String.class, "locationCoordinate", false, "LOCATION_COORDINATE");
        public final static Property radius = new Property(7, String.class, "radius", false, "RADIUS");
        /**
         * A list of coordinate lists, stored as one JSON string in a single TEXT column.
         */
        public final static Property areaCoordinates = new Property(8, String.class, "areaCoordinates", false, "AREA_COORDINATES");
        public final static Property updateon = new Property(9, String.class, "updateon", false, "UPDATEON");
    }

    /**
     * Each converter handles one list shape and is reused for both writing and reading its column.
     * Swapping them between columns would store one shape and try to parse it as the other.
     */
    private final GsonEntityListConverter membersConverter = new GsonEntityListConverter();
    private final GsonDoubleListConverter locationCoordinateConverter = new GsonDoubleListConverter();
    private final GsonDoubleListListConverter areaCoordinatesConverter = new GsonDoubleListListConverter();


    /**
     * The session goes only to the base class; nothing here keeps it, since no attachEntity
     * override needs it.
     */
    public ElectricalFenseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only ID is NOT NULL. RADIUS and the coordinate columns are TEXT, so numeric values
        // arrive as strings or JSON.
        db.execSQL("CREATE TABLE " + constraint + "\"ELECTRICAL_FENSE\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"MEMBERS\" TEXT," + // 2: members
                "\"TYPE\" TEXT," + // 3: type
                "\"LOCATION_NAME\" TEXT," + // 4: locationName
                "\"LOCATION_STREET\" TEXT," + // 5: locationStreet
                "\"LOCATION_COORDINATE\" TEXT," + // 6: locationCoordinate
                "\"RADIUS\" TEXT," + // 7: radius
                "\"AREA_COORDINATES\" TEXT," + // 8: areaCoordinates
                "\"UPDATEON\" TEXT);"); // 9: updateon
    }

    protected void bindValues(SQLiteStatement stmt, GeoFence entity) {
        // Clears bindings left from a previous entity, so fields skipped as null are stored as
        // NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        // A null id leaves index 1 unbound, and the insert fails on the NOT NULL primary key.
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        // The list is passed to membersConverter without an element type, so the converter decides
        // how its elements are written.
        List members = entity.getMembers();
        if (members != null) {
            stmt.bindString(3, membersConverter.toJsonString(members));
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String locationName = entity.getLocationName();
        if (locationName != null) {
            stmt.bindString(5, locationName);
        }
 
        String locationStreet = entity.getLocationStreet();
        if (locationStreet != null) {
            stmt.bindString(6, locationStreet);
        }
 
        List<Double> locationCoordinate = entity.getLocationCoordinate();
        if (locationCoordinate != null) {
            stmt.bindString(7, locationCoordinateConverter.toJsonString(locationCoordinate));
        }
 
        String radius = entity.getRadius();
        if (radius != null) {
            stmt.bindString(8, radius);
        }
 
        // The nested list is serialised as a whole. Ordinal 8 goes to bind index 9 and is read
        // from offset + 8, where parseDoubleListList restores it.
        List<List<Double>> areaCoordinates = entity.getAreaCoordinates();
        if (areaCoordinates != null) {
            stmt.bindString(9, areaCoordinatesConverter.toJsonString(areaCoordinates));
        }
 
        String updateon = entity.getUpdateon();
        if (updateon != null) {
            stmt.bindString(10, updateon);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public GeoFence readEntity(Cursor cursor, int offset) {
        GeoFence entity = new GeoFence();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, GeoFence entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // A NULL cell yields a null list and never reaches the parser; stored text is turned back
        // into a list by parseEntityList.
        entity.setMembers(cursor.isNull(offset + 2) ? null : membersConverter.parseEntityList(cursor.getString(offset + 2)));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocationName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLocationStreet(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Uses the same converter instance that wrote the column, so the text format written by
        // toJsonString is the one parseDoubleList reads.
        entity.setLocationCoordinate(cursor.isNull(offset + 6) ? null : locationCoordinateConverter.parseDoubleList(cursor.getString(offset + 6)));
        entity.setRadius(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAreaCoordinates(cursor.isNull(offset + 8) ? null : areaCoordinatesConverter.parseDoubleListList(cursor.getString(offset + 8)));
        entity.setUpdateon(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected String updateKeyAfterInsert(GeoFence entity, long rowId) {
        // The id is supplied by the caller, so the SQLite rowId is ignored and the entity keeps
        // the id it was inserted with.
        return entity.getId();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(GeoFence entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Returning true allows AbstractDao to refill an existing GeoFence through the
        // three-argument readEntity.
        return true;
    }
    
}
