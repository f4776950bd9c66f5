/*
 * Pool-thread job that calls the task and posts its result, with the callback, to the owner's
 * handler.
 */
package com.talnodex.base.task;

import com.talnodex.log.Logger;

import java.util.concurrent.Callable;

class CallbackTask implements Runnable {
    final ResultCallback callback;
    final Callable callable;
    final AsyncTaskRunner owner;

    CallbackTask(AsyncTaskRunner owner, Callable task, ResultCallback callble) {
        this.owner = owner;
        this.callable = task;
        this.callback = callble;
    }

    @Override
    public void run() {
        try {
            final Object result = callable.call();
            // The handler field is read at run time; with no handler or no callback the result is
            // dropped.
            if (owner.mHandler != null && callback != null) {
                owner.mHandler.post(new PostResultRunnable(this, result));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("BaseLogicManager", "doInBackground found exception=" + e.getMessage());
        }
    }
}
