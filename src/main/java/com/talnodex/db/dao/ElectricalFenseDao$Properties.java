package com.talnodex.db.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity GeoFence.<br/>
 * Can be used for QueryBuilder and for referencing column names.
 */
public class ElectricalFenseDao$Properties {
    /**
     * Ordinals follow the ELECTRICAL_FENSE column order and the readEntity offsets; id is the
     * primary key.
     */
    public final static Property id = new Property(0, String.class, "id", true, "ID");
    public final static Property name = new Property(1, String.class, "name", false, "NAME");
    /**
     * members, locationCoordinate and areaCoordinates are declared String because their columns
     * hold JSON text. Query conditions on them compare against that text, not against list
     * elements.
     */
    public final static Property members = new Property(2, String.class, "members", false, "MEMBERS");
    public final static Property type = new Property(3, String.class, "type", false, "TYPE");
    public final static Property locationName = new Property(4, String.class, "locationName", false, "LOCATION_NAME");
    public final static Property locationStreet = new Property(5, String.class, "locationStreet", false, "LOCATION_STREET");
    public final static Property locationCoordinate = new Property(6, String.class, "locationCoordinate", false, "LOCATION_COORDINATE");
    public final static Property radius = new Property(7, String.class, "radius", false, "RADIUS");
    public final static Property areaCoordinates = new Property(8, String.class, "areaCoordinates", false, "AREA_COORDINATES");
    public final static Property updateon = new Property(9, String.class, "updateon", false, "UPDATEON");
}
