/*
 * Holds a request's status code, result, tag and cancel flag. Success means the code is exactly
 * 200, so the default 0 counts as failure.
 */
package com.talnodex.base.http;

import com.talnodex.base.http.callback.ResponseResult;

/**
 * 请求返回的statuscode和数据结果
 */
public class HttpResponse2<T> {
    /**
     * 执行结果的状态码, 与httpStatus对应, 200表示成功
     */
    public int code = 0;
    /**
     * 执行的具体结果
     */
    public ResponseResult<T> callback;
    /**请求标签*/
    public String tag;
    /** 是否取消了请求 */
    public boolean cancelled = false;
    /**
     * 判断请求是否成功
     */
    public boolean isSuccess() {
        return 200 == code;
    }

}
