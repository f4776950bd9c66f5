/*
 * Passes the result of a request for a list of CustomerHistoryLog entries to the detail
 * presenter's handler. Success posts 607 with the converted list as obj; an unsuccessful response
 * or a failed request posts 608 with no payload.
 */
package com.talnodex.customernew.customer;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.customernew.entity.CustomerHistoryLog;

import java.util.List;

class CustomerTagCallback extends ResultResponseHandler<List<CustomerHistoryLog>> {
    final  CustomerDetailPresenter presenter;

    CustomerTagCallback(CustomerDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(ResponseResult<List<CustomerHistoryLog>> o, String s) {
        this.handleResult(o, s);
    }

    protected void handleResult(ResponseResult<List<CustomerHistoryLog>> response, String errorMsg) {
        if (response.isSuccess()) {
            // Only this branch sends a payload, so a handler of 608 gets nothing in obj.
            presenter.mHandler.obtainMessage(607, response.getConvertedData()).sendToTarget();
        } else {
            presenter.mHandler.obtainMessage(608).sendToTarget();
        }

    }

    @Override
    protected void onFailure(int errorType, boolean hasServer, String message) {
        presenter.mHandler.obtainMessage(608).sendToTarget();
    }
}
