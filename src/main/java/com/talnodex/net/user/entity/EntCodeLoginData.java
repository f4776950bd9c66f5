/*
 * Holds the payload Gson parses for login tags 5, 6, 8 and 9 in LoginRequest2, which passes it to
 * the matching LoginCallback2 method. There are no setters, so Gson reflection fills the fields,
 * and each one stays null when its key is absent from the response.
 */
package com.talnodex.net.user.entity;

public class EntCodeLoginData {

    private String telPhone;
    private String userEntCode;
    private String uid;
    private String userName;
    private String imLoginId;
    private String imLoginPwd;

    public String getTelPhone() {
        return telPhone;
    }

    public String getUserEntCode() {
        return userEntCode;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getImLoginId() {
        return imLoginId;
    }

    public String getImLoginPwd() {
        return imLoginPwd;
    }

    @Override
    public String toString() {
        // Log lines from this method carry the label written in the string, not this class's name.
        return "LoginEntCodeExceptionResultData{" +
                "telPhone='" + telPhone + '\'' +
                ", userEntCode='" + userEntCode + '\'' +
                ", uid='" + uid + '\'' +
                ", userName='" + userName + '\'' +
                ", imLoginId='" + imLoginId + '\'' +
                ", imLoginPwd='" + imLoginPwd + '\'' +
                '}';
    }
}
