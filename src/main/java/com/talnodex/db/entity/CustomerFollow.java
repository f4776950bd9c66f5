package com.talnodex.db.entity;

import java.util.List;

/**
 * Entity of table CUSTOMER_FOLLOW: a customer with its latest follow-up data. followupList is kept
 * as JSON text by FollowupListConverter.
 */
public class CustomerFollow {

    private String code;
    private String name;
    private String name_py;
    private String levelCode;
    private String creatorName;
    private String createon;
    private String lastupdateon;
    private String addressType;
    private String address;
    private List followupList;
    private String latestDynamicType;
    private String latestDynamicTime;
    private String latestDynamicAuthor;
    private String latestFollowTime;
    private String shareType;
    private String industry;
    private String projectNum;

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

    public String getNamePy() {
        return name_py;
    }

    public void setNamePy(String name_py) {
        this.name_py = name_py;
    }

    public String getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(String levelCode) {
        this.levelCode = levelCode;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreateOn() {
        return createon;
    }

    public void setCreateOn(String createon) {
        this.createon = createon;
    }

    public String getLastUpdateOn() {
        return lastupdateon;
    }

    public void setLastUpdateOn(String lastupdateon) {
        this.lastupdateon = lastupdateon;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public List getFollowupList() {
        return followupList;
    }

    public void setFollowupList(List followupList) {
        this.followupList = followupList;
    }

    public String getLatestDynamicType() {
        return latestDynamicType;
    }

    public void setLatestDynamicType(String latestDynamicType) {
        this.latestDynamicType = latestDynamicType;
    }

    public String getLatestDynamicTime() {
        return latestDynamicTime;
    }

    public void setLatestDynamicTime(String latestDynamicTime) {
        this.latestDynamicTime = latestDynamicTime;
    }

    public String getLatestDynamicAuthor() {
        return latestDynamicAuthor;
    }

    public void setLatestDynamicAuthor(String latestDynamicAuthor) {
        this.latestDynamicAuthor = latestDynamicAuthor;
    }

    public String getLatestFollowTime() {
        return latestFollowTime;
    }

    public void setLatestFollowTime(String latestFollowTime) {
        this.latestFollowTime = latestFollowTime;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(String projectNum) {
        this.projectNum = projectNum;
    }
}
