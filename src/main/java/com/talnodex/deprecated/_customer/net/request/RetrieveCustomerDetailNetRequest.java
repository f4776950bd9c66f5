/*
 * Parses a customer-detail response body from JSON into a CustomerDetailResponse with Gson, and
 * its constructor pulls url from the application's object graph.
 */
package com.talnodex.deprecated._customer.net.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnodex.application.SOSApplication;
import com.talnodex.base.http.request.DefaultNetRequest;
import com.talnodex.deprecated._customer.net.entity.CustomerDetailResponse;

import javax.inject.Inject;

/**
 * 获取客户信息
 */
public class RetrieveCustomerDetailNetRequest extends DefaultNetRequest {
    @Inject
    String url;

    @Override
    public Object parseResponse(String response) {
        return parseCustomerDetail(response);
    }

    public RetrieveCustomerDetailNetRequest() {
        // Injection runs in the constructor, so url is set even on instances made with plain new
        // outside the graph.
        SOSApplication.getInstance().inject(this);
    }

    public CustomerDetailResponse parseCustomerDetail(String response) {
        try {
            if (!TextUtils.isEmpty(response)) {
                Gson gson = new Gson();
                return gson.fromJson(response, CustomerDetailResponse.class);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // Null comes back for a null or empty body and for any parse exception, so callers must
        // check the result.
        return null;
    }
}
