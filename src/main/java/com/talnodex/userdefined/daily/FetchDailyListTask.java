/*
 * Builds and posts one page request of the daily list for DailyManager, then returns null without
 * waiting; DailyListCallback handles the reply. The owner's cursor sets the request mode: "0"
 * means the first page (mode 1), and any other value means a later page (mode 2).
 */
package com.talnodex.userdefined.daily;

import android.text.TextUtils;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class FetchDailyListTask implements Callable<Object> {
    final DailyManager owner;
    final String selfDaily;
    final String templateId;
    final String deptEmployeeCodes;

    FetchDailyListTask(DailyManager owner, String selfDaily, String templateId, String deptEmployeeCodes) {
        this.owner = owner;
        this.selfDaily = selfDaily;
        this.templateId = templateId;
        this.deptEmployeeCodes = deptEmployeeCodes;
    }

    @Override
    public Object call() {
        int extraNeed;
        // Example: with cursorDetailId "0", reqType is 1, and for selfDaily "-1" or "1" the drafts
        // lead the list.
        if ("0".equals(owner.cursorDetailId)) {
            extraNeed = 1;
        } else {
            extraNeed = 2;
        }
        final int reqType = extraNeed;
        List items = new ArrayList<>();
        // 首页时附带本地草稿
        if (("-1".equals(selfDaily) || "1".equals(selfDaily)) && reqType == 1) {
            items.addAll(owner.getDrafts());
        }

        RequestBuilder load = RequestBuilder.create();
        // Twenty is also the size below which SendedDailyUpdateRunnable shows that there are no
        // more records.
        load.put("pageSize", "20");
        load.put("lastMaxId", owner.cursorDetailId);
        load.put("selfDaily", selfDaily);
        load.put("templateId", templateId);
        // The employee filter is sent only when selfDaily is "0" and codes were given.
        if ("0".equals(selfDaily) && !TextUtils.isEmpty(deptEmployeeCodes)) {
            load.put("deptEmployeeCodes", deptEmployeeCodes);
        }

        SOSApplication.getSharedHelper().post(ApiConfig.getEntApiUrl() + "daily/list.do", load.buildUserStr(), new DailyListCallback(this, items, reqType));
        return null;
    }


}
