/*
 * greenDAO property converter that stores a List<Double> column as a JSON array string and parses
 * it back through a TypeToken carrying the element type.
 */
package com.talnodex.db.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.dao.converter.PropertyConverter;

import java.util.List;

public class GsonDoubleListConverter implements PropertyConverter {

    private Gson gson = new Gson();

    @Override
    public Object convertToDatabaseValue(Object entityProperty) {
        List<Double> FriendList = (List<Double>) entityProperty;
        return toJsonString(FriendList);
    }

    @Override
    public Object convertToEntityProperty(Object databaseValue) {
        String json = (String) databaseValue;
        return parseDoubleList(json);
    }

    /**
     * 将json字符解析为Double列表
     */
    public List<Double> parseDoubleList(String json){
        // A fresh token per call; its getType supplies List<Double>, so elements come back as
        // Double, e.g. [1.5,2] gives 1.5 and 2.0.
        TypeToken t = new DoubleListTypeToken(this);
        return gson.fromJson(json, t.getType());
    }

    /**
     * 将数据对象转换为json字符
     */
    public String toJsonString(List<Double> FriendList) {
        return gson.toJson(FriendList);
    }


}
