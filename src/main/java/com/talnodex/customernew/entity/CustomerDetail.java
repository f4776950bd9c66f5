package com.talnodex.customernew.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A customer's detail as the server returns it for the customer detail screen (and as it is read back
 * from the local v30_md_customer row): address parts, location, level, contacts, history logs,
 * followers and the H5 template data. The county is stored in the "country" column.
 */
public class CustomerDetail implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String code;
    private String name;
    private String namePy;
    private String customerCode;
    private String custLevelCode;
    private String locLongitude;
    private String locLatitude;
    private String locDesc;
    private String createon;
    private String isMark;
    private String creatorName;
    private String areaCityCode;
    private String province;
    private String city;
    private String country;
    private String address;
    private String configurationJSON;
    private List<com.talnodex.db.entity.Contact> contactList;
    private List<CustomerHistoryLog> historyLogs;
    private List<FollowUpEmployee> followUp;
    private com.google.gson.JsonElement templateData;

    public CustomerDetail() {
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getNamePy() {
        return namePy;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustLevelCode() {
        return custLevelCode;
    }

    public String getLocLongitude() {
        return locLongitude;
    }

    public String getLocLatitude() {
        return locLatitude;
    }

    public String getLocDesc() {
        return locDesc;
    }

    public String getCreateon() {
        return createon;
    }

    public String getIsMark() {
        return isMark;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getAreaCityCode() {
        return areaCityCode;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCounty() {
        return country;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDetailAddress() {
        return address;
    }

    public String getConfigurationJSON() {
        return configurationJSON;
    }

    public void setConfigurationJSON(String configurationJSON) {
        this.configurationJSON = configurationJSON;
    }

    public List<com.talnodex.db.entity.Contact> getContactList() {
        return contactList;
    }

    public void setContactList(List<com.talnodex.db.entity.Contact> contactList) {
        this.contactList = contactList;
    }

    public List<com.talnodex.db.entity.Contact> getContacts() {
        return contactList;
    }

    public List<CustomerHistoryLog> getHistoryLogs() {
        return historyLogs;
    }

    public void setHistoryLogs(List<CustomerHistoryLog> historyLogs) {
        this.historyLogs = historyLogs;
    }

    public List<FollowUpEmployee> getFollowUp() {
        return followUp;
    }

    public com.google.gson.JsonElement getTemplateData() {
        return templateData;
    }

}
