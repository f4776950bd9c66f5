/*
 * Receives a background task's result on the handler's thread.
 */
package com.talnodex.base.task;

public interface ResultCallback<T> {
    public void onResult(T result);
}
