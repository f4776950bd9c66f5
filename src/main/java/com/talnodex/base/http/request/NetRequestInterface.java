/*
 * Contract for a chainable network request. The setters for type, url and parameter return the
 * request. execute starts it and returns its task, and cancel stops it. parseEntity turns the raw
 * reply text into Entity.
 */
package com.talnodex.base.http.request;

import com.talnodex.net.RequestTask;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 网络请求方法接口，包括设置参数类型和返回类型，设置请求模式，设置请求url,设置请求参数类和执行方法
 * 包括获取网络请求类型注解
 */

public interface NetRequestInterface<Param,Entity> {

    /**
     * Retained only in source, this annotation marks int request-type arguments; no value is
     * checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface RequestType{}

    NetRequestInterface<Param, Entity> setRequestType(@RequestType int type);

    NetRequestInterface<Param, Entity> setUrl(String url);
    NetRequestInterface<Param, Entity> setParam(Param param);
    Entity parseEntity(String response);
    RequestTask execute();
    void cancel();
}
