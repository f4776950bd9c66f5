/*
 * Thread factory naming every thread IO-POOL, for the two-thread ThreadPools IO pool.
 */
package com.talnodex.base;

import java.util.concurrent.ThreadFactory;

/**
 * IO线程工厂
 */
final class IoThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "IO-POOL");
    }
}
