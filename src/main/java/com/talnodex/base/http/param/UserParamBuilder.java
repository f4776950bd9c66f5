/*
 * Contract for turning a parameter object into RequestParams; setParam returns the builder for
 * chaining.
 */
package com.talnodex.base.http.param;

import com.talnodex.net.RequestParams;

public interface UserParamBuilder<Param> {
    UserParamBuilder setParam(Param userParam);
    RequestParams toRequestParams();
}
