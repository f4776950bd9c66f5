package com.talnodex.customer.data.entity;

import java.io.Serializable;

/**
 * A marker of the customer distribution map: a place with its coordinates (as text), its label (the
 * place name and customer count) and its category.
 */
public class CustomerDistribution implements Serializable {

    private static final long serialVersionUID = 1L;

    private String latitude;
    private String longitude;
    private String label;
    private int category;

    public CustomerDistribution() {
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

}
