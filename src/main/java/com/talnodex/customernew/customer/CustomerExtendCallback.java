/*
 * Reduces the server's reply to the follow-up post from CustomerExtendPresenter to one of two
 * payload-free handler messages: 17 when the response reports success, 19 when it reports failure.
 */
package com.talnodex.customernew.customer;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class CustomerExtendCallback extends ResultResponseHandler<JsonElement> {
    final CustomerExtendPresenter presenter;

    CustomerExtendCallback(CustomerExtendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonElement> o, String s) {
        this.handleResult(o, s);
    }

    protected void handleResult(ResponseResult<JsonElement> response, String errorMsg) {
        if (response.isSuccess()) {
            presenter.mHandler.obtainMessage(17).sendToTarget();
        } else {
            presenter.mHandler.obtainMessage(19).sendToTarget();
        }
    }

    /**
     * A transport or server error posts the same 19 as an unsuccessful response, so the receiver
     * cannot tell the two cases apart.
     */
    @Override
    protected void onFailure(int errorType, boolean hasServer, String message) {
        presenter.mHandler.obtainMessage(19).sendToTarget();
    }
}
