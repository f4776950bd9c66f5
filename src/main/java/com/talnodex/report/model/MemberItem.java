/*
 * Mutable holder for a member's name, head URL, department, category, id and a request-location
 * flag, each with a getter and setter. It is neither Parcelable nor Serializable.
 */
package com.talnodex.report.model;

import android.text.SpannableString;

public class MemberItem {

    private String name;
    private String headUrl;
    private String department;
    private boolean requestLocation;
    private String category;
    private String id;

    /**
     * Styled text kept apart from name: nothing here builds it from name or updates it when
     * setName runs, so callers must keep the two in step.
     */
    private SpannableString spanName;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }


    public SpannableString getSpanName() {
        return spanName;
    }

    public void setSpanName(SpannableString spanName) {
        this.spanName = spanName;
    }


    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public boolean isRequestLocation() {
        return requestLocation;
    }

    public void setRequestLocation(boolean requestLocation) {
        this.requestLocation = requestLocation;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


}
