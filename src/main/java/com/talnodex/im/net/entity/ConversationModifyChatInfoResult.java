/*
 * Reply to ConversationModifyChatInfoRequest; data is kept as an untyped Gson JsonElement tree.
 */
package com.talnodex.im.net.entity;

import com.google.gson.JsonElement;

public class ConversationModifyChatInfoResult extends BaseStandardResult<JsonElement> {
}
