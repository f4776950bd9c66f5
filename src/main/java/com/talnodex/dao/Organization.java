package com.talnodex.dao;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A department or employee node of the organisation tree that the organisation filter panels
 * (filterorg, filter.filteritem) walk and check. value holds the names of the checked children
 * shown beside a department; the children are parcelled with their node and re-linked to it as
 * their parent when read back.
 */
public class Organization implements Parcelable {

    private String code;
    private String name;
    private String name_py;
    private String value;
    private boolean hasChecked;
    private List<Organization> childOrgItems = new ArrayList<Organization>();
    private Organization parentOrg;

    public Organization() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_py() {
        return name_py;
    }

    public void setName_py(String name_py) {
        this.name_py = name_py;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isHasChecked() {
        return hasChecked;
    }

    public boolean getHasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    /**
     * A node with at least one child is a department that can be opened.
     */
    public boolean isHasChild() {
        return childOrgItems != null && !childOrgItems.isEmpty();
    }

    public List<Organization> getChildOrgItems() {
        return childOrgItems;
    }

    public void setChildOrgItems(List<Organization> childOrgItems) {
        this.childOrgItems = childOrgItems;
    }

    public Organization getParentOrg() {
        return parentOrg;
    }

    public void setParentOrg(Organization parentOrg) {
        this.parentOrg = parentOrg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.name_py);
        dest.writeString(this.value);
        dest.writeByte(hasChecked ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.childOrgItems);
    }

    protected Organization(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.name_py = in.readString();
        this.value = in.readString();
        this.hasChecked = in.readByte() != 0;
        this.childOrgItems = in.createTypedArrayList(CREATOR);
        for (Organization child : this.childOrgItems) {
            child.parentOrg = this;
        }
    }

    public static final Parcelable.Creator<Organization> CREATOR = new Parcelable.Creator<Organization>() {
        @Override
        public Organization createFromParcel(Parcel source) {
            return new Organization(source);
        }

        @Override
        public Organization[] newArray(int size) {
            return new Organization[size];
        }
    };
}
