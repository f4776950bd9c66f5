package com.talnodex.db.entity;

import com.talnodex.db.dao.DaoSession;
import com.talnodex.widget.popMenu.item.PopMenuItem;

import java.util.ArrayList;

/**
 * Entity of table DUANG_SEND_HISTORY: one sent duang with its receivers (sendHistoryString) and send
 * time, used to offer recent receivers.
 */
public class DuangSendHistory {

    private Integer primaryKey;
    private String sendHistoryCode;
    private String duangCode;
    private String sendHistoryString;
    private String receiverNum;
    private Long sendTime;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** The receivers resolved from the stored codes for display; not stored. */
    private transient ArrayList<PopMenuItem> receivers;

    public Integer getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(Integer primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getSendHistoryCode() {
        return sendHistoryCode;
    }

    public void setSendHistoryCode(String sendHistoryCode) {
        this.sendHistoryCode = sendHistoryCode;
    }

    public String getDuangCode() {
        return duangCode;
    }

    public void setDuangCode(String duangCode) {
        this.duangCode = duangCode;
    }

    public String getSendHistoryString() {
        return sendHistoryString;
    }

    public void setSendHistoryString(String sendHistoryString) {
        this.sendHistoryString = sendHistoryString;
    }

    public String getReceiverNum() {
        return receiverNum;
    }

    public void setReceiverNum(String receiverNum) {
        this.receiverNum = receiverNum;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void attachSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public ArrayList<PopMenuItem> getReceivers() {
        return receivers;
    }

    public void setReceivers(ArrayList<PopMenuItem> receivers) {
        this.receivers = receivers;
    }
}
