/*
 * Card for a group-disbanded reminder. createDisbandCard builds a local ImCard, gives its JSON
 * payload to CardManager.processCardAsync and returns the card. A click opens
 * DestoryGroupAlertActivity with the card title as "groupname". toJsonPayload serializes a card
 * with Gson and turns its nested content object into a string.
 */
package com.talnodex.im.utils.card;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.activity.DestoryGroupAlertActivity;
import com.talnodex.config.AppConstants;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.im.model.dao.IMGroup;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.waiqin.R;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class DisbandGroupCard extends CardItem {
    public DisbandGroupCard(PushMessage entity) {
        super(entity);
    }

    public DisbandGroupCard(ImCard card) {
        super(card);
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
        intent.setClass(context, DestoryGroupAlertActivity.class);
        intent.putExtra("groupname", getImCardEntity().getContent().getBody().getTitle());
        context.startActivity(intent);
    }

    public static ImCard createDisbandCard(IMGroup group) {
        ImCard card = new ImCard();
        // Each card gets a fresh random UUID as its code, so every call makes a distinct card.
        card.setCode(UUID.randomUUID().toString());
        card.setUid(UserInfo.getUserInfo().getUid());
        card.setMsgtype("oa");
        card.setCreateon(System.currentTimeMillis());
        card.setAction("10");
        card.getContent().setHead(StringResources.getString(R.string.qunliaotixing));
        card.setType(10005);
        card.getContent().setCardType(10005);
        String groupName = "";
        // Uses the trimmed group name unless it is null or equals AppConstants.qunliaoTitle, in
        // which case the default name is used; a null group gives an empty title.
        if (group != null && group.getGroupName() != null && !AppConstants.qunliaoTitle.equals(group.getGroupName())) {
            groupName = group.getGroupName().trim();
        } else if (group != null) {
            groupName = group.getDefaultName();
        }
        card.getContent().getBody().setTitle(groupName);
        card.getContent().getBody().setText(StringResources.getString(R.string.jiesanciqunzu));
        CardManager.processCardAsync(toJsonPayload(card));
        return card;
    }

    public static String toJsonPayload(ImCard card) {
        // For example {"code":"x","content":{"head":"h"}} becomes
        // {"code":"x","content":"{\"head\":\"h\"}"}. A JSONException, including content missing
        // from the Gson output, returns null.
        Gson g = new Gson();
        String data = g.toJson(card);
        try {
            JSONObject main = new JSONObject(data);
            JSONObject contentJson = main.getJSONObject("content");
            main.remove("content");
            main.put("content", contentJson.toString());
            return main.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
