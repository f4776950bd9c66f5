/*
 * Holds one recorded location of a work execution. It stores employee and customer codes, customer
 * name, coordinates and time as strings, a work name, an OA card, IM data and a list of work
 * items. Only longitude, latitude, location time and the OA card have getters. Customer name and
 * the work item list have no setters here, so toString prints whatever they already hold.
 */
package com.talnodex.exreport.view.workexecute;

import com.talnodex.im.model.message.CardContent;
import com.talnodex.util.json.JsonObjectWrapper;

import java.util.List;

/**
 * 工作执行的地点记录
 *
 */
public class WorkLocationEntry {
    //员工code
    private String employeeCode;
    //客户code
    private String customerCode;
    //客户名
    private String customerName;
    //经度
    private String longitude;
    //纬度
    private String latitude;
    //定位时间
    private String locationTime;

    private String workName;

    private CardContent oaCard;

    private JsonObjectWrapper imData;

    private List<String> workItemList;

    public void setEmployeeCode(String employeeCode) {
        this.employeeCode = employeeCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    /**
     * WorkRouteMapController.addMarker parses this with Double.parseDouble, so a null or
     * non-numeric value makes drawing the route throw.
     */
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLocationTime() {
        return locationTime;
    }

    public void setLocationTime(String locationTime) {
        this.locationTime = locationTime;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public void setImData(JsonObjectWrapper imData) {
        this.imData = imData;
    }

    public CardContent getOaCard() {
        return oaCard;
    }

    public void setOaCard(CardContent oaCard) {
        this.oaCard = oaCard;
    }

    /**
     * Debug text of all fields; the workItemList value is appended at the very end, after oaCard.
     */
    @Override
    public String toString() {
        return "WorkLocationEntry [employeeCode=" + employeeCode + ", customerCode=" + customerCode
                + ", customerName=" + customerName + ", longitude=" + longitude + ", latitude="
                + latitude + ", locationTime=" + locationTime + ", workName=" + workName
                + ", imData=" + imData + ", workItemList=" + ", oaCard=" + oaCard
                + workItemList + "]";
    }

}
