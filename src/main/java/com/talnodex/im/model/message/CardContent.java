/*
 * Display model of a card, parsed from and saved back to JSON by ImCard. It holds the head line, a
 * CardBody, the detail id, mobile and PC URLs, two buttons with text, status and background, a
 * button-result tip, a status line and extra server data. The int resource fields and showDetail
 * are overwritten by CardItem.initStyle each time an item is built, and are then saved along with
 * the rest. Many methods are aliases. The head is also the title, type text and work; button 1 is
 * agree or accept, and button 2 is disagree or refuse.
 */
package com.talnodex.im.model.message;

import com.talnodex.util.NoProguard;

import java.util.Map;

@NoProguard
public class CardContent {
    /**
     * The string fields start empty so that a parsed card lacking these keys reads "" rather than
     * null.
     */
    private String head = "";
    private CardBody body = new CardBody();
    private String detailId = "";
    /**
     * The snake-case name matches the JSON key. CardItem opens this URL for a card whose type is
     * not supported.
     */
    private String message_url = "";
    private String pc_message_url = "";
    /**
     * Content type. ImCard.isSupportedType falls back to it when the card's own type is 0, and
     * isListType and the isTypeN checks read only this value.
     */
    private int type;
    /**
     * Drawable resource ids that CardItem.initStyle sets; they do not come from the server.
     */
    private int btn1BackgroundRes;
    private int btn2BackgroundRes;
    private int headBackgroundRes;
    /**
     * CardItem.initStyle sets this to 1 on every card.
     */
    private int showDetail;
    /**
     * Holds VISIABLE or GONE. CardItem.initStyle starts both buttons at GONE.
     */
    private String btn1Status;//按钮1是否显示
    private String btn2Status;//按钮2是否显示
    private String btn1Text;//按钮1文字
    private String btn2Text;//按钮2文字
    private String btnResult;//按钮点中后展现的文字
    private int showUnRead;//显示未读
    private Map ext;
    /**
     * The status line of the card (e.g. a schedule's check-in or check-out, an attendance result).
     */
    private String status;
    /**
     * Whether the status line is shown: VISIABLE ("1") or GONE ("2").
     */
    private String showStatus;
    /**
     * Has no setter; only JSON parsing fills it, and it stays null when the key is absent.
     */
    private Map<String, String> associatedInfo;
    private String extra;

    /**
     * The show and hide codes are strings and are compared with equals, not as numbers.
     */
    public static final String VISIABLE = "1"; //显示
    public static final String GONE = "2";//不显示

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Map getExt() {
        return ext;
    }

    public void setExt(Map ext) {
        this.ext = ext;
    }

    public int getHeadBackgroundRes() {
        return headBackgroundRes;
    }

    public void setHeadBackgroundRes(int headBackgroundRes) {
        this.headBackgroundRes = headBackgroundRes;
    }

    public int getShowDetail() {
        return showDetail;
    }

    public void setShowDetail(int showDetail) {
        this.showDetail = showDetail;
    }

    public int getBtn1BackgroundRes() {
        return btn1BackgroundRes;
    }

    public void setBtn1BackgroundRes(int btn1BackgroundRes) {
        this.btn1BackgroundRes = btn1BackgroundRes;
    }

    public int getBtn2BackgroundRes() {
        return btn2BackgroundRes;
    }

    public void setBtn2BackgroundRes(int btn2BackgroundRes) {
        this.btn2BackgroundRes = btn2BackgroundRes;
    }

    public String getBtnResult() {
        return btnResult;
    }

    public void setBtnResult(String btnResult) {
        this.btnResult = btnResult;
    }

    public String getBtn2Text() {
        return btn2Text;
    }

    public void setBtn2Text(String btn2Text) {
        this.btn2Text = btn2Text;
    }

    public String getBtn1Status() {
        return btn1Status;
    }

    public void setBtn1Status(String btn1Status) {
        this.btn1Status = btn1Status;
    }

    public String getBtn2Status() {
        return btn2Status;
    }

    public void setBtn2Status(String btn2Status) {
        this.btn2Status = btn2Status;
    }

    public String getBtn1Text() {
        return btn1Text;
    }

    public void setBtn1Text(String btn1Text) {
        this.btn1Text = btn1Text;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getMessageUrl() {
        return message_url;
    }

    public CardBody getBody() {
        return body;
    }

    /**
     * Older name of the head text (the card's category line, e.g. a reminder's title).
     */
    public void setWork(String work) {
        setHead(work);
    }

    public String getTitle() {
        return head;
    }

    public void setTitle(String title) {
        setHead(title);
    }

    public String getTypeText() {
        return head;
    }

    /**
     * Older names of the content type.
     */
    public void setIsValidate(int type) {
        // Despite its name, this writes the content type, the same field as setType.
        setType(type);
    }

    public void setCardType(int type) {
        setType(type);
    }

    /**
     * The detail part of the card is its body.
     */
    public CardBody getDetail() {
        return body;
    }

    public int getTopBackground() {
        return headBackgroundRes;
    }

    public int getDetailType() {
        return showDetail;
    }

    /**
     * The tip shown instead of the buttons is the button result text.
     */
    public String getTip() {
        return btnResult;
    }

    public String getAgreeFlag() {
        return btn1Status;
    }

    public String getDisagreeFlag() {
        return btn2Status;
    }

    public boolean isAgreed() {
        // True only when button 1's status equals "1". A null status or "2" gives false, so a
        // freshly styled item, with both buttons GONE, answers false.
        return VISIABLE.equals(btn1Status);
    }

    public boolean isDisagreed() {
        return VISIABLE.equals(btn2Status);
    }

    public int getAgreeBackground() {
        return btn1BackgroundRes;
    }

    public int getDisagreeBackground() {
        return btn2BackgroundRes;
    }

    public void setAcceptText(String text) {
        setBtn1Text(text);
    }

    public void setRefuseText(String text) {
        setBtn2Text(text);
    }

    public void setAcceptButtonRes(int res) {
        setBtn1BackgroundRes(res);
    }

    public void setRefuseButtonRes(int res) {
        setBtn2BackgroundRes(res);
    }

    /**
     * Shows ("1") or hides ("2") both buttons.
     */
    public void setShowButtons(String status) {
        // Both buttons always get the same value here.
        setBtn1Status(status);
        setBtn2Status(status);
    }

    public void setShowStatus(String showStatus) {
        this.showStatus = showStatus;
    }

    /**
     * Extra key/value pairs the server attaches to schedule cards (exeScheduleId, startTime, ...).
     */
    public Map<String, String> getAssociatedInfo() {
        return associatedInfo;
    }

    /**
     * JSON text the server attaches to approval cards (templateId, flowStatus).
     */
    public String getExtra() {
        return extra;
    }

    /**
     * Replaces the body, so a CardBody previously obtained from getBody or getDetail no longer
     * affects this card.
     */
    public void setBody(CardBody body) {
        this.body = body;
    }
}
