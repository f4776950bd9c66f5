package com.talnodex.customer.data.entity;

import com.google.gson.JsonElement;
import com.talnodex.customernew.entity.SimpleCluePool;

import java.io.Serializable;
import java.util.List;

/**
 * A customer's detail as the server returns it (CustomerDataSource.queryCustomerDetail): name,
 * type, address and location (latitude/longitude as strings, locationStatus "1" when located),
 * department and owner, share type and industry, the H5 template data, contacts, members
 * (followers), history logs and the clue pool.
 */
public class CustomerDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String name;
    private String typeName;
    private String province;
    private String city;
    private String district;
    private String address;
    private String latitude;
    private String longitude;
    private String locationDesc;
    private String locationStatus;
    private String deptCode;
    private String deptName;
    private String ownerEmpCode;
    private String shareType;
    private String industry;
    private JsonElement templateData;
    private List<ContactEntity> contacts;
    private List<Member> members;
    private List<HistoryLog> historyLogs;
    private SimpleCluePool cluePool;

    public CustomerDetail() {
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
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

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getOwnerEmpCode() {
        return ownerEmpCode;
    }

    public String getShareType() {
        return shareType;
    }

    public String getIndustry() {
        return industry;
    }

    public JsonElement getTemplateData() {
        return templateData;
    }

    public List<ContactEntity> getContacts() {
        return contacts;
    }

    public List<Member> getMembers() {
        return members;
    }

    public List<HistoryLog> getHistoryLogs() {
        return historyLogs;
    }

    public SimpleCluePool getCluePool() {
        return cluePool;
    }

    /**
     * One employee who follows the customer.
     */
    public static class Member implements Serializable {

        private static final long serialVersionUID = 1L;

        private String empCode;
        private String name;

        public String getEmpCode() {
            return empCode;
        }

        public String getName() {
            return name;
        }
    }
}
