/*
 * Default handler for queued uploads: it decides whether a reply counts as delivered, letting the
 * base class delete the stored request, and routes schedule-execution replies to the visit
 * schedule manager. A non-empty body counts as delivered unless it is JSON whose result is -990 or
 * -99; those codes or an empty body leave the request stored and flagged offline.
 */
package com.talnodex.upload.response;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talnodex.entity.RequestInfo;
import com.talnodex.log.Logger;
import com.talnodex.upload.AbstractOfflineResponseHandler;
import com.talnodex.visit.schedule2.VisitScheduleManager;
import com.talnodex.waiqin.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalResponseHandler extends AbstractOfflineResponseHandler {
    private Context context2;

    public NormalResponseHandler(Context context, RequestInfo request) {
        super(context, request);
        context2 = context;
    }

    @Override
    public boolean handleSuccess(int statusCode, Header[] headers,
                                 String response, RequestInfo request) {
        boolean isSuccess = false;
        JSONObject resultJson;
        try {
            // An empty or null body skips parsing and leaves isSuccess false.
            if (!TextUtils.isEmpty(response)) {
                resultJson = new JSONObject(response);
                if (resultJson.has("result")) {
                    int operStaus = resultJson.getInt("result");
                    // Example: {"result":-99} returns false here, keeping the request stored;
                    // {"result":0} or a body without result falls through as success.
                    if (operStaus == -990 || operStaus == -99) {// 网络不通畅
                        handleOperatorStatus(request, null, context2.getString(R.string.network_exception));
                        return isSuccess;
                    }
                }
                handleOperatorStatus(request, resultJson, "");
                // Dispatch runs before isSuccess is set, so schedule data is handed on before the
                // stored request is deleted.
                dispatchFunction(request, resultJson);
                isSuccess = true;
            }
        } catch (JSONException e) {
            Logger.debug("NormalResponseHandler", response + ", " + Log.getStackTraceString(e));
            // 返回的不是json的，认为无法正常请求，按照成功处理
            isSuccess = true;
        }
        return isSuccess;
    }

    private void dispatchFunction(RequestInfo request, JSONObject responseJson) {
        if (request == null) {
            return;
        }
        String function = request.getFunction();
        if (TextUtils.isEmpty(function)) {
            return;
        }
        // Only schedule_offline_execute has follow-up work; any other function is left alone.
        switch (function) {
            case "schedule_offline_execute":
                Logger.debug("NormalResponseHandler", "schedule execute response=" + responseJson);
                // optString turns a numeric 0 into "0", so both 0 and "0" match.
                if ("0".equals(responseJson.optString("result"))) {
                    JSONObject data = responseJson.optJSONObject("data");
                    if (data != null) {
                        VisitScheduleManager.getInstance().afterUploadSuccess(data);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void handleFailure(int statusCode, Header[] headers,
                              String response, RequestInfo request, Throwable t) {
        doNothing(request, response);
        // Runs after the base class has flagged the request offline.
        handleOperatorStatus(request, null, context2.getString(R.string.network_ungelivable));
    }

    /**
     * Never throws: JSON errors and any other exception are caught and logged at info level.
     */
    private void handleOperatorStatus(RequestInfo request, JSONObject json, String errorText) {
        try {
            // the result code is read, but no message is shown
            try {
                if (json != null && json.has("result")) {
                    json.getInt("result");
                }
            } catch (JSONException e) {
                Logger.info("NormalResponseHandler", "[NormalRespnse] handleOperatorStatus json exception : " + Log.getStackTraceString(e));
            }
        } catch (Exception e) {
            Logger.info("NormalResponseHandler", "[NormalRespnse] handleOperatorStatus exception : " + e.toString());
        }

    }

    private void doNothing(RequestInfo request, String response) {
    }

}
