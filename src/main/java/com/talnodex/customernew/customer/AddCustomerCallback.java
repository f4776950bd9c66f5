/*
 * Handles the server's reply to an add-customer request. On success it stores the returned
 * customer locally through the owning CustomerService and posts message 29 with the customer code
 * to that service's handler. A rejected reply posts 49 or 39 with the server's description, and a
 * transport failure posts a bare 39.
 */
package com.talnodex.customernew.customer;

import com.google.gson.JsonElement;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

/**
 * 新增客户
 */
class AddCustomerCallback extends ResultResponseHandler<JsonElement> {


    @Override
    protected void onSuccess(ResponseResult<JsonElement> response, String result) {
        handleAddResult(response, result);
    }

    protected void handleAddResult(ResponseResult<JsonElement> content, String result) {
        if (content.isSuccess()) {
            // saveCustomerFromJson logs and swallows its own exceptions. It returns "" if it fails
            // before reading the code, so message 29 can then carry an empty code.
            String customerCode =
                    service.saveCustomerFromJson(content.getConvertedData().getAsJsonObject());

            service.mHandler.obtainMessage(29, customerCode).sendToTarget();

        } else {
            // Only the exact result string "-10" takes the 49 route; any other rejection falls
            // through to 39.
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
        // Unlike the rejected-reply branch, no description is attached here, so message 39 arrives
        // with a null object.
        service.mHandler.obtainMessage(39).sendToTarget();
    }

    /**
     * This is the owning service; every reply path sends through its mHandler.
     */
    CustomerService service;

    AddCustomerCallback(CustomerService service) {
        super();
        this.service = service;
    }

}
