/*
 * Visit-schedule card that shows the current user's accept or refuse answer through result text,
 * status and button flags on the card content. initStyle sets the first state from associated info
 * or the locally synced plan, without saving. onOpenCard and onShowCard clear that state and fetch
 * the plan. ScheduleResponseCallback then calls syncPlanStatus, and PlanSubmitCallback sets the
 * final label. syncAndRemoveCard separately syncs schedules by card type and deletes an earlier
 * card of the same type.
 */
package com.talnodex.im.utils.card;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.talnodex.StringResources;
import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestTask;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.PushMessage;
import com.talnodex.db.entity.RepeatableSchedule;
import com.talnodex.db.entity.ScheduleMember;
import com.talnodex.im.model.message.CardItem;
import com.talnodex.im.model.message.ImCard;
import com.talnodex.im.utils.CardManager;
import com.talnodex.log.Logger;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.visit.ScheduleSyncManager;
import com.talnodex.visit.VisitNavigator;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.visit.schedule2.ScheduleRepository;
import com.talnodex.waiqin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class ScheduleCard extends CardItem {

    /**
     * Read from associated info in initStyle and onClick; when empty, lookups use the content's
     * detail id with mode 0 instead of this id with mode 1.
     */
    private String execScheduleId = null;
    private RequestTask planCallback;
    private RequestTask syncListener;
    /**
     * Emptied by onShowCard before each fetch and passed to refuseSchedule with the fetched plan.
     */
    private String pendingScheduleId;
    /**
     * rejected and cancelled come from schCardStatus values 1 and 2 and only affect the label for
     * types outside 1 to 4.
     */
    private boolean rejected = false;
    private boolean cancelled = false;
    /**
     * Set to 0 by onOpenCard and 1 by onShowCard; syncPlanStatus sends accept as true only for 1.
     */
    private int actionType = -1;
    /**
     * Filled from the local plan copy in initStyle or by ScheduleResponseCallback; when set,
     * onClick opens the detail from it directly.
     */
    VisitSchedule schedule;

    public ScheduleCard(PushMessage mMessage) {
        super(mMessage);
    }

    public ScheduleCard(ImCard mImCard) {
        super(mImCard);
    }

    @Override
    public void onClick(Context context) {
        super.onClick(context);
        // Type 9 cards get only the base click handling and open no detail screen.
        if (9 == imCardEntity.getType()) {
            return;
        }
        // The extra JSON always carries cardCode; startTime and endTime are added only when
        // startTime exists, and putOpt skips a null endTime.
        JSONObject extObj = new JSONObject();
        try {
            extObj.put("cardCode", imCardEntity.getCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (imCardEntity.getContent().getAssociatedInfo() != null) {
            try {
                Map<String, String> associatedInfo = imCardEntity.getContent().getAssociatedInfo();
                execScheduleId = associatedInfo.get("exeScheduleId");
                if (associatedInfo.get("startTime") != null) {
                    extObj.putOpt("startTime", associatedInfo.get("startTime"));
                    extObj.putOpt("endTime", associatedInfo.get("endTime"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Opening from the cached plan needs an Activity context; otherwise the detail is loaded
        // by id, using the same mode rule as requestPlanStatus.
        if (schedule != null && context instanceof Activity) {
            VisitNavigator.startDetailWithEntity((Activity) context, schedule, extObj.toString());
        } else {
            if (TextUtils.isEmpty(execScheduleId)) {
                VisitNavigator.startDetailById(context, imCardEntity.getContent().getDetailId(), 0, extObj.toString());
            } else {
                VisitNavigator.startDetailById(context, execScheduleId, 1, extObj.toString());
            }
        }
    }

    /**
     * Clears the result text and sets the status and button flags to "2". It runs before each
     * fetch, so the old answer is gone while the request is pending.
     */
    private void resetStatus(boolean refresh) {
        imCardEntity.getContent().setBtnResult("");
        imCardEntity.getContent().setShowStatus("2");
        imCardEntity.getContent().setShowButtons("2");
        if (refresh) {
            notifyCardChanged();
        }
    }

    /**
     * showStatus becomes "1" for non-empty text and "2" for empty text, while showButtons is
     * always "2", the same as in resetStatus.
     */
    private void applyStatus(String message, boolean refresh) {
        imCardEntity.getContent().setBtnResult(message);
        if (!TextUtils.isEmpty(message)) {
            imCardEntity.getContent().setShowStatus("1");
        } else {
            imCardEntity.getContent().setShowStatus("2");
        }

        imCardEntity.getContent().setShowButtons("2");
        if (refresh) {
            notifyCardChanged();
        }
    }

    /**
     * Pending state: both flags are "1", the result is empty and the accept and refuse labels are
     * set. With refresh false, only the in-memory content changes.
     */
    void showPendingState(boolean refresh) {

        imCardEntity.getContent().setBtnResult("");

        imCardEntity.getContent().setShowStatus("1");
        imCardEntity.getContent().setShowButtons("1");
        imCardEntity.getContent().setAcceptText(StringResources.getString(R.string.jieshou));//接收
        imCardEntity.getContent().setRefuseText(StringResources.getString(R.string.jujue));//拒绝
        if (refresh) {
            notifyCardChanged();
        }
    }

    @Override
    public void onOpenCard(Context context) {
        super.onOpenCard(context);
        actionType = 0;
        requestPlanStatus(context);
    }

    @Override
    public void onShowCard(Context context) {
        super.onShowCard(context);
        actionType = 1;
        try {
            // Any exception while setting up the fetch is only logged, so showing the card goes
            // on.
            pendingScheduleId = "";
            requestPlanStatus(context);
        } catch (Exception e) {
            Logger.debug("ScheduleCard", Log.getStackTraceString(e));
        }
    }

    private void requestPlanStatus(Context context) {
        resetStatus(true);
        ScheduleResponseCallback callback = new ScheduleResponseCallback(this);
        if (TextUtils.isEmpty(execScheduleId)) {
            ScheduleRepository.getInstance().fetchScheduleDetail(
                    imCardEntity.getContent().getDetailId(),
                    0,
                    SOSApplication.getAppContext(),
                    planCallback, callback);
        } else {
            ScheduleRepository.getInstance().fetchScheduleDetail(
                    execScheduleId,
                    1,
                    SOSApplication.getAppContext(),
                    planCallback, callback);
        }
    }

    @Override
    protected void initStyle() {
        super.initStyle();
        imCardEntity.getContent().setHeadBackgroundRes(R.drawable.hongquansec_visit_bg);
        imCardEntity.getContent().setAcceptButtonRes(R.drawable.card_view_vist_plan_btn);
        imCardEntity.getContent().setRefuseButtonRes(R.drawable.card_view_arpprove_refuse_btn);

        if ("01".equals(imCardEntity.getAction())) {
            imCardEntity.setSenderHeadUrl("drawable://2130839292");
        }
        if (imCardEntity.getContent().getAssociatedInfo() != null) {
            try {
                Map<String, String> associatedInfo = imCardEntity.getContent().getAssociatedInfo();
                execScheduleId = associatedInfo.get("exeScheduleId");
                // A missing or non-numeric schCardStatus throws and is caught, which leaves
                // rejected and cancelled as they were; execScheduleId has already been read by
                // then.
                int scheduleCardStatus = Integer.parseInt(associatedInfo.get("schCardStatus"));
                rejected = scheduleCardStatus == 1;
                cancelled = scheduleCardStatus == 2;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int type = imCardEntity.getType();
        // Types 1 to 4 take their status from the locally synced plan, and only while no result
        // text is set. For the current user's executor entry, isRefuse "1" gives yijujue, "2"
        // gives yijieshou, and anything else gives the pending buttons.
        if (1 == type
                || 2 == type
                || 3 == type
                || 4 == type) {
            if (TextUtils.isEmpty(imCardEntity.getContent().getBtnResult())) {
                RepeatableSchedule findInPlanSelf = ScheduleSyncManager.getInst().findInPlanSelf(imCardEntity.getDetailId());
                if (findInPlanSelf != null) {
                    Gson gson = new Gson();
                    // The stored RepeatableSchedule is copied into a VisitSchedule by serialising
                    // it with Gson and parsing it back, so fields with matching names carry over.
                    schedule = gson.fromJson(gson.toJson(findInPlanSelf), VisitSchedule.class);
                    List<ScheduleMember> mExecutor = schedule.getExecutor();
                    for (ScheduleMember mScheduleTypeStateEntity : mExecutor) {
                        if (UserInfo.getUserInfo().getEmpCode().equals(mScheduleTypeStateEntity.getEmpCode())) {
                            if ("1".equals(mScheduleTypeStateEntity.getIsRefuse())) {
                                applyStatus(StringResources.getString(R.string.yijujue), false);//已拒绝
                            } else if ("2".equals(mScheduleTypeStateEntity.getIsRefuse())) {
                                applyStatus(StringResources.getString(R.string.yijieshou), false);//已接收
                            } else {
                                showPendingState(false);//待接收
                            }
                            // The first executor matching the user decides the status; with no
                            // match, the status is left as it was.
                            return;
                        }
                    }
                } else {
                    showPendingState(false);
                }
            }
        } else {
            // Cancelled takes precedence over rejected; otherwise type 23 shows yihuifu and any
            // other type gets an empty result with status "2".
            if (cancelled) {
                applyStatus(StringResources.getString(R.string.yichexiao), false);//已撤销
            } else if (rejected) {
                applyStatus(StringResources.getString(R.string.yijujue), false);//已拒绝
            } else if (23 == type) {
                applyStatus(StringResources.getString(R.string.yihuifu), false);//已回复
            } else {
                applyStatus("", false);
            }
        }
    }

    void syncPlanStatus(VisitSchedule plan) {
        // With no plan there is nothing to submit, so the card falls back to the pending buttons
        // and is refreshed.
        if (plan == null) {
            showNoPlanState(true);
        } else {
            boolean accept = actionType == 1;
            ScheduleRepository.getInstance().refuseSchedule(
                    accept,
                    pendingScheduleId,
                    plan,
                    SOSApplication.getAppContext(),
                    syncListener,
                    new PlanSubmitCallback(this, plan, accept));
        }
    }

    /**
     * Used whenever the plan cannot be fetched or submitted.
     */
    void showNoPlanState(boolean refreshNow) {
        showPendingState(refreshNow);
    }

    /**
     * Saves the changed status and posts the card so the list redraws it.
     */
    private void notifyCardChanged() {
        saveCard();
        postEvent();
    }

    void setAcceptedState(boolean refreshNow) {
        applyStatus(StringResources.getString(R.string.yijieshou), refreshNow);
    }

    final void setRejectedState(boolean refreshNow) {
        applyStatus(StringResources.getString(R.string.yijujue), refreshNow);
    }

    /**
     * Runs the sync that matches the incoming card's type and returns the card. It returns null
     * when a type 18 or 23 card has no stored card of that type for its detail id.
     */
    public static ImCard syncAndRemoveCard(ImCard card) {
        int type = card.getType();
        if (18 == type ||
                23 == type) {
            ScheduleSyncManager.getInst().syncExecSelf();
            if (ApiConfig.isAdminOrOwner()) {
                ScheduleSyncManager.getInst().syncExecSub();
            }
            // Example: an incoming type 23 card for detail X finds a stored card with code C. C is
            // deleted, a cardChange/delete event carrying ["C"] is posted, and the incoming card
            // is returned.
            ImCard target = CardManager.findFirstByType(card.getContent().getDetailId(), type);
            if (target == null) {
                card = null;
            } else {
                CardManager.delete(target.getCode());
                CardChangeEvent changeEvent = new CardChangeEvent();
                List<String> codes = new ArrayList<String>();
                codes.add(target.getCode());
                changeEvent.setData(new Gson().toJsonTree(codes, new StringListTypeToken().getType()));
                changeEvent.type = "cardChange";
                changeEvent.action = "delete";
                EventBus.getDefault().post(changeEvent);
            }
        } else if (1 == type
                || 2 == type
                || 3 == type
                || 4 == type) {
            ScheduleSyncManager.getInst().syncPlanSelf();
            if (ApiConfig.isAdminOrOwner()) {
                ScheduleSyncManager.getInst().syncPlanSub();
            }
        }
        return card;
    }
}
