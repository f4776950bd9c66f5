/*
 * Describes one signed-in user and their enterprise as returned by the login API. No field has a
 * setter, so Gson reflection fills them all. LoginRequest2 parses it as PhoneLoginResultData,
 * GetEntCodeInfoResultData holds one as empInfo, and the empty subclasses share this mapping.
 * Field names must match the JSON keys exactly; a missing key leaves a string null and a long at
 * zero.
 */
package com.talnodex.net.user.entity;

import com.google.gson.JsonElement;

/**
 * 登陆结果
 */
public class LoginResultData {


    private String account;// 账号
    private String address;// 地址
    /**
     * Kept as a raw JsonElement, so any JSON shape is accepted and its structure is left to
     * whoever reads it.
     */
    private JsonElement clientManagerInfo;// 客户端通讯信息
    private String email;
    /**
     * The long time fields default to 0 when the key is missing, and a caller cannot tell that
     * apart from a real zero.
     */
    private long createon;// 创建时间
    private String empCode;// 成员编号
    private long endTime;// 截止时间（有效期至）
    private String entCode;// 企业编码
    private String entName;// 企业名称
    private String entStatus;// 企业状态
    /**
     * Also raw JSON, with no typed model.
     */
    private JsonElement groupsSetInfo;
    private String imLoginId;// 环信用户名
    private String imLoginPwd;// 环信密码
    /**
     * Held as a string, not a boolean, so callers must compare against whatever text the server
     * sends.
     */
    private String isOwner;// 是否管理员||企业主
    private String isSysAdmin;// 是否系统管理员
    private String name;// 姓名
    private long lastupdateon;// 上次操作时间

    private String orgCode;// 部门编号
    private String refreshToken;
    private String sessionId;
    private String uid;// 人员id
    private String telPhone;// 手机号
    private String userEntCode;// 企业Code
    private String userImage;// 用户头像地址
    private String title;// 职务
    /**
     * Has no getter; it is seen only through toString.
     */
    private String pcOsTypeName;

    /**
     *  PC登录的日期时间（毫秒格式）
     */
    private long pcLoginSysTime;

    /**
     * Getters return the parsed values as they are, with no defaulting.
     */
    public String getAccount() {
        return account;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the same JsonElement instance Gson built, so changes made through it show up in
     * later reads.
     */
    public JsonElement getClientManagerInfo() {
        return clientManagerInfo;
    }

    public long getCreateon() {
        return createon;
    }


    public String getEmpCode() {
        return empCode;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getEntCode() {
        return entCode;
    }

    public String getEntName() {
        return entName;
    }

    public String getEntStatus() {
        return entStatus;
    }

    public JsonElement getGroupsSetInfo() {
        return groupsSetInfo;
    }

    public String getImLoginId() {
        return imLoginId;
    }

    public String getImLoginPwd() {
        return imLoginPwd;
    }


    public String getIsSysAdmin() {
        return isSysAdmin;
    }

    public long getLastupdateon() {
        return lastupdateon;
    }

    public String getName() {
        return name;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUid() {
        return uid;
    }

    public String getUserEntCode() {
        return userEntCode;
    }

    public String getUserImage() {
        return userImage;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public String getIsOwner() {
        return isOwner;
    }

    public String getEmail() {
        return email;
    }

    public String getTitle() {
        return title;
    }

    public long getPcLoginSysTime() {
        return pcLoginSysTime;
    }

    /**
     * Prints every field, including pcOsTypeName, which has no getter, so this is the one place
     * all parsed values appear together.
     */
    @Override
    public String toString() {
        return "LoginResultData{" +
                "account='" + account + '\'' +
                ", address='" + address + '\'' +
                ", clientManagerInfo=" + clientManagerInfo +
                ", createon=" + createon +
                ", empCode='" + empCode + '\'' +
                ", endTime=" + endTime +
                ", entCode='" + entCode + '\'' +
                ", entName='" + entName + '\'' +
                ", entStatus='" + entStatus + '\'' +
                ", groupsSetInfo=" + groupsSetInfo +
                ", imLoginId='" + imLoginId + '\'' +
                ", imLoginPwd='" + imLoginPwd + '\'' +
                ", isOwner='" + isOwner + '\'' +
                ", isSysAdmin='" + isSysAdmin + '\'' +
                ", lastupdateon=" + lastupdateon +
                ", name='" + name + '\'' +
                ", orgCode='" + orgCode + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", uid='" + uid + '\'' +
                ", telPhone='" + telPhone + '\'' +
                ", userEntCode='" + userEntCode + '\'' +
                ", userImage='" + userImage + '\'' +
                ", email='" + email + '\'' +
                ", title='" + title + '\'' +
                ", pcOsTypeName='" + pcOsTypeName + '\'' +
                ", pcLoginSysTime='" + pcLoginSysTime + '\'' +
                '}';
    }
}
