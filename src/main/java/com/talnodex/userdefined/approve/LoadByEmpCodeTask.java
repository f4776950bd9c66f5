/*
 * Posts one page request for approval records by employee code. It uses the same 20-item paging
 * and page code as the dealFlag load, but adds no local templates; EmpCodeListCallback finishes
 * the page.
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

class LoadByEmpCodeTask implements Callable<Object> {
    final ApproveListPresenter presenter;
    final String empCode;

    LoadByEmpCodeTask(ApproveListPresenter presenter, String empCode) {
        this.presenter = presenter;
        this.empCode = empCode;
    }

    @Override
    public Object call() {
        // 1 when pageNo is 1 and 2 otherwise; for example, pageNo 3 gives 2, and a successful
        // reply then sends code 6.
        int what = (presenter.pageNo == 1) ? 1 : 2;

        final List<TemplateData> result = new ArrayList<TemplateData>();

        RequestParams params = RequestBuilder.create()
                .put("empCode", empCode)
                .put("pageSize", 20)
                .put("pageNo", presenter.pageNo)
                .buildUserStr();

        String url = ApiConfig.getExaminesByEmpCodeUrl();

        // The result list starts empty and is filled only by the callback.
        SOSApplication.getSharedHelper().post(url, params, new EmpCodeListCallback(this, result, what));

        return null;
    }
}
