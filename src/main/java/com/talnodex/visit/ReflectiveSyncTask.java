/*
 * Thread that calls one public no-argument method of ScheduleSyncManager, chosen by name, on the
 * target instance, then counts down a shared latch.
 */
package com.talnodex.visit;

import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

class ReflectiveSyncTask extends Thread {
    final ScheduleSyncManager owner;
    private CountDownLatch latch;
    private String methodName;
    private ScheduleSyncManager target;

    public ReflectiveSyncTask(ScheduleSyncManager owner, ScheduleSyncManager target, String methodName, CountDownLatch latch) {
        this.owner = owner;
        this.target = target;
        this.methodName = methodName;
        this.latch = latch;
    }

    @Override
    public void run() {
        Method method;
        try {
            // getMethod finds only public methods, so a non-public or misspelled name fails here
            // and is rethrown wrapped.
            method = ScheduleSyncManager.class.getMethod(methodName);
            method.invoke(target);
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            // Counted down in finally, so a thread waiting on the latch is released even when the
            // call fails.
            latch.countDown();
        }
    }
}
