/*
 * Receives the add-contact server reply and reports it on the presenter's handler. A successful
 * result posts message 609 carrying the converted contact list. An unsuccessful result, or a
 * request that fails outright, posts 670 with no payload. onSuccess only forwards to handleResult,
 * so the success flag inside the result decides the message, not the HTTP outcome alone.
 */
package com.talnodex.customernew.customer;

import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.db.entity.Contact;

import java.util.List;

/**
 * 添加联系人Handler
 */
class ContactAddHandler extends ResultResponseHandler<List<Contact>> {

    final CustomerDetailPresenter presenter;

    ContactAddHandler(CustomerDetailPresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    protected void onSuccess(ResponseResult<List<Contact>> result, String msg) {
        handleResult(result, msg);
    }

    protected void handleResult(ResponseResult<List<Contact>> result, String msg) {
        if (result.isSuccess()) {
            presenter.mHandler.obtainMessage(609,
                    result.getConvertedData()).sendToTarget();
        } else {
            presenter.mHandler.obtainMessage(670).sendToTarget();
        }
    }

    @Override
    protected void onFailure(int statusCode, boolean flag, String msg) {
        presenter.mHandler.obtainMessage(670).sendToTarget();
    }

}
