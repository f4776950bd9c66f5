/*
 * Handles the reply to a customer status change. On success it deletes that customer's local data
 * first and then posts 671. An unsuccessful response or a failed request posts 672 and leaves
 * local data untouched.
 */
package com.talnodex.customernew.customer;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class SetStatusCallback extends ResultResponseHandler<JsonElement> {
    final  CustomerDetailPresenter presenter;
    final String customerCode;

    SetStatusCallback(CustomerDetailPresenter presenter, String customerCode) {
        this.presenter = presenter;
        this.customerCode = customerCode;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> o, String s) {
        this.handleResult(o, s);
    }

    protected void handleResult(ResponseResult<JsonElement> response, String errorMsg) {
        if (response.isSuccess()) {
            // The deletion runs before 671 is posted, so by the time 671 is handled the customer's
            // local data has already been removed.
            presenter.deleteCustomerData(this.customerCode);
            presenter.mHandler.obtainMessage(671).sendToTarget();
        } else {
            presenter.mHandler.obtainMessage(672).sendToTarget();
        }
    }

    @Override protected void onFailure(int errorType, boolean hasServer, String message) {
        presenter.mHandler.obtainMessage(672).sendToTarget();
    }
}
