/*
 * Handles the server reply to the first conversation fetch of IMCustomerConversationActivityOld.
 * Both success and failure set loadState to 1. A reply with conversations is saved, and the list
 * then reloads from offset 0 through loadMessages. A reply that is "[]", has a nonzero result,
 * carries no data or fails outright ends in refreshUi instead.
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

class InitialDataResponseHandler extends JsonResponseHandler {

    final IMCustomerConversationActivityOld outerActivity;

    InitialDataResponseHandler(IMCustomerConversationActivityOld outerActivity) {
        this.outerActivity = outerActivity;
    }

    @Override
    public void onSuccess(int arg0, Header[] arg1, String content) {
        Logger.debug(outerActivity.logTag + "init:", content);
        outerActivity.loadState = 1;
        // A bare "[]" body counts as no data and is not parsed.
        if (!"[]".equals(content)) {
            GsonBuilder builder = new GsonBuilder();
            // The registered adapter makes IMCustomerConversationDeserializer build each
            // conversation in the data list.
            builder.registerTypeAdapter(IMCustomerConversation.class, new IMCustomerConversationDeserializer());
            Gson gson = builder.create();
            ConversationPayloadOld result = gson.fromJson(content, ConversationPayloadOld.class);
            // All three checks must pass. A result of 0 with a null or empty data list falls
            // through to the no-data path below.
            if (result.imResult == 0 && result.imData != null && result.imData.size() != 0) {
                outerActivity.saveConversations(result.imData);

                outerActivity.loadMessages(0);
                Logger.info(StringResources.getString(R.string.kehuhuihua), "refresh data from server success");
                return;
            }
        }

        Logger.info(StringResources.getString(R.string.kehuhuihua), "refresh data from server success, no data");
        outerActivity.refreshUi();
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        outerActivity.loadState = 1;
        Logger.info(outerActivity.logTag, "refresh data from server failed");
        outerActivity.refreshUi();
    }
}
