/*
 * Names every thread SERIAL-POOL; ThreadPools uses it for its one-thread pool.
 */
package com.talnodex.base;

import java.util.concurrent.ThreadFactory;

/**
 * 串行任务线程工厂
 */
final class SerialThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "SERIAL-POOL");
    }
}
