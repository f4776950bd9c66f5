/*
 * Sends one follow-up entry for a customer to the server: updateExtend packs title and content
 * into a JSON object, nests it under "extend" beside the customer code, and posts it. The outcome
 * returns through CustomerExtendCallback as message 17 or 19 on this presenter's handler.
 */
package com.talnodex.customernew.customer;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.base.http.RequestBuilder;
import com.talnodex.base.task.AsyncTaskRunner;
import com.talnodex.config.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerExtendPresenter extends AsyncTaskRunner {
    public CustomerExtendPresenter(SafeHandler handler) {
        super(handler);
    }

    public void updateExtend(String customerCode, String title, String content) {
        RequestBuilder sendMap = RequestBuilder.create();
        JSONObject infoMap = new JSONObject();
        try {
            infoMap.put("title", title);
            infoMap.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body takes the shape {"customerCode": code, "extend": {"title": title, "content":
        // content}}.
        sendMap.put("customerCode", customerCode)
                .put("extend", infoMap);
        SOSApplication.getAppDataHelper().post(SOSApplication.getAppContext(), ApiConfig.addCustomerFollowUrl(), sendMap.buildUserStr(), new CustomerExtendCallback(this));
    }
}
