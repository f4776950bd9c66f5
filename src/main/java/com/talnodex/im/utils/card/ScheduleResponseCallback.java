/*
 * Handles the fetched plan for a ScheduleCard. On a successful result it stores the plan on the
 * card and passes it to syncPlanStatus. On an unsuccessful result or a failed request, the card
 * goes back to its pending state with a refresh.
 */
package com.talnodex.im.utils.card;

import android.text.TextUtils;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.visit.schedule.VisitSchedule;

class ScheduleResponseCallback extends ResultResponseHandler<VisitSchedule> {
    final ScheduleCard owner;

    ScheduleResponseCallback(ScheduleCard owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ResponseResult<VisitSchedule> result, String json) {
        handleResponse(result, json);
    }

    protected void handleResponse(ResponseResult<VisitSchedule> result, String json) {
        if (result.isSuccess()) {
            // An empty scheduleId is filled from exeScheduleId, so an executed schedule still
            // carries an id when it is submitted.
            if (TextUtils.isEmpty(result.getConvertedData().getScheduleId())) {
                result.getConvertedData().setScheduleId(result.getConvertedData().getExeScheduleId());
            }
            owner.schedule = result.getConvertedData();
            owner.syncPlanStatus(owner.schedule);
        } else {
            owner.showPendingState(true);
        }
    }

    @Override
    protected void onFailure(int errCode, boolean isNetError, String errMsg) {
        owner.showNoPlanState(true);
    }
}
