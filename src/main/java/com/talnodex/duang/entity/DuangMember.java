/*
 * Member entity whose identity is its uid: equality compares uids alone, and the phone number can
 * only be set.
 */
package com.talnodex.duang.entity;

import android.text.TextUtils;

/**
 * 类功能描述 duang成员实体
 */
public class DuangMember {

    private String uid;
    private String telPhone;

    public void setTelPhone(String telPhone) {
        this.telPhone = telPhone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Two members are equal only when both uids are non-empty and match, so a member with a null
     * or empty uid equals no member, not even itself.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEquels = false;
        if (o != null && o instanceof DuangMember) {
            DuangMember member = (DuangMember) o;
            if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(member.getUid())) {
                isEquels = uid.equals(member.getUid());
            }
        }
        return isEquels;
    }

    /**
     * Every member hashes to 0, which stays consistent with equals whatever the uids hold.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
