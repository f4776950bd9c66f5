/*
 * greenDAO property converter that serialises a list of EmployeeInfo2 to a JSON array string and
 * deserialises it using a TypeToken for that list type.
 */
package com.talnodex.db.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talnodex.db.entity.EmployeeInfo2;

import de.greenrobot.dao.converter.PropertyConverter;

import java.util.List;

public class GsonEntityListConverter implements PropertyConverter {

    private Gson gson = new Gson();

    @Override
    public Object convertToDatabaseValue(Object entityProperty) {
        List<EmployeeInfo2> employeeList = (List<EmployeeInfo2>) entityProperty;
        return toJsonString(employeeList);
    }

    @Override
    public Object convertToEntityProperty(Object databaseValue) {
        String json = (String) databaseValue;
        return parseEntityList(json);
    }

    /**
     * 将json字符解析为对象列表
     */
    public List<EmployeeInfo2> parseEntityList(String json){
        // Without the token's type Gson would produce maps instead of EmployeeInfo2 objects; the
        // token supplies List<EmployeeInfo2> for each element.
        TypeToken t = new EntityListTypeToken(this);
        return gson.fromJson(json, t.getType());
    }

    /**
     * 将数据对象转换为json字符
     */
    public String toJsonString(List<EmployeeInfo2> employeeList) {
        return gson.toJson(employeeList);
    }


}
