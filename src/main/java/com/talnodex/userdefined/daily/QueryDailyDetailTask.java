/*
 * Posts a daily-detail request for one detailId and stores the returned request handle in the
 * owner's task field, replacing the previous handle. DailyDetailCallback receives the reply and
 * reports back through the owner's handler.
 */
package com.talnodex.userdefined.daily;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;

import java.util.concurrent.Callable;

class QueryDailyDetailTask implements Callable<Object> {
    final DailyManager owner;
    final String detailId;

    QueryDailyDetailTask(DailyManager owner, String detailId) {
        this.owner = owner;
        this.detailId = detailId;
    }

    @Override
    public Object call() {
        RequestBuilder param = RequestBuilder.create()
                .put("detailId", detailId);

        owner.task = SOSApplication.getSharedHelper().post(ApiConfig.getEntApiUrl() + "daily/queryDailyDetail.do", param.buildUserStr(), new DailyDetailCallback(this));
        return null;
    }
}
