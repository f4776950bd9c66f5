/*
 * Holds the metadata shared by every card message: the sender uid and head URL, work and category
 * codes, the card code and detail id, the read, detail-read, visibility and validity flags, and
 * the creation time. ImCard fills these fields from a stored PushMessage. The three methods at the
 * end are alternate names that return the same fields as getWork, getCode and getDetailId.
 */
package com.talnodex.im.model.message;

import java.util.Map;

/**
 * 描述: 卡片基础信息类
 */
public class CardBase{
    private String work; //工作类,签到，拜访,请假
    private String uid; //发送者uid
    private int isVisiable; //是否可见
    private String sec; //二级分类
    private String msgtype; //消息类型
    private int type; //消息的大分类
    private String action; //操作id
    private String detailId; //卡片对应的消息
    /**
     * CardManager looks up, marks and saves the stored card by this code. CardItem also bases
     * equality and hashing on it.
     */
    private String code; //唯一识别
    private String senderHeadUrl; //发送者头像
	private int isRead; //是否已读
	private int isDetailRead; //是否用户查看详情
	private int isValidate; //是否可用
	/**
	 * CardItem.compareByTime orders cards by this value, older first.
	 */
	private long createon; //创建时间
    private long custom;
	/**
	 * A raw map parsed from the push record's ext JSON; ImCard sets it to an empty map when that
	 * text is empty.
	 */
	private Map ext;

    public void setExt(Map ext) {
        this.ext = ext;
    }

    public String getDetailId() {
        return detailId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getCreateon() {
        return createon;
    }

    public void setCreateon(long createon) {
        this.createon = createon;
    }

    public void setMsgtype(String msgtype) {
        this.msgtype = msgtype;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getSenderHeadUrl() {
        return senderHeadUrl;
    }

    public String getSec() {
        return sec;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public void setSenderHeadUrl(String senderHeadUrl) {
        this.senderHeadUrl = senderHeadUrl;
    }

    public int getIsDetailRead() {
        return isDetailRead;
    }

    public void setIsDetailRead(int isDetailRead) {
        this.isDetailRead = isDetailRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public int getIsVisiable() {
        return isVisiable;
    }

    public void setIsVisiable(int isVisiable) {
        this.isVisiable = isVisiable;
    }

    public int getIsValidate() {
        return isValidate;
    }

    public void setIsValidate(int isValidate) {
        this.isValidate = isValidate;
    }

    /**
     * Older names: the work flag ("1" for work messages), the card id (its code) and the id of
     * the entity the card stands for (its detail id).
     */
    public String getWorkFlag() {
        // Returns the same field as getWork.
        return work;
    }

    public String getId() {
        return code;
    }

    public String getEntityId() {
        return detailId;
    }
}
