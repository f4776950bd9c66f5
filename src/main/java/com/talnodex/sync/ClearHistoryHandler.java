/*
 * Receives the server-time response started by AutoSyncService. A non-empty body is handed to
 * clearHistoryData as the timestamp, and a notice notification is shown afterwards; an empty body
 * or a failure does nothing.
 */
package com.talnodex.sync;

import com.talnodex.net.JsonResponseHandler;
import com.talnodex.userdefined.pushreceiver.NotificationHelper;

import org.apache.http.Header;

class ClearHistoryHandler extends JsonResponseHandler   {
    final AutoSyncService service;

    ClearHistoryHandler(AutoSyncService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseBody) {
        if (!"".equals(responseBody)) {
            service.clearHistoryData(responseBody);
            NotificationHelper.showNoticeNotification(service.getApplicationContext(), false);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseBody, Throwable error) {
    }
}
