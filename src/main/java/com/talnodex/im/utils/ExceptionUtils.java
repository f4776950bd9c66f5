/*
 * Small helpers that throw IllegalArgumentException for a missing parameter or print an
 * exception's stack trace.
 */
package com.talnodex.im.utils;

/**
 * 异常工具类
 */
public class ExceptionUtils {

    /**参数未找到时抛出异常
     */
    public static void failNotFound(Object parameter) {
        throw new IllegalArgumentException("parameter not found: " + parameter);
    }

    /**打印异常
     */
    public static void printError(Exception e) {
        e.printStackTrace();
    }

}
