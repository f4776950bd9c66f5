package com.talnodex.db.entity;

/**
 * Entity of table DBEMP_DEL: the account of an employee deleted from the enterprise, synced from the
 * server so that chats with them still show a name.
 */
public class UserAccount {

    private String code;
    private String uid;
    private String name;
    private String imAccount;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImAccount() {
        return imAccount;
    }

    public void setImAccount(String imAccount) {
        this.imAccount = imAccount;
    }
}
