/*
 * Contract for turning a request parameter object into an HTTP request body; setParam returns the
 * builder for chaining.
 */
package com.talnodex.base.http.entity;

import org.apache.http.HttpEntity;

public interface EntityBuilder<Param> {
    EntityBuilder<Param> setParam(Param param);
    HttpEntity toHttpEntity();
}
