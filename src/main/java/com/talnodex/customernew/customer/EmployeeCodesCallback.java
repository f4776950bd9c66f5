/*
 * Handles the server reply that lists the customer codes bound to one employee. On success it
 * records each employee–customer link through the loader's relation manager. On success or failure
 * it then posts that employee's customer page to the UI as message 106.
 */
package com.talnodex.customernew.customer;

import com.google.gson.JsonArray;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;

class EmployeeCodesCallback extends ResultResponseHandler<JsonArray> {

    final CustomerListLoader presenter;
    final String employeeCode;

    EmployeeCodesCallback(CustomerListLoader presenter, String employeeCode) {
        this.presenter = presenter;
        this.employeeCode = employeeCode;
    }

    @Override
    protected void onSuccess(ResponseResult<JsonArray> content, String message) {
        ResponseResult response=(ResponseResult) content;
        saveCustomerCodes(response  ,message);
    }

    protected void saveCustomerCodes(ResponseResult<JsonArray> response, String message) {
        // When the response reports no success nothing is stored, but the list is still posted
        // from the data already held locally.
        if (response.isSuccess()) {
            // Each code is taken with getAsString() on the JSON element, so a JSON string is
            // stored without its quotes.
            for (int i = 0; i < response.getConvertedData().size(); i++) {
                String customerCode = response.getConvertedData().get(i).getAsString();
                presenter.refEmplManager.addCustomerEmployeeRef(employeeCode, customerCode);
            }
        }
        presenter.postEmployeeCustomers(employeeCode, 106);
    }

    @Override
    protected void onFailure(int errorType, boolean hasError, String message) {
        presenter.postEmployeeCustomers(employeeCode, 106);
    }
}
