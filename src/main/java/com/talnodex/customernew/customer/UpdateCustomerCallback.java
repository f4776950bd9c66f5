/*
 * Handles the server's reply to an edit-customer request. On success it writes the customer JSON
 * locally through CustomerService.saveCustomerFromJson and posts message 35 with no payload,
 * unlike the add flow's 29, which carries the code. A rejected reply posts 49 for result "-10" and
 * 39 otherwise, both with the server's description. A transport failure posts 39 with a null
 * object.
 */
package com.talnodex.customernew.customer;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

/**
 * 修改客户
 */
class UpdateCustomerCallback extends ResultResponseHandler<JsonElement> {


    @Override
    protected void onSuccess(ResponseResult<JsonElement> response, String result) {
        handleUpdateResult(response, result);
    }

    protected void handleUpdateResult(ResponseResult<JsonElement> content, String result) {
        if (content.isSuccess()) {
            service.saveCustomerFromJson(content.getConvertedData().getAsJsonObject());
            service.mHandler.obtainMessage(35).sendToTarget();
        } else {
            if (content.getResult().equals("-10")) {
                service.mHandler.obtainMessage(49,
                        content.getDesc()).sendToTarget();
            } else {
                service.mHandler.obtainMessage(39,
                        content.getDesc()).sendToTarget();
            }

        }
    }

    @Override
    protected void onFailure(int errorCode, boolean isTokenExpired, String errorMsg) {
        service.mHandler.obtainMessage(39).sendToTarget();
    }

    /**
     * This is the owning service; every reply path sends through its mHandler.
     */
    CustomerService service;


    UpdateCustomerCallback(CustomerService service) {
        super();
        this.service = service;
    }

}
