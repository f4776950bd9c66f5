/*
 * Handles the reply to one daily-list page request from FetchDailyListTask and hands the combined
 * list to DailyManager.dispatchResult. The task's mode is OR-ed with 4 on a successful reply and
 * with 8 otherwise. When the request fails, the handler also gets code 12, and records from the
 * owner's queryPage are appended before the dispatch.
 */
package com.talnodex.userdefined.daily;

import android.text.TextUtils;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.plugin.template.TemplateManager;
import com.talnodex.plugin.template.model.CardChangeEvent;
import com.talnodex.plugin.template.model.TemplateData;

import java.util.List;

class DailyListCallback extends ResultResponseHandler<CardChangeEvent> {
    final FetchDailyListTask outer;
    /**
     * List built by the task, which may already hold drafts; new records are appended after them.
     */
    final List items;
    final int mode;

    DailyListCallback(FetchDailyListTask outer, List items, int mode) {
        this.outer = outer;
        this.items = items;
        this.mode = mode;
    }

    @Override
    protected void onSuccess(ResponseResult<CardChangeEvent> responseResult, String str) {
        if (responseResult.isSuccess() && responseResult.getConvertedData() != null) {
            if (TextUtils.isEmpty(responseResult.getConvertedData().type)) {
                // A missing type is set to "log" before the data is parsed and dispatched to
                // TemplateManager.
                responseResult.getConvertedData().type = "log";
            }
            CardChangeEvent changed = responseResult.getConvertedData();
            outer.owner.updateCursor(changed.parseData(TemplateData.class));
            TemplateManager.getInstance().dispatchToHandler(changed);
            items.addAll(changed.parseData(TemplateData.class));

            // Example: a first-page request has mode 1, so success dispatches 5 and an
            // unsuccessful reply dispatches 9; a later page (mode 2) gives 6 or 10.
            outer.owner.dispatchResult(mode | 4, outer.selfDaily, items);
        } else {
            outer.owner.dispatchResult(mode | 8, outer.selfDaily, items);
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean requestFailed, String errorMessage) {
        outer.owner.mHandler.obtainMessage(12).sendToTarget();
        items.addAll(outer.owner.queryPage(outer.selfDaily, outer.templateId, outer.deptEmployeeCodes));
        outer.owner.dispatchResult(mode | 8, outer.selfDaily, items);
    }

}
