/*
 * Holds one notice: text fields for id, title, content, type and status, single strings for
 * receivers, images, attachments and creator, a creation time and a sent flag. Every accessor
 * copies values in and out without checks.
 */
package com.talnodex.db.entity;

public class NoticeMessage {

    private String noticeId;    //消息Id

    private String content;     //消息内容

    private String title;       //消息标题

    private String actionType;  //消息类型

    private String msgStatus;   //消息状态

    private String receiverInfo; //接受者信息

    private String images;      //图片列表

    private String attachments; //附件列表

    /**
     * Kept as raw JSON text; nothing here parses it, so malformed input is stored without error.
     */
    private String createby;    //创建人 json 对象

    /**
     * A boxed Long that reads null until set; unboxing it into a long before then throws
     * NullPointerException.
     */
    private Long createon;      //创建时间

    private Boolean isSent;     //是否已发送

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateby() {
        return createby;
    }

    public void setCreateby(String createby) {
        this.createby = createby;
    }

    public Long getCreateon() {
        return createon;
    }

    public void setCreateon(Long createon) {
        this.createon = createon;
    }

    /**
     * Named getSent and setSent rather than after the field, so bean-style mapping sees a property
     * called sent; the Boolean may be null, and if (getSent()) then throws NullPointerException.
     */
    public Boolean getSent() {
        return isSent;
    }

    public void setSent(Boolean sent) {
        isSent = sent;
    }

    public String getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(String msgStatus) {
        this.msgStatus = msgStatus;
    }

    public String getReceiverInfo() {
        return receiverInfo;
    }

    public void setReceiverInfo(String receiverInfo) {
        this.receiverInfo = receiverInfo;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }
}
