/*
 * Keeps one shared set of values in a single process-wide instance: phone number, MD5 password,
 * verify code, enterprise and department codes, IM login data, real name, queried enterprise info
 * and a share Platform. Separate callers fill these through getInstance and the setters and read
 * them back later. clear drops the instance, so the next getInstance call starts from empty fields
 * and false flags.
 */
package com.talnodex.user.entity;

import cn.sharesdk.framework.Platform;

import com.talnodex.net.user.entity.GetEntCodeInfoResultData;

public class Guest {

    /**
     * Created lazily by getInstance and set back to null by clear. Until then every caller shares
     * this one object.
     */
    private static Guest guest = null;

    private String phoneNumber; // 手机号
    private String passwordMD5; // MD5 后的密码
    private String verifyCode; // 验证码
    private String entCode; // 企业编码
    private String deptCode; // 部门编码
    private String uid;
    private String unionId; // 分享获取的unionID

    //IM相关
    private String imLoginId;
    private String imLoginPwd;

    private String realName; //真实姓名

    private String userImageUrl; // 用户头像 URL

    private GetEntCodeInfoResultData queryEntInfo;

    /**
     * Stored exactly as the caller passes it. toString prints it through the Platform object's own
     * toString.
     */
    private Platform platform;

    /**
     * Both flags start false on each new instance, so they read false again after clear followed
     * by getInstance.
     */
    private boolean isGuideLine = false;
    private boolean isApplyRejected = false;//申请是否被拒绝

    private Guest() {

    }

    /**
     * Checks for null twice, once outside and once inside the class lock. Only callers that find
     * the slot empty take the lock, and the inner check stops a second thread that was waiting on
     * the lock from creating another instance.
     */
    public static Guest getInstance() {
        if (guest == null) {
            synchronized (Guest.class) {
                if (guest == null) {
                    guest = new Guest();
                }
            }
        }

        return guest;
    }

    /**
     * Drops the shared instance rather than resetting its fields. A reference obtained earlier
     * keeps its old values, while later getInstance calls get a fresh object.
     */
    public static void clear() {
        guest = null;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getEntCode() {
        return entCode;
    }

    public void setEntCode(String entCode) {
        this.entCode = entCode;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setImLoginPwd(String imLoginPwd) {
        this.imLoginPwd = imLoginPwd;
    }

    public void setImLoginId(String imLoginId) {
        this.imLoginId = imLoginId;
    }


    public String getPasswordMD5() {
        return passwordMD5;
    }

    public void setPasswordMD5(String passwordMD5) {
        this.passwordMD5 = passwordMD5;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public GetEntCodeInfoResultData getQueryEntInfo() {
        return queryEntInfo;
    }

    public void setQueryEntInfo(GetEntCodeInfoResultData queryEntInfo) {
        this.queryEntInfo = queryEntInfo;
    }

    public Platform getPlatform() {
        return platform;
    }

    public void setPlatform(Platform platform) {
        this.platform = platform;
    }

    public boolean isGuideLine() {
        return isGuideLine;
    }

    public void setGuideLine(boolean guideLine) {
        isGuideLine = guideLine;
    }

    public boolean isApplyRejected() {
        return isApplyRejected;
    }

    public void setApplyRejected(boolean applyRejected) {
        isApplyRejected = applyRejected;
    }

    /**
     * Lists every field except unionId. queryEntInfo and platform are printed through their own
     * toString.
     */
    @Override
    public String toString() {
        return "Guest{" +
                "phoneNumber='" + phoneNumber + '\'' +
                ", passwordMD5='" + passwordMD5 + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", entCode='" + entCode + '\'' +
                ", deptCode='" + deptCode + '\'' +
                ", uid='" + uid + '\'' +
                ", imLoginId='" + imLoginId + '\'' +
                ", imLoginPwd='" + imLoginPwd + '\'' +
                ", realName='" + realName + '\'' +
                ", userImageUrl='" + userImageUrl + '\'' +
                ", queryEntInfo=" + queryEntInfo +
                ", platform=" + platform +
                ", isGuideLine=" + isGuideLine +
                ", isApplyRejected=" + isApplyRejected +
                '}';
    }
}
