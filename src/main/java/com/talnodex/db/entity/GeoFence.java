package com.talnodex.db.entity;

import com.talnodex.report.entity.trajectory.Coordinate;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity of table ELECTRICAL_FENSE: an electronic fence (a circle around locationCoordinate with
 * radius, or a polygon of areaCoordinates) and the employees it applies to. Filled from the server's
 * JSON; the list fields are kept as JSON text by the Gson converters.
 */
public class GeoFence {

    private String id;
    private String name;
    private List<EmployeeInfo2> members;
    private String type;
    private String locationName;
    private String locationStreet;
    private List<Double> locationCoordinate;
    private String radius;
    private List<List<Double>> areaCoordinates;
    private String updateon;

    /** Centre of a circular fence (type "0"), built from locationCoordinate; not stored. */
    private transient Coordinate locationPoint;
    /** Border points of an area fence (type "1"), built from areaCoordinates; not stored. */
    private transient List<Coordinate> areaPoints;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<EmployeeInfo2> getMembers() {
        return members;
    }

    public void setMembers(List<EmployeeInfo2> members) {
        this.members = members;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getLocationStreet() {
        return locationStreet;
    }

    public void setLocationStreet(String locationStreet) {
        this.locationStreet = locationStreet;
    }

    public List<Double> getLocationCoordinate() {
        return locationCoordinate;
    }

    public void setLocationCoordinate(List<Double> locationCoordinate) {
        this.locationCoordinate = locationCoordinate;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public List<List<Double>> getAreaCoordinates() {
        return areaCoordinates;
    }

    public void setAreaCoordinates(List<List<Double>> areaCoordinates) {
        this.areaCoordinates = areaCoordinates;
    }

    public String getUpdateon() {
        return updateon;
    }

    public void setUpdateon(String updateon) {
        this.updateon = updateon;
    }

    /**
     * Builds the centre point and the border points from the coordinate lists. Each coordinate
     * list holds the longitude first, then the latitude.
     */
    public void convertCoordinates() {
        locationPoint = toCoordinate(locationCoordinate);
        areaPoints = null;
        if (areaCoordinates != null) {
            areaPoints = new ArrayList<>();
            for (List<Double> pair : areaCoordinates) {
                Coordinate point = toCoordinate(pair);
                if (point != null) {
                    areaPoints.add(point);
                }
            }
        }
    }

    /**
     * The centre point, or null when locationCoordinate does not hold a longitude and a latitude.
     */
    public Coordinate getLocationPoint() {
        if (locationPoint == null) {
            convertCoordinates();
        }
        return locationPoint;
    }

    /**
     * The border points, or null when there are no areaCoordinates.
     */
    public List<Coordinate> getAreaPoints() {
        if (areaPoints == null) {
            convertCoordinates();
        }
        return areaPoints;
    }

    private static Coordinate toCoordinate(List<Double> pair) {
        if (pair == null || pair.size() < 2 || pair.get(0) == null || pair.get(1) == null) {
            return null;
        }
        Coordinate point = new Coordinate();
        point.setLon(String.valueOf(pair.get(0)));
        point.setLat(String.valueOf(pair.get(1)));
        return point;
    }
}
