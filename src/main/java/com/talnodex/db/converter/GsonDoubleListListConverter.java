/*
 * greenDAO property converter that writes a two-level List<Double> column as nested JSON arrays
 * and reads it back with a TypeToken for the full nested type.
 */
package com.talnodex.db.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.dao.converter.PropertyConverter;

import java.util.List;

public class GsonDoubleListListConverter implements PropertyConverter {

    private Gson gson = new Gson();

    @Override
    public Object convertToDatabaseValue(Object entityProperty) {
        List<List<Double>> FriendList = (List<List<Double>>) entityProperty;
        return toJsonString(FriendList);
    }

    @Override
    public Object convertToEntityProperty(Object databaseValue) {
        String json = (String) databaseValue;
        return parseDoubleListList(json);
    }

    /**
     * 将json字符解析为二维Double列表
     */
    public List<List<Double>> parseDoubleListList(String json){
        // The nested type lets Gson build inner lists of Double, e.g. [[1,2],[3]] gives two lists
        // holding 1.0, 2.0 and 3.0.
        TypeToken t = new DoubleListListTypeToken(this);
        return gson.fromJson(json, t.getType());
    }

    /**
     * 将数据对象转换为json字符
     */
    public String toJsonString(List<List<Double>> FriendList) {
        return gson.toJson(FriendList);
    }


}
