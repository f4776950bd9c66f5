/*
 * Profile of a friend that can be turned into the IMFriend model. entName, telPhone and entCode
 * start as "", while name, url, userId and nonFixState start null. toIMFriend copies only five
 * fields, so entCode and nonFixState are not carried over.
 */
package com.talnodex.im.model.message;

import com.talnodex.im.model.dao.IMFriend;

public class FriendProfile {

    private String name;
    private String url;
    private String userId;
    private String entName = "";
    private String telPhone = "";
    private String entCode = "";
    private String nonFixState;

    public void setNonFixState(String nonFixState) {
        this.nonFixState = nonFixState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getTelPhone() {
        return telPhone;
    }

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    /**
     * Maps userId to the login id, url to the head URL and entName to the department. A friend
     * built from a default profile therefore has an empty department and phone.
     */
    public static IMFriend toIMFriend(FriendProfile fp) {
        IMFriend imFriend = new IMFriend();
        imFriend.setName(fp.getName());
        imFriend.setLoginId(fp.getUserId());
        imFriend.setHeadUrl(fp.getUrl());
        imFriend.setDepartment(fp.getEntName());
        imFriend.setTelephone(fp.getTelPhone());
        return imFriend;
    }
}
