/*
 * Response handler for the all-organization sync request. On a successful result it stores the
 * received records with saveOrReplaceAll and sets the flag that SyncOrgTask returns.
 */
package com.talnodex.treesift.task;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.EmployeeInfo;
import com.talnodex.db.repo.AllOrganizationRepository;

import java.util.List;

class SyncResultCallback extends ResultResponseHandler<List<EmployeeInfo>> {
    final SyncOrgTask parent;
    final boolean[] successFlag;

    SyncResultCallback(SyncOrgTask parent, boolean[] successFlag) {
        this.parent = parent;
        this.successFlag = successFlag;
    }

    /**
     * A failure does nothing, so the shared flag keeps its false value.
     */
    @Override
    protected void onFailure(int code, boolean netEnabled, String msg) {

    }

    @Override
    protected void onSuccess(ResponseResult<List<EmployeeInfo>> o, String s) {
        handleResult(o, s);
    }

    /**
     * A successful response with no records still sets the flag, but saves nothing.
     */
    protected void handleResult(ResponseResult<List<EmployeeInfo>> result, String json) {
        if (result.isSuccess()) {
            List<EmployeeInfo> employees = result.getConvertedData();

            if (employees != null && employees.size() > 0) {
                AllOrganizationRepository repo = new AllOrganizationRepository();
                repo.saveOrReplaceAll(employees);
            }
            successFlag[0] = true;
        }
    }
}
