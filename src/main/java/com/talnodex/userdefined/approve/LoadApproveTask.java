/*
 * Builds and posts one page request for the approval list filtered by dealFlag. It computes the
 * page code, seeds the result list with local templates when the flag calls for it, and hands both
 * to ApproveListCallback, which finishes the page.
 */
package com.talnodex.userdefined.approve;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.config.ApiConfig;
import com.talnodex.net.RequestParams;
import com.talnodex.plugin.template.model.TemplateData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

class LoadApproveTask implements Callable<Object> {
    final ApproveListPresenter presenter;
    final String dealFlag;

    LoadApproveTask(ApproveListPresenter presenter, String dealFlag) {
        this.presenter = presenter;
        this.dealFlag = dealFlag;
    }

    @Override
    public Object call() {
        // 1 for the first page and 2 otherwise; the callback ORs in 4 or 8 to form the message
        // code.
        int what = (presenter.pageNo == 1) ? 1 : 2;

        final List<TemplateData> result = new ArrayList<TemplateData>();
        // Local templates are added for flag "0", and for flag "1" only on the first page
        if ("0".equals(dealFlag) || "1".equals(dealFlag) && what == 1) {
            List<TemplateData> locals = presenter.queryLocalTemplates();
            result.addAll(locals);
        }

        // Pages hold 20 items; pageNo is read here, and the callback advances it after the reply.
        RequestParams params = RequestBuilder.create()
                .put("dealFlag", dealFlag)
                .put("pageSize", 20)
                .put("pageNo", presenter.pageNo)
                .buildUserStr();

        String url;
        url = ApiConfig.sysExamineByFlagUrl();

        SOSApplication.getSharedHelper().post(url, params, new ApproveListCallback(this, result, what));

        // Returns null; the page is delivered only through the callback.
        return null;
    }

}
