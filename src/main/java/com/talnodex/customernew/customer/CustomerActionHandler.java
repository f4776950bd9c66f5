/*
 * Receives the reply to a customer action, such as the recover request, and posts a bare message
 * on the presenter's handler. It sends 701 when the result reports success, and 702 when it does
 * not or when the request fails outright. No payload is attached, so listeners learn only the
 * outcome.
 */
package com.talnodex.customernew.customer;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

/**
 * 客户动作Handler
 */
class CustomerActionHandler extends ResultResponseHandler<JsonElement> {

    final CustomerDetailPresenter presenter;

    CustomerActionHandler(CustomerDetailPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    protected void onSuccess(ResponseResult<JsonElement> result, String msg) {
        handleResult(result, msg);
    }

    protected void handleResult(ResponseResult<JsonElement> result, String msg) {
        if (result.isSuccess()) {
            presenter.mHandler.obtainMessage(701).sendToTarget();
        } else {
            presenter.mHandler.obtainMessage(702).sendToTarget();
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean flag, String msg) {
        presenter.mHandler.obtainMessage(702).sendToTarget();
    }

}
