package com.talnodex.db.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.dao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores a customer's follow-up list as JSON text in one column (CUSTOMER_FOLLOW.FOLLOWUP_LIST).
 * The items are kept as Gson reads them without a type of their own (maps of their fields).
 */
public class FollowupListConverter implements PropertyConverter<List, String> {

    private Gson gson = new Gson();

    @Override
    public List convertToEntityProperty(String databaseValue) {
        return gson.fromJson(databaseValue, new TypeToken<List<Object>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List entityProperty) {
        return gson.toJson(entityProperty);
    }
}
