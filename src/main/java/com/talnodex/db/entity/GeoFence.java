package com.talnodex.db.entity;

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
}
