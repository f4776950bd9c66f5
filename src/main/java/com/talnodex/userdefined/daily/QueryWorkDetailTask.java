/*
 * Posts a work-record query built from the detail id, search time and alternate detail id, and
 * stores the request handle on the owner. call returns null as soon as the request is posted.
 * WorkDetailCallback later turns the reply into handler code 40, 41 or 42.
 */
package com.talnodex.userdefined.daily;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;

import java.util.concurrent.Callable;

class QueryWorkDetailTask implements Callable<Object> {
    final DailyManager owner;
    final String detailId;
    final String searchTime;
    final String alternateDetailId;

    QueryWorkDetailTask(DailyManager owner, String detailId, String searchTime, String alternateDetailId) {
        this.owner = owner;
        this.detailId = detailId;
        this.searchTime = searchTime;
        this.alternateDetailId = alternateDetailId;
    }

    @Override
    public Object call() {
        RequestBuilder param = RequestBuilder.create()
                .put("detailId", detailId)
                .put("searchTime", searchTime)
                .put("templateId", detailId)
                .put("detailId", alternateDetailId);

        owner.task = SOSApplication.getSharedHelper().post(ApiConfig.getEntApiUrl() + "work/query.do", param.buildUserStr(), new WorkDetailCallback(this));
        return null;
    }
}
