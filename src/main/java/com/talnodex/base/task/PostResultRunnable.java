/*
 * Runs on the handler's thread and hands the stored result to the task's callback.
 */
package com.talnodex.base.task;

class PostResultRunnable implements Runnable {
    final Object result;
    final CallbackTask task;

    PostResultRunnable(CallbackTask task, Object result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.callback.onResult(result);
    }
}
