/*
 * Handles the server reply to creating a schedule from a draft template. When the reply's "result"
 * is "0" and it carries data, the "exeSchedule" object is parsed into a VisitSchedule and stored
 * locally through insertOrReplaceExecSelf. The new ids are written back into the draft template,
 * which is then registered with VisitScheduleManager, and the schedule is posted on the default
 * EventBus. The progress dialog is dismissed after success and after failure, and a failure also
 * shows a timeout toast.
 */
package com.talnodex.visit.schedule2;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.DatabaseManager;
import com.talnodex.db.dao.ScheduleDraftDao;
import com.talnodex.db.entity.ScheduleTemplate;
import com.talnodex.exreport.widget.DialogManager;
import com.talnodex.util.ToastUtil;
import com.talnodex.visit.ScheduleSyncManager;
import com.talnodex.visit.schedule.VisitSchedule;
import com.talnodex.waiqin.R;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;

/**
 * Callback to create schedule from a schedule template
 */
class DraftSubmitCallback extends ResultResponseHandler<JsonElement> {
    /**
     * Gives access to the activity used for the dialog and the toast.
     */
    final DraftOpenRunnable runnable;
    final ScheduleTemplate draft;

    DraftSubmitCallback(final DraftOpenRunnable runnable, final ScheduleTemplate draft) {
        this.runnable = runnable;
        this.draft = draft;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> result, String json) {
        handleResponse((ResponseResult) result, json);
    }

    /**
     * Works from the raw JSON text rather than the typed result; a body that is not a JSON object
     * skips the update and only dismisses the dialog.
     */
    protected void handleResponse(ResponseResult<JsonElement> response, String json) {
        JSONObject resultJson = null;
        try {
            resultJson = new JSONObject(json);
        } catch (Exception e) {
            // ignore
        }
        if (resultJson != null && "0".equals(resultJson.optString("result"))) {
            JSONObject data = resultJson.optJSONObject("data");
            if (data != null) {
                JSONObject execScheduleJson = data.optJSONObject("exeSchedule");
                Gson gson = new Gson();
                VisitSchedule execSchedule = gson.fromJson(execScheduleJson.toString(), VisitSchedule.class);
                // Uses the start time as text for the schedule id, for example a start time of 900
                // gives "900". This is the same rule parseExecSchedule applies to exec schedules
                // without an execute date.
                execSchedule.setScheduleId(String.valueOf(execSchedule.getStartTime()));
                ScheduleSyncManager.getInst().insertOrReplaceExecSelf(new Gson(), execSchedule);
                // 更新本地模版的schedule id, exe schedule id
                ScheduleDraftDao scheduleDraftDao = DatabaseManager.getSession().getScheduleDraftDao();
                draft.setScheduleId(execSchedule.getScheduleId());
                draft.setExeScheduleId(execSchedule.getExeScheduleId());
                // update() rewrites the existing row, which exists because the template came from
                // a database query in DraftOpenRunnable.
                scheduleDraftDao.update(draft);
                VisitScheduleManager.getInstance().addCustomerKey(draft);
                // Posted only after the local writes, so subscribers reading the database see the
                // new schedule and template ids.
                EventBus.getDefault().post(execSchedule);
            }
        }
        // Also runs when the result code is not "0" or data is missing, so the dialog closes after
        // any parsed reply.
        DialogManager.getInstance(runnable.activity).dismissProgressDialog();
    }

    @Override
    protected void onFailure(int tag, boolean isFromCache, String msg) {
        // Dismissed first, as on success, before the user is told the request timed out.
        DialogManager.getInstance(runnable.activity).dismissProgressDialog();
        // The request ran on DraftOpenRunnable's pool thread, so the toast goes to the UI thread.
        ToastUtil.showToastAppContextOnUiThread(runnable.activity, runnable.activity.getResources().getString(R.string.report_service_timeout_exception));
    }
}
