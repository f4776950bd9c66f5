/*
 * Card item for attendance records. A click logs the "kpkq" track event and opens
 * AttendanceManageActivity with the card code. initStyle sets head and button backgrounds and puts
 * both buttons in status "2". As a CardImageCallback, initializeWithName stores an image path in
 * the card body and then calls updateReadState.
 */
package com.talnodex.im.utils.card;

import android.content.Context;
import android.content.Intent;

import com.talnodex.location.attendance.AttendanceManageActivity;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardImageCallback;
import com.talnodex.logutil.usertrack.UserTrack;
import com.talnodex.waiqin.R;

public class AttendanceCard extends CardItem implements CardImageCallback {

    public AttendanceCard(ImCard card) {
        super(card);
    }

    public AttendanceCard(PushMessage entity) {
        super(entity);
    }

    @Override
    public void onClick(Context context) {
        super.onClick(context);
        UserTrack.trackClick("kpkq");
        Intent intent = new Intent(context, AttendanceManageActivity.class);
        intent.putExtra("cardCode", imCardEntity.getCode());
        context.startActivity(intent);
    }

    /**
     * Open and show only delegate to the base class.
     */
    @Override
    public void onOpenCard(Context context) {
        super.onOpenCard(context);
    }

    @Override
    public void onShowCard(Context context) {
        super.onShowCard(context);
    }

    /**
     * 更新卡片样式,如颜色,图片等
     */
    @Override
    protected void initStyle() {
        super.initStyle();
        imCardEntity.getContent().setHeadBackgroundRes(R.drawable.hongquansec_record_bg);
        imCardEntity.getContent().setBtn1BackgroundRes(R.drawable.sec_attendance_sign_bg);
        imCardEntity.getContent().setBtn2BackgroundRes(R.drawable.card_view_arpprove_refuse_btn);
        imCardEntity.getContent().setBtn1Status("2");
        imCardEntity.getContent().setBtn2Status("2");
    }

    @Override
    public void initializeWithName(Context context, String path) {
        // 本地路径转为 file:// 地址
        if (path.startsWith("/")) {
            path = "file://" + path;
        }
        imCardEntity.getContent().getBody().setImage(path);
        updateReadState();
    }

    @Override
    public void initialize(Context context) {
    }

}
