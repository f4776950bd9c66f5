/*
 * Declares the get/set pairs through which UserInfo loads its profile, session and settings values
 * in init and writes each change back. The implementation bound to one user comes from
 * UserInfoPrefs.getInstance(uid). The pairs map onto UserInfo's fields with matching types, so a
 * new stored field needs a pair here as well as changes to UserInfo's init and setters.
 */
package com.talnodex.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * init copies getter results straight into UserInfo fields, except that an empty map type and a
 * pic save rank of zero or below are replaced there.
 */
public interface UserInfoInterface {

    void setUid(String uid);
    String getUid();

    void setAccount(String account);
    String getAccount();

    void setAddress(String address);
    String getAddress();

    void setCreateon(long createon);
    long getCreateon();

    void setEmpCode(String empCode);

    String getEmpCode();

    void setEndTime(long endTime);
    long getEndTime();

    void setEntCode(String entCode);

    String getEntCode();


    void setEntName(String entName);
    String getEntName();

    void setEntStatus(String entStatus);
    String getEntStatus();

    void setGroupsSetInfo(String groupsSetInfo);
    String getGroupsSetInfo();

    void setImLoginId(String imLoginId);
    String getImLoginId();

    void setImLoginPwd(String imLoginPwd);
    String getImLoginPwd();

    void setIsOwner(String isOwner);
    String getIsOwner();


    void setIsSysAdmin(String isSysAdmin);
    String getIsSysAdmin();

    void setLastupdateon(long lastupdateon);
    long getLastupdateon();

    void setName(String name);
    String getName();

    void setOrgCode(String orgCode) ;
    String getOrgCode();

    void setRefreshToken(String refreshToken);
    String getRefreshToken();

    void setSessionId(String sessionId);
    String getSessionId();

    void setTelPhone(String telPhone);
    String getTelPhone();


    void setUserEntCode(String userEntCode);
    String getUserEntCode();


    void setUserImageUrl(String userImageUrl);
    String getUserImageUrl();


    void setEmail(String email);
    String getEmail();

    void setHeaderUrl(String headerUrl) ;
    String getHeaderUrl() ;

    void setGestureLockEnable(boolean gestureLockEnable);
    boolean isGestureLockEnable();

    void setSavedPasswordMD5(String savedPasswordMD5);

    String getSavedPasswordMD5();

    void setOrgName(String orgName);

    void setEntPicPath(String entPicPath);

    String getOrgName();

    String getEntPicPath();

    void setLoginTime(long loginTime);

    long getLoginTime();

    /**
     * The parameter is named userInfoData, but UserInfo passes its confData value here and reads
     * it back with getConfData.
     */
    void setConfData(String userInfoData);
    String getConfData();


    void setTitle(String title);
    String getTitle();

    void setDuty(String duty);
    String getDuty();

    void setClientManagerInfo(String clientManagerInfo);

    String getClientManagerInfo();

    void setPcKey(String pcKey);

    String getPcKey();

    /**
     * Paired with getPcOsTypeName further down. UserInfo treats any non-empty value as a PC login.
     */
    void setPcOsTypeName(String pcOsTypeName);

    long getPcLoginSysTime();

    void setPcLoginSysTime(long pcLoginSysTime);

    String getPcOsTypeName();

    void setMapType(String mapType);
    String getMapType();

    void setBindWechat(boolean isBindWechat);
    boolean isBindWechat();

    void setBindQQ(boolean isBindQQ);
    boolean isBindQQ();

    void setBindWeibo(boolean isBindWeibo);
    boolean isBindWeibo();
    /**
     * A value of zero or below read back through getPicSaveRank is replaced by 2 in UserInfo.init
     * without being written back here.
     */
    void setPicSaveRank(int saveRank);
    int getPicSaveRank();

    void setNotificationEnableOnPcClientLogin(boolean notificationEnableOnPcClientLogin);
    boolean isNotificationEnableOnPcClientLogin();

    void setImStatus(int imStatus);
    int getImStatus();

    void setCustomerLastUpdateTime(long customerLastUpdateTime);
    long getCustomerLastUpdateTime();


    void setTemplateLastUpdateTime(long templateLastUpdateTime);
    long getTemplateLastUpdateTime();

    void setProductLastUpdateTime(long productLastUpdateTime);
    long getProductLastUpdateTime();

    /***
     * 连续定位失败的次数
     */
    void setCountLocationFailedTimes(int countLocationFailedTimes);

    /***
     * 连续定位失败的次数
     */
    int getCountLocationFailedTimes();

    /**
     * Source-retention annotation with no members. It is dropped at compile time, no code here
     * applies it, and entStatus itself is passed around as a plain String.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EntStatus {
    }
}
