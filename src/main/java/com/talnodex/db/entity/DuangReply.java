package com.talnodex.db.entity;

import com.talnodex.db.dao.DaoSession;

/**
 * Entity of table DUANG_REPLY: whether a duang (by its code) has been replied to. It is the to-one
 * target of Duang.getDuangReply().
 */
public class DuangReply {

    private String duangCode;
    private String hasReply;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public DuangReply() {
    }

    public DuangReply(String duangCode, String hasReply) {
        this.duangCode = duangCode;
        this.hasReply = hasReply;
    }

    public String getDuangCode() {
        return duangCode;
    }

    public void setDuangCode(String duangCode) {
        this.duangCode = duangCode;
    }

    public String getHasReply() {
        return hasReply;
    }

    public void setHasReply(String hasReply) {
        this.hasReply = hasReply;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
