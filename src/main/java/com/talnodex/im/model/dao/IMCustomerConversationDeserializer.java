/*
 * Builds an IMCustomerConversation by hand from a JSON object, as a Gson JsonDeserializer to be
 * registered with a Gson builder. A type of "-1" marks the record as a memo.
 */
package com.talnodex.im.model.dao;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Type;

public class IMCustomerConversationDeserializer implements JsonDeserializer<IMCustomerConversation> {

    @Override
    public IMCustomerConversation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        JsonObject jsonObject = json.getAsJsonObject();
        IMCustomerConversation operateRecord = new IMCustomerConversation();

        JsonElement contentElement = jsonObject.get("content");
        // An object-valued content is kept as its JSON text and a primitive as its string value.
        // Any other content leaves text null.
        if (contentElement instanceof JsonObject) {
            operateRecord.setText(contentElement.toString());
        } else if (contentElement instanceof JsonPrimitive) {
            operateRecord.setText(((JsonPrimitive) contentElement).getAsString());
        }
        // type, code, uid and createon are read without checks, so a missing key throws a
        // NullPointerException here.
        operateRecord.setType(jsonObject.get("type").getAsString());

        if ("-1".equals(operateRecord.getType())) {
            operateRecord.setIsMemo(true);
        } else {
            operateRecord.setIsMemo(false);
        }
        operateRecord.setId(jsonObject.get("code").getAsString());
        operateRecord.setLoginId(jsonObject.get("uid").getAsString());
        operateRecord.setCreateon(jsonObject.get("createon").getAsLong());
        if (jsonObject.get("filePath") != null && !jsonObject.get("filePath").isJsonNull()) {
            operateRecord.setFiles(jsonObject.get("filePath").getAsString());
        }
        if (jsonObject.get("soundLength") != null) {
            // Stores the element's JSON text, so the number 12 becomes "12", the string "12" keeps
            // its quotes, and JSON null becomes "null".
            operateRecord.setSoundLength("" + jsonObject.get("soundLength"));
        }

        return operateRecord;
    }

}
