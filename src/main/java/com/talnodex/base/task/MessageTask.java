/*
 * Pool-thread job that calls the task and sends its result as obj of a message with the given
 * what.
 */
package com.talnodex.base.task;

import com.talnodex.log.Logger;

import java.util.concurrent.Callable;

class MessageTask implements Runnable {
    final Callable callable;
    final AsyncTaskRunner owner;
    final int what;

    MessageTask(AsyncTaskRunner owner, Callable callble, int what) {
        this.owner = owner;
        this.callable = callble;
        this.what = what;
    }

    @Override
    public void run() {
        try {
            final Object result = callable.call();
            // The handler field is read at run time; if it is null the result is dropped.
            if (owner.mHandler != null) {
                owner.mHandler.obtainMessage(what, result).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error("BaseLogicManager", "doInBackground found exception=" + e.getMessage());
        }
    }
}
