/*
 * Receives the reply to the batch parent change request and forwards only its outcome, as an empty
 * message, to the handler of the runner that started it.
 */
package com.talnodex.enterprisemanager.department;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class ChangeParentCallback extends ResultResponseHandler<String> {
    final BatchChangeParentDepartment outer;

    ChangeParentCallback(BatchChangeParentDepartment outer) {
        this.outer = outer;
    }

    @Override
    protected void onSuccess(ResponseResult<String> o, String resultStr) {
        handleSuccess(o, resultStr);
    }

    /**
     * The response body is not read, so every successful reply yields the same success code.
     */
    protected void handleSuccess(ResponseResult<String> response, String rawResult) {
        outer.mHandler.sendEmptyMessage(BatchChangeParentDepartment.MSG_BATCH_CAHNGE_PARENT_DEPARTMENT_SUCCESS);

    }

    @Override
    protected void onFailure(int errno, boolean networkFailed, String content) {
        // Every failure, whether a network error or a server errno, maps to the one failure code,
        // and the details are dropped.
        outer.mHandler.sendEmptyMessage(BatchChangeParentDepartment.MSG_BATCH_CAHNGE_PARENT_DEPARTMENT_FAIL);
    }
}
