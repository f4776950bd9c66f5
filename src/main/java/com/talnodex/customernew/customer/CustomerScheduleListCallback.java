/*
 * Passes the result of a customer schedule list request to the detail presenter's handler. A
 * successful response posts 605 with the converted schedule list as obj; an unsuccessful response
 * or a failed request posts 606 with no payload.
 */
package com.talnodex.customernew.customer;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.customernew.entity.CustomerSchedule;

import java.util.List;

class CustomerScheduleListCallback extends ResultResponseHandler<List<CustomerSchedule>> {
    final  CustomerDetailPresenter presenter;

    CustomerScheduleListCallback(CustomerDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onSuccess(ResponseResult<List<CustomerSchedule>> o, String s) {
        this.handleResult(o, s);
    }

    protected void handleResult(ResponseResult<List<CustomerSchedule>> response, String errorMsg) {
        if (response.isSuccess()) {
            // getConvertedData is read only on success, and the list goes unchanged to the message
            // receiver.
            presenter.mHandler.obtainMessage(605, response.getConvertedData()).sendToTarget();
        } else {
            presenter.mHandler.obtainMessage(606).sendToTarget();
        }
    }

    @Override
    protected void onFailure(int errorType, boolean hasServer, String message) {
        presenter.mHandler.obtainMessage(606).sendToTarget();
    }
}
