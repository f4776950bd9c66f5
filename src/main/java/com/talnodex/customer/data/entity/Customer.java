package com.talnodex.customer.data.entity;

import com.talnodex.util.CoordinateType;
import com.talnodex.util.DistanceUtil;
import com.talnodex.util.NumberUtils;

import java.io.Serializable;
import java.util.List;

/**
 * A customer of the new customer lists (mine, all, nearby, latest viewed, visit routes) as the server
 * lists it: code, name, address and location (coordinates as text), follow-up employees, the
 * create/update/visit times (epoch milliseconds as text) and the list state (pinned, selected, sort
 * group, distance in metres from the user once a location is applied).
 */
public class Customer implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String code;
    private String name;
    private String address;
    private String locDesc;
    private String latitude;
    private String longitude;
    private String createTime;
    private String updateTime;
    private String visitTime;
    private String sequence;
    private List<FollowUpItem> followUpItems;
    private boolean top;
    private boolean selected;
    private int sortType;
    private int distance;

    public Customer() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getLocDesc() {
        return locDesc;
    }

    public void setLocDesc(String locDesc) {
        this.locDesc = locDesc;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public List<FollowUpItem> getFollowUpItems() {
        return followUpItems;
    }

    public void setFollowUpItems(List<FollowUpItem> followUpItems) {
        this.followUpItems = followUpItems;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Where the customer's map position comes from: its own coordinates, or only its address text.
     */
    public enum Source {
        LOCATION, ADDRESS
    }

    /**
     * An employee who follows the customer.
     */
    public static class FollowUpItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * LOCATION when the customer has coordinates, ADDRESS otherwise.
     */
    public Source getAddressSource() {
        return NumberUtils.toDouble(latitude) != 0 && NumberUtils.toDouble(longitude) != 0
                ? Source.LOCATION : Source.ADDRESS;
    }

    /**
     * The follow-up employees' names, joined with commas.
     */
    public String getFollowers() {
        StringBuilder names = new StringBuilder();
        if (followUpItems != null) {
            for (FollowUpItem item : followUpItems) {
                if (names.length() > 0) {
                    names.append(",");
                }
                names.append(item.getName());
            }
        }
        return names.toString();
    }

    /**
     * Works out the distance from the given position (the user's) to the customer; a customer with
     * no coordinates keeps distance 0.
     */
    public void setLocation(double latitude, double longitude) {
        if (getAddressSource() == Source.LOCATION) {
            distance = DistanceUtil.getDistance(longitude, latitude, NumberUtils.toDouble(this.longitude),
                    NumberUtils.toDouble(this.latitude), CoordinateType.WGS84);
        }
    }

}
