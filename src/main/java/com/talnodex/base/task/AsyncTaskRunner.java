/*
 * Runs a Callable on the cached thread pool and returns its result on the handler's thread, either
 * as a posted callback or as a message whose obj is the result. A null task throws at once, and a
 * failing task sends nothing.
 */
package com.talnodex.base.task;

import com.talnodex.application.SOSApplication;
import com.talnodex.base.ThreadPools;
import com.talnodex.base.handler.SafeHandler;
import com.talnodex.net.AppHttpClient;

import java.util.concurrent.Callable;

/**
 * 异步任务执行类.执行完成后将结果post到UI线程
 */
public class AsyncTaskRunner {

    public SafeHandler mHandler;
    protected AppHttpClient httpClient;

    public AsyncTaskRunner(SafeHandler handler) {
        httpClient = SOSApplication.getAppDataHelper();
        this.mHandler = handler;
    }

    public <T> void executeWithCallback(Callable<T> task, ResultCallback<T> callback) {
        if (task == null) {
            throw new NullPointerException("task can't be null!");
        }
        // Posted runnables also go through SafeHandler's filters, so a gone or invalid UI host
        // skips the callback.
        ThreadPools.getCachedPool().execute(new CallbackTask(this, task, callback));
    }

    public <T> void executeWithMessage(Callable<T> task, int what) {
        if (task == null) {
            throw new NullPointerException("task can't be null!");
        }
        // The message passes the handler's filters before it reaches the UI host.
        ThreadPools.getCachedPool().execute(new MessageTask(this, task, what));
    }
}
