package com.talnodex.customernew.entity;

import android.os.Parcel;
import android.os.Parcelable;
import java.io.Serializable;
import java.util.List;

/**
 * A customer row of the local view_customer view (and of the customer detail), as the customer list,
 * the detail tabs and the visit screens show it. Coordinates and distance are kept as strings; the
 * index letter groups the A-Z list ("#" for pinned customers).
 */
public class CustomerModle implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private String address;
    private long createon;
    private String createName;
    private String distance;
    private String dynamicCreateon;
    private String dynamicType;
    private String dynamicEmpName;
    private List<String> employeeList;
    private String isLabel;
    private String latitude;
    private String longitude;
    private String letter;
    private String level;
    private String locDesc;
    private String locName;
    private String locationDesc;
    private String locationStatus;
    private boolean top;
    private String topCreateon;
    private String typeName;
    private boolean visiting;

    public CustomerModle() {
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCreateon() {
        return createon;
    }

    public void setCreateon(long createon) {
        this.createon = createon;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDynamicCreateon() {
        return dynamicCreateon;
    }

    public void setDynamicCreateon(String dynamicCreateon) {
        this.dynamicCreateon = dynamicCreateon;
    }

    public String getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(String dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getDynamicEmpName() {
        return dynamicEmpName;
    }

    public void setDynamicEmpName(String dynamicEmpName) {
        this.dynamicEmpName = dynamicEmpName;
    }

    public List<String> getEmployeeList() {
        return employeeList;
    }

    public void setEmployeeList(List<String> employeeList) {
        this.employeeList = employeeList;
    }

    public String getIsLabel() {
        return isLabel;
    }

    public void setIsLabel(String isLabel) {
        this.isLabel = isLabel;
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

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public void setIndexLetter(String letter) {
        this.letter = letter;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevels(String level) {
        this.level = level;
    }

    public String getLocDesc() {
        return locDesc;
    }

    public void setLocDesc(String locDesc) {
        this.locDesc = locDesc;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public String getLocationStatus() {
        return locationStatus;
    }

    public void setLocationStatus(String locationStatus) {
        this.locationStatus = locationStatus;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public String getTopCreateon() {
        return topCreateon;
    }

    public void setTopCreateon(String topCreateon) {
        this.topCreateon = topCreateon;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public boolean isVisiting() {
        return visiting;
    }

    public void setVisiting(boolean visiting) {
        this.visiting = visiting;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeLong(this.createon);
        dest.writeString(this.createName);
        dest.writeString(this.distance);
        dest.writeString(this.dynamicCreateon);
        dest.writeString(this.dynamicType);
        dest.writeString(this.dynamicEmpName);
        dest.writeStringList(this.employeeList);
        dest.writeString(this.isLabel);
        dest.writeString(this.latitude);
        dest.writeString(this.longitude);
        dest.writeString(this.letter);
        dest.writeString(this.level);
        dest.writeString(this.locDesc);
        dest.writeString(this.locName);
        dest.writeString(this.locationDesc);
        dest.writeString(this.locationStatus);
        dest.writeByte(top ? (byte) 1 : (byte) 0);
        dest.writeString(this.topCreateon);
        dest.writeString(this.typeName);
        dest.writeByte(visiting ? (byte) 1 : (byte) 0);
    }

    protected CustomerModle(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.address = in.readString();
        this.createon = in.readLong();
        this.createName = in.readString();
        this.distance = in.readString();
        this.dynamicCreateon = in.readString();
        this.dynamicType = in.readString();
        this.dynamicEmpName = in.readString();
        this.employeeList = in.createStringArrayList();
        this.isLabel = in.readString();
        this.latitude = in.readString();
        this.longitude = in.readString();
        this.letter = in.readString();
        this.level = in.readString();
        this.locDesc = in.readString();
        this.locName = in.readString();
        this.locationDesc = in.readString();
        this.locationStatus = in.readString();
        this.top = in.readByte() != 0;
        this.topCreateon = in.readString();
        this.typeName = in.readString();
        this.visiting = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CustomerModle> CREATOR = new Parcelable.Creator<CustomerModle>() {
        @Override
        public CustomerModle createFromParcel(Parcel source) {
            return new CustomerModle(source);
        }

        @Override
        public CustomerModle[] newArray(int size) {
            return new CustomerModle[size];
        }
    };
}
