/*
 * Delivers the daily-status reply for QueryDailyStatusTask to the owning DailyManager's handler. A
 * successful reply with data becomes code 30, carrying the status list as its object and the
 * task's gotoRoot flag and organisation code in a bundle. Other replies give code 31, and a failed
 * request gives code 33.
 */
package com.talnodex.userdefined.daily;

import android.os.Bundle;
import android.os.Message;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.userdefined.daily.model.DailyStatusData;

import java.util.List;

class DailyStatusCallback extends ResultResponseHandler<List<DailyStatusData>> {
    final QueryDailyStatusTask task;

    DailyStatusCallback(QueryDailyStatusTask task) {
        this.task = task;
    }

    @Override
    protected void onSuccess(ResponseResult<List<DailyStatusData>> responseResult, String str) {
        if (responseResult.isSuccess() && responseResult.getConvertedData() != null) {
            Message msg = task.owner.mHandler.obtainMessage(30, responseResult.getConvertedData());
            Bundle bundle = new Bundle();
            // The bundle echoes request values that are not in the reply, so the receiver can tell
            // which request this answers.
            bundle.putBoolean("gotoRoot", task.gotoRoot);
            bundle.putString("searchOrgCode", task.searchOrgCode);
            msg.setData(bundle);
            msg.sendToTarget();
        } else {
            task.owner.mHandler.obtainMessage(31, "").sendToTarget();
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean requestFailed, String errorMessage) {
        task.owner.mHandler.obtainMessage(33).sendToTarget();
    }

}
