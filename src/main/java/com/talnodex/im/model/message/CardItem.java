/*
 * Wraps an ImCard for the card list. It builds the card from an ImCard or a stored PushMessage,
 * restyles it, orders items by creation time and identifies them by card code. performClick opens
 * a supported card, or else opens the card's message URL or shows an upgrade toast. onClick,
 * onOpenCard and onShowCard perform the same three steps: mark the detail read in memory and in
 * storage, copy the stored read flag, then save and post this item.
 */
package com.talnodex.im.model.message;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.talnodex.StringResources;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.utils.CardManager;
import com.talnodex.plugin.PluginManager;
import com.talnodex.waiqin.R;

/**
 * 描述: 卡片Bean,卡片点击操作
 */
public class CardItem implements Comparable {
    protected ImCard imCardEntity;

    @Override
    public int compareTo(Object another) {
        // Sorts ascending by creation time. Any argument that is not a CardItem throws
        // ClassCastException.
        return compareByTime((CardItem) another);
    }

    public ImCard getImCardEntity() {
        return imCardEntity;
    }

    public ImCard getCard() {
        return imCardEntity;
    }
    @Override
    public boolean equals(Object o) {
        // Two items with the same card code are equal; otherwise equality falls back to identity.
        // hashCode uses the same code, 0 when it is null.
        if (o instanceof CardItem && ((CardItem) o).imCardEntity.getCode().equals(imCardEntity.getCode())) {
            return true;
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        Object code = imCardEntity.getCode();
        return code == null ? 0 : code.hashCode();
    }

    public boolean isSupported() {
        return imCardEntity.isSupportedType();
    }

    public int compareByTime(CardItem another) {
        long t1 = imCardEntity.getCreateon();
        long t2 = another.getImCardEntity().getCreateon();
        // Compares explicitly rather than subtracting, so no long-to-int overflow can flip the
        // sign. Example: 5 against 3 gives 1.
        if (t1 > t2) {
            return 1;
        } else if (t1 < t2) {
            return -1;
        } else {
            return 0;
        }
    }
    public void performClick(Context context) {
        // There are three outcomes: a supported type opens the card, an unsupported type with no
        // URL shows the new-version toast, and an unsupported type with a URL is opened by
        // PluginManager.
        if (isSupported()) {
            onClick(context);
        } else if (TextUtils.isEmpty(imCardEntity.getContent().getMessageUrl())) {
            Toast toast = Toast.makeText(context, StringResources.getString(R.string.qingdaoxinbanbenchakan), Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }else {
            PluginManager.openUrl(context, imCardEntity.getContent().getMessageUrl());
        }
    }

    public void onClick(Context context) {
        // Sets the flag in memory first, then persists it by code. updateReadState then saves the
        // content and notifies subscribers.
        imCardEntity.setIsDetailRead(1);
        CardManager.markDetailRead(imCardEntity.getCode());
        updateReadState();
    }

    /**
     * 打开卡片，只更新详情
     *
     * @param context
     */
    public void onOpenCard(Context context) {
        imCardEntity.setIsDetailRead(1);
        CardManager.markDetailRead(imCardEntity.getCode());
        updateReadState();
    }

    /**
     * 显示卡片时，更新已读状态
     *
     * @param context
     */
    public void onShowCard(Context context) {
        imCardEntity.setIsDetailRead(1);
        CardManager.markDetailRead(imCardEntity.getCode());
        updateReadState();
    }

    /**
     * initStyle runs in both constructors. It overwrites any button status, background and
     * showDetail values the stored content held.
     */
    public CardItem(ImCard entity) {
        this.imCardEntity = entity;
        initStyle();
    }

    public CardItem(PushMessage convertPushMessage) {
        // Relies on CardManager.toModel returning an ImCard for this record; anything else throws
        // ClassCastException here.
        imCardEntity = (ImCard) CardManager.toModel(convertPushMessage);
        initStyle();
    }

    public void saveCard() {
        imCardEntity.save();
    }

    protected void initStyle() {
        imCardEntity.getContent().setHeadBackgroundRes(R.drawable.hongquansec_visit_left_bg);
        imCardEntity.getContent().setBtn1BackgroundRes(R.drawable.sec_attendance_sign_bg);
        imCardEntity.getContent().setBtn2BackgroundRes(R.drawable.card_view_arpprove_refuse_btn);
        imCardEntity.getContent().setBtn1Status(CardContent.GONE);
        imCardEntity.getContent().setBtn2Status(CardContent.GONE);
        //这里是显示在卡片消息列表里面的图片
        if("01".equals(imCardEntity.getAction())){
            imCardEntity.setSenderHeadUrl("drawable://2130839291");
            imCardEntity.getContent().setShowDetail(1);
        }else{
            imCardEntity.getContent().setShowDetail(1);
        }
    }

    protected void updateReadState() {
        PushMessage pm = CardManager.getMessage(imCardEntity.getCode());
        // Copies the read flag only when the stored record says 1; this method never sets it back
        // to 0.
        if (pm != null && pm.getIsRead().intValue() == 1) {
            imCardEntity.setIsRead(1);
        }
        // Saves the content JSON by code, then posts this item on EventBus so list views can
        // refresh it.
        saveCard();
        postEvent();
    }

    protected void postEvent() {
        de.greenrobot.event.EventBus.getDefault().post(this);
    }
}
