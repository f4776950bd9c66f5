/*
 * A notice receiver copied from an IM friend. send() uses telPhone and uid, and empCode is read
 * through its getter.
 */
package com.talnodex.userdefined.notice.model;

import com.talnodex.im.model.dao.IMFriend;

import java.io.Serializable;

/**
 * 接收人
 */
public class Recipient implements Serializable {

    String telPhone;

    String uid;
    String empCode;

    public String getEmpCode() {
        return empCode;
    }

    public Recipient(IMFriend friend) {
        this.telPhone = friend.getTelephone();
        this.uid = friend.getUid();
        this.empCode=friend.getUserCode();
    }


}
