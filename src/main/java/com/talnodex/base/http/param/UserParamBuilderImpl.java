/*
 * Serializes the whole parameter object to JSON with Gson and sends it as the single request
 * parameter userStr.
 */
package com.talnodex.base.http.param;

import com.google.gson.Gson;
import com.talnodex.net.RequestParams;

public class UserParamBuilderImpl<Param> implements UserParamBuilder<Param> {
    private Param userParam;

    @Override
    public UserParamBuilder setParam(Param userParam) {
        this.userParam=userParam;
        return this;
    }

    @Override
    public RequestParams toRequestParams() {
        RequestParams params=new RequestParams();
        // A null parameter is serialized by Gson as the text null.
        String userStr=new Gson().toJson(userParam);
        params.put("userStr",userStr);
        return params;
    }
}
