/*
 * Moves data between a bean whose nested values are kept as JSON text and a bean whose nested
 * values are real JSON structures, using a Gson tree as the middle step. toBeanWithJsonFields
 * flattens each object or array value into a string, and fromBeanWithJsonFields parses chosen
 * string values back into trees, so the two work as a pair on matching classes.
 */
package com.talnodex.plugin.template;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Bean和Json其转换工具类
 */
public class JsonBeanConverter {


    /**
     * <p>
     * 这个方法将把一个Object转换成json，把json里面结构类型的字段使用String来存储。
     * 最后用Gson自动反序列化成需要的Bean。
     * </p>
     * <p>
     * 例如：
     * 对于这种Object其属性是一个bean或者是一个List或者是一个Map需要先将其序列化成Json，将它存成一个String。
     * 对应的Bean需要先构造一个这种属性是String的类中。
     * </p>
     *
     * @return 不是json对象时返回null。
     */
    public static <T> T toBeanWithJsonFields(Object bean, Class<T> clazz) {
        final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        final JsonElement jsonEle = gson.toJsonTree(bean);
        if (jsonEle != null && jsonEle.isJsonObject()) {
            final JsonObject jsonObj = jsonEle.getAsJsonObject();
            // 把所有Object类型的对象都序列化成对应的string
            final List<String> needStringKeys = new ArrayList<String>();
            // Keys are collected first and replaced in a second loop, so the entry set is not
            // changed while it is being iterated.
            for (Map.Entry<String, JsonElement> entry : jsonObj.entrySet()) {
                final JsonElement jsonVal = entry.getValue();
                if (jsonVal.isJsonArray() || jsonVal.isJsonObject()) {
                    needStringKeys.add(entry.getKey());
                }
            }

            for (String key : needStringKeys) {
                // For example, {"a":1,"b":{"c":2}} becomes {"a":1,"b":"{\"c\":2}"}, while plain
                // numbers and strings are kept as they are.
                jsonObj.add(key, new JsonPrimitive(gson.toJson(jsonObj.get(key))));
            }
            return gson.fromJson(jsonObj, clazz);
        }
        return null;

    }

    /**
     * 与toBeanWithJsonFields方法对应，这个method是将bean转换成json。
     * 然后将原先属性是bean、list、map等非简单成员的json文本解析成原先的json结构。
     */
    public static <T> T fromBeanWithJsonFields(Object bean, Class<T> clazz) {
        final Class<? extends Object> destcls = clazz;
        final Field[] fields = destcls.getDeclaredFields();
        final List<String> needParseFieldName = new ArrayList<>();
        final List<Class<?>> simpleTypes = new ArrayList<Class<?>>();
        simpleTypes.add(String.class);
        simpleTypes.add(Long.class);
        simpleTypes.add(Integer.class);
        simpleTypes.add(Short.class);
        simpleTypes.add(Boolean.class);
        simpleTypes.add(Double.class);
        simpleTypes.add(Float.class);
        simpleTypes.add(Number.class);
        for (Field child : fields) {
            child.setAccessible(true);
            // Any declared type not in this boxed list, including primitives such as int, is
            // marked for parsing. Inherited fields are never considered, because getDeclaredFields
            // skips them.
            if (!simpleTypes.contains(child.getType())) {
                needParseFieldName.add(child.getName());
            }
        }
        final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        JsonElement json = gson.toJsonTree(bean);
        if (json != null && json.isJsonObject()) {
            final JsonObject jsonObj = json.getAsJsonObject();
            final List<String> _tmp = new ArrayList<String>();
            for (Map.Entry<String, JsonElement> entry : jsonObj.entrySet()) {
                if (needParseFieldName.contains(entry.getKey())) {
                    _tmp.add(entry.getKey());
                }
            }
            for (String key : _tmp) {
                // Gson leaves null fields out of the tree, so only present values reach here. A
                // value that is already an object or array rather than text would make getAsString
                // throw.
                final String obstr = jsonObj.get(key).getAsString();
                final JsonElement childJson = gson.fromJson(obstr, new JsonElementTypeToken().getType());
                jsonObj.add(key, childJson);
            }
            return gson.fromJson(jsonObj, clazz);
        }

        return null;
    }

}
