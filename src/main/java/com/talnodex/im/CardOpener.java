package com.talnodex.im;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.talnodex.adapter.MessageListAdapter;
import com.talnodex.base.adapter.ViewHolder;
import com.talnodex.data.UserInfo;
import com.talnodex.im.model.message.CardContent;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardModelFactory;
import com.talnodex.util.JsonUtils;
import com.talnodex.visit.recurrence.ScheduleViewHelper;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Work cards posted into a chat: draws a card in the chat bubble the way the work-message list
 * draws it (MessageListAdapter with its item layout), and opens it on a tap as that list does.
 */
public class CardOpener {

    /**
     * Fills convertView (or a new view when it is null) with the card. isMine is true for a
     * received card; the card is drawn the same either way.
     */
    public static View buildCardView(Context context, View convertView, ViewGroup parent, ImCard card, boolean isMine) {
        CardItem item = CardModelFactory.toModelFromGroup(card);
        ViewHolder holder = ViewHolder.get(context, convertView, parent, R.layout.activity_imwork_item, 0);
        new MessageListAdapter(context, new ArrayList<CardItem>(), R.layout.activity_imwork_item).convert(holder, item);
        return holder.getConvertView();
    }

    /**
     * The card of a schedule (visit, task, meeting or training) just created, as an ImCard:
     * type 1-4 from the schedule type, opening the schedule (detailId = scheduleId), titled with
     * its name, signed by its creator (or the current user) at its creation time (or start time).
     */
    private static ImCard buildCard(VisitSchedule visit) {
        ImCard card = new ImCard();
        int kind = ScheduleViewHelper.toTypeNumber(visit.getType2());
        card.setAction("10");
        card.setCreateon(System.currentTimeMillis());
        card.setUid(visit.getCreator() != null ? visit.getCreator().getEmpCode() : UserInfo.getUserInfo().getEmpCode());
        card.setCode(UUID.randomUUID().toString());
        card.setMsgtype("oa");
        card.setType(kind);
        card.setDetailId(visit.getScheduleId());
        CardContent content = card.getContent();
        content.setType(kind);
        content.setHead(ScheduleViewHelper.getTypeLabel(visit.getType2(), 0));
        content.setDetailId(visit.getScheduleId());
        content.getBody().setTitle(visit.getName2());
        content.getBody().getSignature().setAuthor(visit.getCreator() != null && !TextUtils.isEmpty(visit.getCreator().getName())
                ? visit.getCreator().getName() : UserInfo.getUserInfo().getName());
        content.getBody().getSignature().setDate(String.valueOf(visit.getCreateon() > 0 ? visit.getCreateon() : visit.getStartTime()));
        return card;
    }

    /**
     * The card content JSON of a schedule just created (sent as a content message).
     */
    public static String buildContent(VisitSchedule visit) {
        return JsonUtils.toJson(buildCard(visit).getContent());
    }

    /**
     * The whole card JSON of a schedule just created (sent as the text of a customer chat message).
     */
    public static String buildCardText(VisitSchedule visit) {
        return ImCard.toJson(buildCard(visit));
    }

    /**
     * A schedule without an id or with an unknown type makes no card.
     */
    public static boolean isInvalidCard(VisitSchedule visit) {
        return visit == null || TextUtils.isEmpty(visit.getScheduleId())
                || ScheduleViewHelper.toTypeNumber(visit.getType2()) == 0;
    }

    /**
     * Opens the card's detail (or tells the user to update when this version cannot show it).
     */
    public static void open(Activity activity, ImCard card) {
        CardModelFactory.toModelFromGroup(card).performClick(activity);
    }
}
