/*
 * Posts a daily-status request for a template, time and organisation code, and keeps the returned
 * handle in the owner's task field. gotoRoot is not sent to the server; it stays on the task so
 * that DailyStatusCallback can copy it, together with the organisation code, into the reply
 * message.
 */
package com.talnodex.userdefined.daily;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;

import java.util.concurrent.Callable;

class QueryDailyStatusTask implements Callable<Object> {
    final DailyManager owner;
    final String templateId;
    final String searchTime;
    final String searchOrgCode;
    final boolean gotoRoot;

    QueryDailyStatusTask(DailyManager owner, String templateId, String searchTime, String searchOrgCode, boolean gotoRoot) {
        this.owner = owner;
        this.templateId = templateId;
        this.searchTime = searchTime;
        this.searchOrgCode = searchOrgCode;
        this.gotoRoot = gotoRoot;
    }

    @Override
    public Object call() {
        RequestBuilder param = RequestBuilder.create()
                .put("templateId", templateId)
                .put("searchTime", searchTime)
                .put("searchOrgCode", searchOrgCode);

        // call returns null at once, and results arrive only through the owner's handler.
        owner.task = SOSApplication.getSharedHelper().post(ApiConfig.getEntApiUrl() + "daily/queryDailyStatus.do", param.buildUserStr(), new DailyStatusCallback(this));
        return null;
    }
}
