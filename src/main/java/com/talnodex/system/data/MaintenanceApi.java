package com.talnodex.system.data;

import android.content.Context;

import com.talnodex.application.SOSApplication;
import com.talnodex.config.ApiConfig;
import com.talnodex.lib.http.handler.JsonResponseHandler;

/**
 * Asks the app's server whether it is under maintenance. The code names no path for it, so the
 * server's base url is fetched; a server under maintenance answers with HTTP 599 and the notice
 * as JSON, which reaches the handler's failure.
 */
public class MaintenanceApi {

    public void request(Context context, JsonResponseHandler<?> handler) {
        SOSApplication.getAppDataHelper().get(context, ApiConfig.getBaseUrl(), null, handler);
    }
}
