/*
 * Handles the server reply for a further range of conversation history for
 * IMCustomerConversationActivityOld. Parsing matches InitialDataResponseHandler, but on success
 * the list reloads from the current list size, so the new rows are read as the next page. A reply
 * that is "[]", has a nonzero result, is empty or fails outright sets loadState to 1 and calls
 * refreshUi.
 */
package com.talnodex.activity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.talnodex.StringResources;
import com.talnodex.net.JsonResponseHandler;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.im.model.dao.IMCustomerConversationDeserializer;
import com.talnodex.log.Logger;
import com.talnodex.waiqin.R;

import org.apache.http.Header;

class RangeDataResponseHandler extends JsonResponseHandler {
    final IMCustomerConversationActivityOld outerActivity;

    RangeDataResponseHandler(IMCustomerConversationActivityOld outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String response) {
        Logger.debug(outerActivity.logTag, response);

        outerActivity.loadState = 1;

        // "[]" skips parsing and goes straight to the no-data path.
        if (!"[]".equals(response)) {
            GsonBuilder builder = new GsonBuilder();
            builder.registerTypeAdapter(IMCustomerConversation.class, new IMCustomerConversationDeserializer());
            Gson gson = builder.create();
            ConversationPayloadOld result = gson.fromJson(response, ConversationPayloadOld.class);
            // Logs desc and data at error level for every parsed reply, before the result is
            // checked.
            Logger.error(outerActivity.logTag, result.des + "---" + result.imData);
            if (result.imResult == 0 && result.imData != null && result.imData.size() != 0) {
                outerActivity.saveConversations(result.imData);

                // saveConversations runs first, and the offset is then the number of rows already
                // shown. For example, 100 shown rows give offset 100.
                outerActivity.loadMessages(outerActivity.conversations.size());
                Logger.info(StringResources.getString(R.string.kehuhuihua), "refresh data range from server success");
                return;
            }
        }

        Logger.info(StringResources.getString(R.string.kehuhuihua), "refresh data range from server success, no data");
        outerActivity.refreshUi();
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        outerActivity.loadState = 1;
        Logger.info(StringResources.getString(R.string.kehuhuihua), "refresh data range from server failed");
        outerActivity.refreshUi();
    }
}
