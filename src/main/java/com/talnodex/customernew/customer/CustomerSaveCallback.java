/*
 * Handles the reply to a customer save for one customer code. On success it writes the returned
 * detail into the local customer store and the follow-up employees, then posts 601 through
 * postDetailMessage. An unsuccessful response or a request failure posts 600 and stores nothing.
 */
package com.talnodex.customernew.customer;

import android.content.ContentValues;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.base.http.callback.ResponseResult;
import com.talnodex.base.http.callback.ResultResponseHandler;
import com.talnodex.customernew.entity.CustomerDetail;

class CustomerSaveCallback extends ResultResponseHandler<CustomerDetail> {
    final CustomerDetailPresenter presenter;
    private String customerCode;

    public CustomerSaveCallback(CustomerDetailPresenter presenter, String customerCode) {
        this.presenter = presenter;
        this.customerCode = customerCode;
    }

    @Override
    protected void onSuccess(ResponseResult<CustomerDetail> o, String s) {
        this.handleResult(o, s);
    }

    protected void handleResult(ResponseResult<CustomerDetail> response, String errorMsg) {
        // The row is written before 601 is posted, so any handler of 601 runs after the local data
        // has been updated.
        if (response.isSuccess()) {
            CustomerDetail d = response.getConvertedData();
            saveCustomer(d, this.customerCode);
            presenter.postDetailMessage(this.customerCode, 601);
        } else {
            presenter.postDetailMessage(this.customerCode, 600);
        }

    }

    @Override
    protected void onFailure(int errorType, boolean hasServer, String message) {
        presenter.postDetailMessage(this.customerCode, 600);
    }

    /**
     * Maps the detail fields onto column names for the list loader, storing the contacts and
     * history logs as Gson JSON strings.
     */
    private void saveCustomer(CustomerDetail customer, String customerCode) {
        ContentValues cv = new ContentValues();
        cv.put("id", customer.getId());
        cv.put("code", customer.getCode());
        cv.put("name", customer.getName());
        cv.put("name_py", customer.getNamePy());
        cv.put("customer_code", customer.getCustomerCode());
        cv.put("cust_level_code", customer.getCustLevelCode());
        // The coordinate is stored only when both parts are non-empty, as "longitude,latitude",
        // for example "116.4,39.9"; otherwise the coordinate column is left out of the values.
        if (!TextUtils.isEmpty(customer.getLocLongitude()) && !TextUtils.isEmpty(customer.getLocLatitude())) {
            cv.put("coordinate", customer.getLocLongitude() + "," + customer.getLocLatitude());
        }
        cv.put("loc_desc", customer.getLocDesc());
        cv.put("createon", customer.getCreateon());
        cv.put("is_label", customer.getIsMark());
        cv.put("creatorName", customer.getCreatorName());
        cv.put("area_city_code", customer.getAreaCityCode());
        cv.put("provice", customer.getProvince());
        cv.put("city", customer.getCity());
        cv.put("country", customer.getCountry());
        cv.put("address", customer.getAddress());
        cv.put("info", customer.getConfigurationJSON());
        cv.put("contact_json_content", new Gson().toJson(customer.getContactList()));
        cv.put("history_records", new Gson().toJson(customer.getHistoryLogs()));
        // Whether a row exists is checked with the returned detail's code, but the update is
        // addressed by the customerCode this callback was built with.
        if (CustomerDetailPresenter.hasCustomer(customer.getCode())) {
            presenter.listLoader.updateCustomer(cv, customerCode);
        } else {
            presenter.listLoader.insertCustomer(cv);
        }
        // Follow-up employees are saved whether the row was inserted or updated.
        presenter.refManager.saveCustomerEmployees(customer.getFollowUp(), customerCode);
    }
}
