/*
 * Location reminder card whose tap opens LocationAlertActivity with type 10006 and which can also
 * build such a card on the device. createLocationReminder fills a new ImCard for the current user
 * and passes it through toJsonWithContent. It hands that string to CardManager for asynchronous
 * processing and then returns the card. In that JSON form, content is stored as a nested string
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
 * Description 获取定位提示
 * <p/>
 */
public class LocationReminderCard extends CardItem {

    public LocationReminderCard(PushMessage mMessage) {
        super(mMessage);
    }

    public LocationReminderCard(ImCard mImCard) {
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
        intent.putExtra("type", 10006);
        context.startActivity(intent);
    }

    public static ImCard createLocationReminder() {
        ImCard imCard = new ImCard();
        // A random UUID gives each card built here a distinct code.
        imCard.setCode(UUID.randomUUID().toString());
        imCard.setUid(UserInfo.getUserInfo().getUid());
        imCard.setMsgtype("oa");
        imCard.setCreateon(System.currentTimeMillis());
        imCard.setAction("10");
        imCard.getContent().setHead(StringResources.getString(R.string.dingweitixing));//获取定位提示
        // The type is set on both the card and its content, so either can be read as 10006, the
        // same code the click passes on.
        imCard.setType(10006);
        imCard.getContent().setType(10006);
        imCard.getContent().getBody().setTitle(StringResources.getString(R.string.qingbaochiwangluotongchang));//请保持网络通畅
        imCard.getContent().getBody().setContent(StringResources.getString(R.string.nindewangluohuanjing));
        CardManager.processCardAsync(toJsonWithContent(imCard));
        return imCard;
    }

    /**
     * 转化为json字符串，content以字符串形式存储，失败时返回null
     */
    public static String toJsonWithContent(ImCard imCard) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(imCard);
        String imCardStr = null;
        try {
            // Gson output is re-parsed with org.json so the content object can be swapped for its
            // string form. For example, content {"type":10006} becomes the string
            // "{\"type\":10006}". A missing or non-object content throws JSONException, and the
            // method then returns null.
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
