/*
 * Sends the enterprise app list request and routes the reply to an EntAppListCallback.
 * requestEntApps sets the activity, callback and URL, adds optional filter parameters, then sends.
 * When the reply arrives, onResponse receives a target that it treats as that callback. It parses
 * the payload with Gson on a "0" result and signals onDisabled on "1".
 */
package com.talnodex.net.settings.entapps.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.talnodex.config.ApiUrls;
import com.talnodex.net.NetRequestBuilder;
import com.talnodex.net.NetRequestTarget;
import com.talnodex.net.NetResponseHandler;
import com.talnodex.net.settings.entapps.model.EntAppListResult;
import com.talnodex.util.ListUtils;
import com.loopj.android.http.RequestHandle;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetEntAppListNetRequest extends NetRequestBuilder{

    public static void requestEntApps(Activity activity, @ListType int type, int self, EntAppListCallback callback) {
        NetRequestBuilder builder = new GetEntAppListNetRequest().setActivity(activity).setCallback(callback).setUrl(ApiUrls.getEntAppListUrl());
        // Only type 0 or 1 adds entAppEnabled; the switch has no default, so any other value sends
        // the request without that parameter.
        switch (type) {
            case 0: builder.addParam("entAppEnabled","0");
                break;
            case 1: builder.addParam("entAppEnabled", "1");
                break;
        }
        // Same rule for self: 1 or 0 adds the parameter, and any other value leaves it out.
        switch (self) {
            case 1: builder.addParam("self","1");
                break;
            case 0: builder.addParam("self","0");
                break;
        }

        builder.send();
    }

    @Override
    protected void onResponse(NetRequestTarget target, String result, JsonElement resultElement, String hint, String statusCode) {
        // The cast assumes the request target is an EntAppListCallback.
        EntAppListCallback callback = (EntAppListCallback) target;
        if (callback != null) {
            if ("0".equals(result)) {
                EntAppListResult entAppList = null;
                try {
                    entAppList = new Gson().fromJson(resultElement, EntAppListResult.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If Gson threw, entAppList stays null, and the callback gets no call at all for
                // this reply.
                if (entAppList != null) {
                    List<EntAppListResult.EntApp> apps = entAppList.getEntApps();
                    // A null or empty app list is delivered to onAppsLoaded as an empty list, so
                    // callers get a signal for "no apps".
                    if (!ListUtils.isEmpty(apps)) {
                        callback.onAppsLoaded(apps);
                    } else {
                        callback.onAppsLoaded(new ArrayList<EntAppListResult.EntApp>());
                    }
                }
            } else if ("1".equals(result)) {
                // Result "1" maps to onDisabled, and a result other than "0" or "1" reaches
                // neither callback method.
                callback.onDisabled();
            }
        }

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ListType{}

    public static abstract class EntAppListCallback extends NetResponseHandler {
        public abstract void onAppsLoaded(List<EntAppListResult.EntApp> apps);
        public abstract void onDisabled();

        /**
         * Both inherited handlers are left empty, so a subclass only has to implement the two
         * abstract methods, and onError passes nothing on to them.
         */
        @Override
        public void onError(String error) {

        }

        @Override
        public void onSuccess(String content, JSONObject result, RequestHandle requestHandle, boolean dummy) {

        }
    }

}
