/*
 * Mobile location reminder card whose tap opens LocationAlertActivity with type 10007 and which
 * can also build such a card on the device. createMobileLocationReminder fills a new ImCard for
 * the current user and serialises it with toJsonWithContent. It hands the JSON to CardManager for
 * asynchronous processing and returns the card. In that JSON, content is stored as a nested string
 * rather than an object.
 */
package com.talnodex.im.utils.card;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.location.LocationAlertActivity;
import com.talnodex.waiqin.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description 手机定位提示
 * <p/>
 */
public class MobileLocationReminderCard extends CardItem {
    public MobileLocationReminderCard(PushMessage mMessage) {
        super(mMessage);
    }

    public MobileLocationReminderCard(ImCard mImCard) {
        super(mImCard);
    }

    @Override
    protected void initStyle() {
        super.initStyle();
        imCardEntity.getContent().setHeadBackgroundRes(R.drawable.hongquansec_approval_bg);
    }

    @Override
    public void onClick(Context context) {
        super.onClick(context);
        Intent intent = new Intent();
        intent.setClass(context, LocationAlertActivity.class);
        intent.putExtra("type", 10007);
        context.startActivity(intent);
    }

    public static ImCard createMobileLocationReminder() {
        ImCard imCard = new ImCard();
        // A random UUID gives each card built here a distinct code.
        imCard.setCode(UUID.randomUUID().toString());
        imCard.setUid(UserInfo.getUserInfo().getUid());
        imCard.setMsgtype("oa");
        imCard.setCreateon(System.currentTimeMillis());
        imCard.setAction("10");
        imCard.getContent().setHead(StringResources.getString(R.string.dingweitixing));//定位提醒
        // The type is set on both the card and its content, so either reads 10007, matching the
        // code the click passes on.
        imCard.setType(10007);
        imCard.getContent().setType(10007);
        imCard.getContent().getBody().setTitle(StringResources.getString(R.string.nindeshoujidingweishilian));//你的手机定位失联
        imCard.getContent().getBody().setContent(StringResources.getString(R.string.qingbaochihongquantongyuxing));
        CardManager.processCardAsync(toJsonWithContent(imCard));
        return imCard;
    }

    public static String toJsonWithContent(ImCard imCard) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(imCard);
        String imCardStr = null;
        try {
            // The JSON is re-parsed so the content object can be replaced by its string form, e.g.
            // {"type":10007} becomes "{\"type\":10007}". A JSONException, such as content missing
            // or not an object, makes the method return null.
            JSONObject card = new JSONObject(jsonStr);
            JSONObject content = card.getJSONObject("content");
            card.remove("content");
            card.put("content", content.toString());
            imCardStr = card.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imCardStr;
    }
}
