/*
 * Gson mapping for a conversation reply: the result code, the desc text and the data list of
 * conversations.
 */
package com.talnodex.activity;

import com.google.gson.annotations.SerializedName;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.util.NoProguard;

import java.util.List;

@NoProguard
class ConversationPayload {
    @SerializedName("result")
    int imResult;
    @SerializedName("desc")
    String des;
    @SerializedName("data")
    List<IMCustomerConversation> imData;
}
