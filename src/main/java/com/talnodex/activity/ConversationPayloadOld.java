/*
 * Gson target that both response handlers parse into. They save imData only when imResult is 0 and
 * imData is neither null nor empty.
 */
package com.talnodex.activity;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.talnodex.im.model.dao.IMCustomerConversation;
import com.talnodex.util.NoProguard;

import java.util.List;

@Keep
@NoProguard
class ConversationPayloadOld {
    @SerializedName("result")
    int imResult;
    @SerializedName("desc")
    String des;
    @SerializedName("data")
    List<IMCustomerConversation> imData;
}
