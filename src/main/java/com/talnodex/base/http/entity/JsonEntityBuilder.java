package com.talnodex.base.http.entity;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

public class JsonEntityBuilder<Param> implements EntityBuilder<Param> {

    Param param;
    @Override
    public EntityBuilder<Param> setParam(Param param) {
        this.param=param;
        return this;
    }

    @Override
    public HttpEntity toHttpEntity() {
        // A null param makes Gson produce the JSON literal null, so the request body is the text
        // "null".
        String jsonStr=new Gson().toJson(param);
        HttpEntity entity=null;
        try {
            // StringEntity is built with the UTF-8 charset. If construction throws, null is
            // returned as the entity.
            entity=new StringEntity(jsonStr, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return entity;
    }
}
