/*
 * Reply to DeleteMessageRequest: a success flag, an error text and a list of strings. It declares
 * no getters, only package-private fields.
 */
package com.talnodex.im.net.entity;

import java.util.List;

public class DeleteMessageResult {
    boolean success;
    String errorMsg;
    List<String> data;

    @Override
    public String toString() {
        return "DeleteMessageResult{" +
                "success=" + success +
                ", errorMsg='" + errorMsg + '\'' +
                ", data=" + data +
                '}';
    }
}
