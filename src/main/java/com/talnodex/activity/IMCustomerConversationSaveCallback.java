/*
 * Handles the server reply after a conversation entry is uploaded. When the JSON "result" field is
 * "0", the "code" from the nested data object becomes the entry's id. The local record is then
 * deleted, given that id, saved again, and true is returned. Any other result returns false. A
 * JSON parse error is logged and also returns false.
 */
package com.talnodex.activity;

import android.content.Context;
import android.util.Log;

import com.talnodex.entity.RequestInfo;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.log.Logger;
import com.talnodex.upload.response.NormalResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class IMCustomerConversationSaveCallback extends NormalResponseHandler {
    final IMCustomerConversationActivity activity;
    final IMCustomerConversation conversation;

    IMCustomerConversationSaveCallback(IMCustomerConversationActivity activity, Context context,
                                       RequestInfo requestInfo, IMCustomerConversation conversation) {
        super(context, requestInfo);
        this.activity = activity;
        this.conversation = conversation;
    }

    @Override
    public boolean handleSuccess(int statusCode, Header[] headers, String responseBody, RequestInfo requestInfo) {
        try {
            JSONObject response = new JSONObject(responseBody);
            if ("0".equals(response.optString("result"))) {
                JSONObject data = new JSONObject(response.optString("data"));
                String id = data.optString("code");
                // Running delete, setId and save in this order replaces the stored record under
                // the new id, and does not edit the old one in place.
                conversation.delete();
                conversation.setId(id);
                conversation.save();
                return true;
            }
        } catch (JSONException e) {
            Logger.error(activity.title, Log.getStackTraceString(e));
        }
        return false;
    }
}
