/*
 * greenDAO property converter that stores an arbitrary JsonElement column as its JSON text and
 * parses the text back into a JsonElement tree.
 */
package com.talnodex.db.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import de.greenrobot.dao.converter.PropertyConverter;

public class GsonJsonElementConverter implements PropertyConverter {

    private Gson gson = new Gson();

    @Override
    public Object convertToDatabaseValue(Object entityProperty) {
        JsonElement elementList = (JsonElement) entityProperty;
        return toJsonString(elementList);
    }

    @Override
    public Object convertToEntityProperty(Object databaseValue) {
        String json = (String) databaseValue;
        return parseJson(json);
    }

    /**
     * 将json字符解析为JsonElement
     */
    public JsonElement parseJson(String json){
        return gson.fromJson(json, JsonElement.class);
    }

    /**
     * 将数据对象转换为json字符
     */
    public String toJsonString(JsonElement elementList) {
        // Uses the element's own toString, which yields its compact JSON text, rather than the
        // Gson instance.
        return elementList.toString();
    }


}
