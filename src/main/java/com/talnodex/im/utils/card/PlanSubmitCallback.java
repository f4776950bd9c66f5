/*
 * Response handler for submitting the user's answer to a visit plan, created by
 * ScheduleCard.syncPlanStatus. On success it writes the answer into the plan's executor list and
 * stores the plan through ScheduleSyncManager. It restarts schedule alarms when the plan has a
 * reminder and then sets the owning card's status label with a refresh. On failure the card goes
 * back to its pending state with accept and refuse buttons.
 */
package com.talnodex.im.utils.card;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.data.UserInfo;
import com.talnodex.db.entity.ScheduleMember;
import com.talnodex.util.AlarmTools;
import com.talnodex.visit.ScheduleSyncManager;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.config.ApiConfig;

import java.util.List;

class PlanSubmitCallback extends ResultResponseHandler<JsonElement> {
    final ScheduleCard owner;
    final VisitSchedule plan;
    /**
     * Decides the isRefuse value written for the current user and which status setter is called on
     * the owner card.
     */
    final boolean accepted;

    PlanSubmitCallback(ScheduleCard owner, VisitSchedule plan, boolean accepted) {
        super();
        this.owner = owner;
        this.plan = plan;
        this.accepted = accepted;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> result, String json) {
        savePlanStatus(result, json);
    }

    protected void savePlanStatus(ResponseResult<JsonElement> result, String json) {
        // 更新accepted的状态至数据库
        List<ScheduleMember> scheduleMembers = plan.getExecutor();
        if (scheduleMembers != null) {
            // Only the first executor whose employee code matches the logged-in user is changed;
            // if none matches, the list is stored unchanged.
            for (ScheduleMember member : scheduleMembers) {
                if (member.getEmpCode().equals(UserInfo.getUserInfo().getEmpCode())) {
                    member.setIsRefuse(accepted ? "1" : "2");
                    break;
                }
            }
        }
        Gson gson = new Gson();
        plan.setExecutorJsonStr(gson.toJson(scheduleMembers));
        ScheduleSyncManager.getInst().insertOrReplacePlanSelf(new Gson(), plan);
        if (ApiConfig.isAdminOrOwner()) {
            // The subordinate copy is written only for admins or owners, and only when the plan
            // has at least two executors.
            if (scheduleMembers != null && scheduleMembers.size() >= 2) {
                ScheduleSyncManager.getInst().insertOrReplacePlanSub(new Gson(), plan);
            }
        }
        if (plan.getRemind() != null) {
            AlarmTools.restartScheduleAlarm(SOSApplication.getAppContext());
        }
        if (accepted) {
            owner.setRejectedState(true);
        } else {
            owner.setAcceptedState(true);
        }
    }

    @Override
    protected void onFailure(int errCode, boolean isNetError, String errMsg) {
        owner.showNoPlanState(true);
    }
}
